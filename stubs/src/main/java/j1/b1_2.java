// Stand-in for an androidx.media3 common value type under its obfuscated name b1_2 (declaration only, for r0.CallbackDispatcher).
package j1;

public final class b1_2 {
}
