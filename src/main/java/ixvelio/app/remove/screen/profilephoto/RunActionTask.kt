package ixvelio.app.remove.screen.profilephoto

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The free path past the premium offer: the action runs (an ad would show first; the ads SDK here
 * shows none).
 */
class RunActionTask(
    private val onResult: () -> Unit,
    private val activity: ProfilePhotoActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!activity.isFinishing) onResult()
    }
}
