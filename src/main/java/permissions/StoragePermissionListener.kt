package permissions

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import ixvelio.app.remove.screen.home.HomeActivity

/**
 * The storage permission asked from the home tutorial. The picker it leads to asks again and
 * handles a refusal itself, so here a refusal only logs.
 */
class StoragePermissionListener(private val activity: HomeActivity) : PermissionListener {

    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        logging.AppLogger.debug("Storage permission granted on ${activity.localClassName}")
    }

    override fun onPermissionDenied(response: PermissionDeniedResponse?) {
        logging.AppLogger.debug("Storage permission denied on ${activity.localClassName}")
    }

    override fun onPermissionRationaleShouldBeShown(request: PermissionRequest?, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }
}
