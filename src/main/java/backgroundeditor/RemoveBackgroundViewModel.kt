package backgroundeditor

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.remove.coroutines.BitmapHandler
import app.remove.coroutines.RemoveBackgroundRepository
import base.BaseViewModel
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import state.UiState
import java.io.File

/** Removes the background of the prepared photo on the server and fetches the mask. */
class RemoveBackgroundViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ApiService,
    val removeBackgroundRepository: RemoveBackgroundRepository
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {

    @JvmField
    val stateFlow = MutableStateFlow(RemoveBackgroundState())

    /** Sends the prepared photo to the server; its mask lands in [stateFlow]. */
    fun removeBackground() {
        val file = bitmapHandler.cacheFile()
        viewModelScope.launch {
            stateFlow.update { it.copy(imageUri = file.absolutePath, processing = true) }
            when (val answer = removeBackgroundRepository.removeBackground(file)) {
                is CustomResult.Success -> {
                    val url = answer.data.url
                    if (url == null) {
                        stateFlow.update { it.copy(processing = false) }
                        handleApiError(1400, RemoveBackgroundAction.Process)
                    } else {
                        processBackground(file.absolutePath, url, null, false)
                    }
                }

                is CustomResult.Error -> {
                    stateFlow.update { it.copy(processing = false) }
                    handleApiError(answer.errorCode, RemoveBackgroundAction.Process)
                }
            }
        }
    }

    /**
     * Downloads the mask at [maskUri] for the photo at [imageUri]; a [reset] (or no mask yet) replaces
     * the current mask, otherwise [cropArea] (unused when null) is kept for the editor.
     */
    fun processBackground(imageUri: String, maskUri: String, cropArea: android.graphics.Rect?, reset: Boolean) {
        viewModelScope.launch {
            stateFlow.update { it.copy(imageUri = imageUri, maskUri = maskUri, processing = true) }
            val mask = removeBackgroundRepository.downloadMask(maskUri)
            if (mask == null || !File(imageUri).exists()) {
                stateFlow.update { it.copy(processing = false) }
                handleApiError(1400, RemoveBackgroundAction.Process)
                return@launch
            }
            if (reset) stateFlow.value.mask?.recycle()
            stateFlow.update { it.copy(mask = mask, processing = false) }
        }
    }

    /** What the error popup's retry runs again. */
    sealed class RemoveBackgroundAction : UiState {
        object Process : RemoveBackgroundAction()
    }
}
