package anime

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The anime retry when the ads flag is on: the ad that comes first shows nothing here (no ads SDK),
 * then the result is generated again.
 */
class LaunchBlock(
    private val activity: AnimeResultActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.reload()
    }
}
