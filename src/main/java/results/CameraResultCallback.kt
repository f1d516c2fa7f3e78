package results

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ixvelio.app.remove.screen.picker.ImagePickerActivity

/** The camera's answer; [kind] 7 is the picker's capture. */
class CameraResultCallback(private val target: Any, private val kind: Int) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val activity = target as ImagePickerActivity
        val file = activity.viewModel.currentFile
        // A taken photo is routed like a picked one; otherwise the empty temp file goes.
        if (result.resultCode == Activity.RESULT_OK && file != null && file.length() > 0) {
            activity.onImageSelected(false, Uri.fromFile(file))
        } else {
            file?.delete()
            activity.viewModel.currentFile = null
            activity.viewModel.handlePickImageCancelled()
        }
    }
}
