package app.enhance.ads

import android.app.Dialog
import app.dialogs.ToolListener
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity

/** "Cancel" on the must-watch-an-ad popup: closes it. */
class EnhanceAdSecondaryAction(val activity: EnhanceImageActivity) : ToolListener {

    override fun getLabel(): String = activity.getString(R.string.enhance_ad_cancel)

    override fun onAction(dialog: Dialog?) {
        dialog?.dismiss()
    }
}
