/*
 * Shows a rewarded ad after a half-second pause. If the ad is not reported as watched, it opens a
 * dialog saying an ad must be watched, with both dialog buttons wired to the enhance screen. The
 * class is itself a suspend function taking a CoroutineScope, so callers can hand an instance
 * straight to a coroutine builder.
 */
package app.enhance.ads

import ads.RewardedAdManager
import app.dialogs.CommonDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

class ShowEnhancingAdsCoroutine(
    val activity: EnhanceImageActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        delay(500)
        val watched = RewardedAdManager.showRewardedAd("RV_Generate_Enhance")
        // Without a watched rewarded ad, tell the user that watching one is required
        if (!watched) {
            val secondary:
                    String = activity.getString(R.string.popup_error_must_watch_ad)
            val dialog = CommonDialogFragment()
            dialog.titleText = ""
            dialog.contentText = secondary
            dialog.titleText = ""
            dialog.primaryAction = (EnhanceAdPrimaryAction(activity))
            dialog.secondaryAction = (EnhanceAdSecondaryAction(activity))
            // Back presses and outside taps cannot dismiss the dialog, so it closes only through
            // its two actions.
            dialog.setCancelable(false)
            dialog.iconResId = R.drawable.img_complete_view_rewarded_ad
            dialog.textGravity = (17)
            dialog.onDismissCallback = null
            // The dialog is attached to the activity's fragment manager with no tag.
            dialog.show(activity.supportFragmentManager, null)
        }
    }
}
