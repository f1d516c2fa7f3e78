/*
 * Forwards every ErrorState emitted by the primary view model's discountFlow to the fragment's
 * handleError. run returns only when that flow completes, so it needs a coroutine of its own.
 */
package app.removebg.editor

import kotlinx.coroutines.flow.FlowCollector
import state.ErrorState
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment

class ObservePrimaryErrorJob(private val fragment: RemoveBackgroundMainEditorFragment) {
	suspend fun run() {
		fragment.primaryViewModel.discountFlow.collect(PrimaryErrorHandler(fragment))
	}

	private class PrimaryErrorHandler(private val fragment:RemoveBackgroundMainEditorFragment) : FlowCollector<ErrorState> {
		override suspend fun emit(value: ErrorState) {
			fragment.handleError(value)
		}
	}

}
