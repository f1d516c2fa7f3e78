/*
 * Receives each paging load-state update. A refresh error is chosen over an append error, and an
 * update with neither returns without logging.
 */
package ixvelio.app.remove.screen.picker

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState

/** Follows the gallery's loading: a failed page load is logged. */
class ImagePickerStateObserver(private val activity: ImagePickerActivity) : (CombinedLoadStates) -> Unit {
    override fun invoke(states: CombinedLoadStates) {
        val error = (states.refresh as? LoadState.Error ?: states.append as? LoadState.Error)?.error ?: return
        logging.Logger.tag("LogService")
        logging.Logger.e(error, "Unable to load the gallery of ${activity.featureName}")
    }
}
