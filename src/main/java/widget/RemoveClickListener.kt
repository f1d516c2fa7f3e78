package widget

import android.view.View
import app.remove.editor.BitmapResultAction
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.editor.RemoveObjectActivity

/** The remove button: exports the brush mask, then removes it and the selected objects. */
class RemoveClickListener(private val activity: RemoveObjectActivity, @Suppress("UNUSED_PARAMETER") kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        activity.binding.vSnapPad.exportBitmap { bitmap ->
            activity.showLoading(activity.getString(R.string.popup_loading_remove_objects))
            BitmapResultAction(activity).invoke(bitmap)
        }
    }
}
