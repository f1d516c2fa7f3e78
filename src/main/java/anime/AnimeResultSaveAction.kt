package anime

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Launched beside the anime save (the save itself is the caller's saveResult): the ad that goes
 * with saving, which shows nothing here (no ads SDK).
 */
class AnimeResultSaveAction(
    @Suppress("unused") private val activity: AnimeResultActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
