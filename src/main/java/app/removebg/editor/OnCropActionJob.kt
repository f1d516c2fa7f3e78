/*
 * Crops a source bitmap against a mask downloaded from the view model's image URL, saves the crop
 * and publishes its path to savedPath. Every exit path recycles the bitmaps it holds and clears
 * the loading state that the first line sets.
 */
package app.removebg.editor

import android.graphics.Bitmap
import app.remove.coroutines.CropBitmapTask
import app.remove.coroutines.SaveBitmapWithPathTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OnCropActionJob(private val viewModel: RemoveBackgroundEditorViewModel, private val source:Bitmap) {
	suspend fun run() {
		viewModel.setLoadingState()
		val cropRect = this.viewModel.uiState.value.cropRect
		val url = this.viewModel.imageUrl
		// Without a crop area or image url the source is saved as it is
		if (cropRect == null || url == null) {
			val path = withContext(Dispatchers.IO) {
				             SaveBitmapWithPathTask(viewModel.removeBackgroundRepository, source, "")
			}
			this@OnCropActionJob.viewModel.savedPath.value = path
			source.recycle()
			this@OnCropActionJob.viewModel.clearLoadingState()
			return
		}
		// If the mask download fails, the job ends quietly with no error reported, after recycling
		// the source.
		val org = this@OnCropActionJob.viewModel.removeBackgroundRepository.downloadMask(url) ?: run {
			source.recycle()
			this@OnCropActionJob.viewModel.clearLoadingState()
			return
		}
		// Both the crop and each save run on Dispatchers.IO, keeping bitmap work off the caller's
		// thread.
		val crop = withContext(Dispatchers.IO) {
			             CropBitmapTask(org, source, cropRect)
		}
		if (crop == null) {
			org.recycle()
			source.recycle()
			this@OnCropActionJob.viewModel.clearLoadingState()
			return
		}
		val path = withContext(Dispatchers.IO) {
			             SaveBitmapWithPathTask(viewModel.removeBackgroundRepository, crop, "")
		}
		this@OnCropActionJob.viewModel.savedPath.value = path
		crop.recycle()
		org.recycle()
		source.recycle()
		this@OnCropActionJob.viewModel.clearLoadingState()
	}
}
