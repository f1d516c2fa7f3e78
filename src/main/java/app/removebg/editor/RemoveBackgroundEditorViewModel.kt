/*
 * Holds the remove-background editor's state as flows: uiState for the image, mask and crop,
 * loadingState and the base class's _stateFlow for progress, and savedPath and resultPath for the
 * files the job classes write. setLoadingState and clearLoadingState always change both progress
 * flows together, so callers pair them around long work. createSnapshot packs the undo and redo
 * stacks and the current paths into an EditHistory.Snapshot.
 */
package app.removebg.editor

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import app.network.ApiService
import app.remove.coroutines.BitmapHandler
import app.remove.coroutines.MaskBitmapTask
import app.remove.coroutines.RemoveBackgroundRepository
import app.remove.coroutines.SaveBitmapToFileTask
import base.BaseViewModel
import state.EditorState2 as EditorState
import state.UiState
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import ixvelio.app.remove.repository.SubscriptionRepository

class RemoveBackgroundEditorViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ApiService,
    val removeBackgroundRepository: RemoveBackgroundRepository
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {
    var imageUrl: String? = null
    /**
     * Either stack may be null; createSnapshot substitutes an empty Stack for it.
     */
    var undoStack: Stack<HistoryItem>? = null
    var redoStack: Stack<HistoryItem>? = null
    val uiState = MutableStateFlow(EditorUiState())
    val loadingState = MutableStateFlow<EditorState.LoadingState?>(null)
    val savedPath = MutableStateFlow<String?>(null)
    val resultPath = MutableStateFlow<String?>(null)
    @JvmField val editHistory: EditHistory = EditHistory()

    // saveFromStack: keep the redo stack and start a fresh undo stack; otherwise the reverse
    fun createSnapshot(saveFromStack: Boolean): EditHistory.Snapshot {
        // Example: with saveFromStack true and a redoStack holding two items, the snapshot gets an
        // empty undo stack and those same two redo items; a null redoStack would become empty
        // instead.
        val undoStack = if (saveFromStack) Stack<HistoryItem>() else this.undoStack
        val redoStack =  if (saveFromStack) this.redoStack else Stack<HistoryItem>()
        return EditHistory.Snapshot(
            undoStack = undoStack ?: Stack(),
            redoStack = redoStack ?: Stack(),
            imagePath = uiState.value.imagePath ?: "",
            maskPath = uiState.value.maskPath ?: "",
            cropRect = uiState.value.cropRect
        )
    }
    fun clearLoadingState() {
        loadingState.value = null
        _stateFlow.value = EditorState.Hidden
    }

    fun setLoadingState() {
        loadingState.value = EditorState.LoadingState()
        _stateFlow.value = EditorState.Loading()
    }

    abstract class EditorViewAction : UiState {
        object Idle : EditorViewAction()
        object Processing : EditorViewAction()
    }

    /**
     * Masks the original bitmap with maskBitmap, saves it as a PNG and stores the result in
     * uiState with resultReady set to true. Without an original bitmap, it returns before showing
     * any loading state.
     */
    fun saveMaskToGallery(maskBitmap: Bitmap) {
        viewModelScope.launch {
            val originalBitmap = uiState.value.bitmap ?: return@launch
            setLoadingState()
            val maskedBitmap = withContext(Dispatchers.IO) {
                MaskBitmapTask(originalBitmap, maskBitmap)
            }?: run {
                clearLoadingState()
                handleApiError(1400, EditorViewAction.Processing)
                return@launch
            }
            val result = withContext(Dispatchers.IO) {
                SaveBitmapToFileTask(removeBackgroundRepository, maskedBitmap, Bitmap.CompressFormat.PNG)
            }
            // A failed save reports an error, but execution continues so that both bitmaps are
            // still recycled and the loading state is cleared below.
            if (result == null){
                handleApiError(1400, EditorViewAction.Processing)
            }
            result?.let {
                uiState.update { it.copy(removeBgResult = result, resultReady = true) }
            }

            maskedBitmap.recycle()
            maskBitmap.recycle()
            clearLoadingState()
        }
    }


}
