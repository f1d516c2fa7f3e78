// Stand-in for Firebase In-App Messaging's CampaignProto.ThickContent under its obfuscated name b_2 (declaration only, for r0.CallbackDispatcher).
package ff;

public final class b_2 {
}
