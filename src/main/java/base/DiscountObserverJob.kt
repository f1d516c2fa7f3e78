package base

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import state.ErrorState

/**
 * Shows the errors the view model reports (BaseViewModel.handleApiError) as the error popup; its
 * retry closes the popup and hands the failed step back to the screen's onStateChanged.
 */
class DiscountObserverJob(
    private val activity: BaseActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.viewModel.discountFlow.collect { error ->
            when (error) {
                is ErrorState.Error -> {
                    activity.dismissAllDialogs()
                    activity.showErrorDialog(error.errorType, error.message) { dialog ->
                        dialog?.dismiss()
                        error.uiState?.let { activity.onStateChanged(it) }
                    }
                }
            }
        }
    }
}
