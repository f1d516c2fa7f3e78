package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Rect
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The crop screen's Done: hands the chosen area on (an empty area crops nothing). */
class CropImageTask(
    private val cropRect: Rect?,
    private val viewModel: CropImageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val rect = cropRect ?: return
        if (!rect.isEmpty) viewModel.cropRect.value = Rect(rect)
    }
}
