package result

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ixvelio.app.remove.screen.editor.RemoveObjectActivity

/** Back from the plans opened by the magic-fill button: after a purchase the magic fill runs. */
class ActivityResultCallbacks(private val activity: RemoveObjectActivity, @Suppress("UNUSED_PARAMETER") kind: Int) :
    ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) activity.viewModel.applyMagicFill()
    }
}
