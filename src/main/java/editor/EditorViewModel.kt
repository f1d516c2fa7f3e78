package editor

import android.content.Context
import android.graphics.BitmapFactory
import app.network.ApiService
import app.remove.coroutines.BitmapHandler
import base.BaseViewModel
import ixvelio.app.remove.repository.SubscriptionRepository
import ixvelio.app.remove.screen.photoeditor.EditorState
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import undo.UndoRedoHistory

/**
 * The photo editor's state: its history of images, starting from the photo prepared by
 * BaseViewModel.handleImageForEditor. The editing tools themselves are the screen's own feature work.
 */
class EditorViewModel(
    context: Context,
    call: ApiService,
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {

    @JvmField
    val history = UndoRedoHistory()

    private val _current = MutableStateFlow<EditorState?>(null)
    val current: StateFlow<EditorState?> = _current.asStateFlow()

    /** Where the last save went (a gallery uri), or null. */
    private val _savedUri = MutableStateFlow<String?>(null)
    val savedUri: StateFlow<String?> = _savedUri.asStateFlow()

    init {
        val prepared = bitmapHandler.cacheFile()
        if (prepared.exists()) {
            val first = EditorState(prepared.absolutePath)
            history.undoStack.push(first)
            _current.value = first
        }
    }

    /** There is a step to go back to: [states] (the history without its current step) is not empty. */
    fun canRestore(states: List<EditorState>): Boolean = states.isNotEmpty()

    /** [state] if its image can still be shown, else null (the step is skipped). */
    fun resolveState(state: EditorState?): EditorState? = state?.takeIf { File(it.imagePath).exists() }

    /** Shows [state]; [fromHistory] tells an undo/redo from a new step, which clears the redo history. */
    fun applyState(state: EditorState, fromHistory: Boolean) {
        if (!fromHistory) {
            history.undoStack.push(state)
            history.redoStack.clear()
        }
        _current.value = state
    }

    /** Back to the prepared photo: every step is dropped. */
    fun reset() {
        val first = history.undoStack.firstOrNull() ?: return
        history.undoStack.clear()
        history.redoStack.clear()
        history.undoStack.push(first)
        _current.value = first
    }

    /** Saves the current image to the gallery. */
    fun save() {
        val state = _current.value ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val bitmap = BitmapFactory.decodeFile(state.imagePath) ?: return@launch
            _savedUri.value = bitmapHandler.saveBitmap(bitmap)
        }
    }
}
