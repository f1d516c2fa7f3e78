// Stand-in for the rewarded-video ads (IronSource rewarded video behind the app's RewardedAdManager):
// no ad network is reachable here, so no ad shows and a rewarded ad always reports not watched.
package ads;

public final class RewardedAdManager {

    private RewardedAdManager() {
    }

    /** Shows the rewarded ad of this placement; true only when it was watched to the end. */
    public static boolean showRewardedAd(String placement) {
        return false;
    }
}
