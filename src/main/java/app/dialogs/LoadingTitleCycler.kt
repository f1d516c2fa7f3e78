package app.dialogs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation

/**
 * Shows the loading titles in turn, one every [TITLE_INTERVAL_MS], wrapping around, for as long as
 * the dialog's view is alive.
 */
class LoadingTitleCycler(
    val dialog: LoadingDialog,
    val titles: List<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var index = 0
        while (scope.isActive) {
            delay(TITLE_INTERVAL_MS)
            index = (index + 1) % titles.size
            dialog.getBinding().vContent.text = titles[index]
        }
    }

    companion object {
        const val TITLE_INTERVAL_MS = 2000L
    }
}
