package app.enhance.ads

import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import app.dialogs.ToolListener
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import kotlinx.coroutines.launch

/** "Watch video" on the must-watch-an-ad popup: closes it and offers the rewarded ad again. */
class EnhanceAdPrimaryAction(val activity: EnhanceImageActivity) : ToolListener {

    override fun getLabel(): String = activity.getString(R.string.enhance_ad_watch)

    override fun onAction(dialog: Dialog?) {
        dialog?.dismiss()
        activity.lifecycleScope.launch { ShowEnhancingAdsCoroutine(activity).invoke(this) }
    }
}
