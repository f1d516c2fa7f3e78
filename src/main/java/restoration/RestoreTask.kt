package restoration

import ixvelio.app.remove.screen.restore.RestorationActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The restore button when the ads flag is on: the ad that comes first shows nothing here (no ads
 * SDK), then the restoration is asked for.
 */
class RestoreTask(
    private val activity: RestorationActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.restore()
    }
}
