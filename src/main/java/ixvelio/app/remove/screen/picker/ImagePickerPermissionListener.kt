/*
 * Handles Dexter's answers to a single permission request made for ImagePickerActivity. A grant
 * loads the albums in the view model's scope. A denial shows a permission dialog whose settings
 * button opens this app's system details page. When a rationale would be shown, the request just
 * continues without one.
 */
package ixvelio.app.remove.screen.picker

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.lifecycle.viewModelScope
import app.dialogs.PermissionDialogFragment
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import kotlinx.coroutines.launch

/** The storage permission answer: granted loads the albums; denied explains why it is needed. */
class ImagePickerPermissionListener(private val activity: ImagePickerActivity) : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        // Launched in viewModelScope, so the load is tied to the view model rather than to this
        // listener.
        activity.viewModel.viewModelScope.launch {
            activity.viewModel.loadAlbums()
        }
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        val dialog = PermissionDialogFragment()
        // Storage access can only be given back in the app's system settings.
        dialog.onGoSettingsCallback = {
            activity.startActivity(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            )
        }
        activity.guidelineDialog = dialog
        dialog.show(activity.supportFragmentManager, "PERMISSION_DIALOG")
    }

    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) {
        // Continues without showing a rationale; with a null token the request is left as it is.
        token?.continuePermissionRequest()
    }
}
