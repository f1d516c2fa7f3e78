/*
 * Masks the editor's current bitmap with a supplied source bitmap on the IO dispatcher, saves the
 * result and publishes its path through the view model's resultPath flow. The loading state is
 * shown for the duration of this work.
 */
package app.removebg.editor

import android.graphics.Bitmap
import app.remove.coroutines.MaskBitmapTask
import app.remove.coroutines.SaveBitmapWithPathTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GenerateEditBackgroundJob(private val viewModel: RemoveBackgroundEditorViewModel, private val source:Bitmap) {
	suspend fun run() {
		// With no bitmap in the UI state, the job returns before any loading state is shown.
		val originalBitmap = this.viewModel.uiState.value.bitmap ?: return
		this.viewModel.setLoadingState()
		val bitmap = withContext(Dispatchers.IO) {
			             MaskBitmapTask(originalBitmap, source)
		}
		if (bitmap == null) {
			this.viewModel.clearLoadingState()
			this.viewModel.handleApiError(1400, RemoveBackgroundEditorViewModel.EditorViewAction.Idle)
			return
		}
		val path = withContext(Dispatchers.IO) {
			             SaveBitmapWithPathTask(viewModel.removeBackgroundRepository, bitmap, "")
		}
		this.viewModel.resultPath.value = path
		source.recycle()
		bitmap.recycle()
		this.viewModel.clearLoadingState()
	}
}
