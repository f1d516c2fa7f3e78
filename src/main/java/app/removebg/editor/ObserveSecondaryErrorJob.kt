/*
 * Forwards every ErrorState emitted by the secondary view model's discountFlow to the fragment's
 * handleError. run suspends until that flow completes.
 */
package app.removebg.editor

import kotlinx.coroutines.flow.FlowCollector
import state.ErrorState
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ObserveSecondaryErrorJob(private val fragment:RemoveBackgroundMainEditorFragment) {
    suspend fun run() {
        fragment.secondaryViewModel.discountFlow.collect(SecondaryErrorHandler(fragment))
    }
    /**
     * Only run creates this collector, a new one for each collection.
     */
    private class SecondaryErrorHandler(private val fragment:RemoveBackgroundMainEditorFragment) :
		FlowCollector<ErrorState> {
        override suspend fun emit(value: ErrorState) {
            fragment.handleError(value)
        }
    }
}
