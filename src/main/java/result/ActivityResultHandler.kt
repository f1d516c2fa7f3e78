package result

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.remove.editor.ImageQuality
import ixvelio.app.remove.screen.editor.RemoveObjectActivity

/** Back from the plans opened by the quality popup: after a purchase the best quality is saved. */
class ActivityResultHandler(private val activity: RemoveObjectActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) activity.viewModel.selectQuality(ImageQuality.BEST)
    }
}
