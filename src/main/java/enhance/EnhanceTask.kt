package enhance

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Asks [viewModel] to enhance the photo [scaleFactor] times larger, free or [isPro]. */
class EnhanceTask(
    private val viewModel: EnhanceViewModel,
    private val scaleFactor: Int,
    private val isPro: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.enhance(scaleFactor, isPro)
    }
}
