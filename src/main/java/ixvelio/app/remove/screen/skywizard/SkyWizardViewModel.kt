package ixvelio.app.remove.screen.skywizard

import android.content.Context
import android.graphics.BitmapFactory
import app.network.ApiService
import app.remove.coroutines.BitmapHandler
import base.BaseViewModel
import ixvelio.app.remove.repository.SubscriptionRepository
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * The sky wizard screen's state. The undo history holds result images (paths); the state's
 * resultPath is the top of it. Making a new sky is the screen's own feature work.
 */
class SkyWizardViewModel(
    context: Context,
    call: ApiService,
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {

    @JvmField
    val undoStack = Stack<String>()

    @JvmField
    val redoStack = Stack<String>()

    @JvmField
    val _state = MutableStateFlow(SkyWizardState(originalPath = bitmapHandler.cacheFile().absolutePath))
    val state: StateFlow<SkyWizardState> = _state

    /** Reads the prepared photo again (after an error). */
    fun reload() {
        _state.update { it.copy(originalPath = bitmapHandler.cacheFile().absolutePath, errorMessage = null) }
    }

    /** Brings the shown result back in step with the undo history (its top). */
    fun observeState() {
        _state.update { it.copy(resultPath = undoStack.lastOrNull()) }
    }

    /** Clears a reported error once it has been answered (the retry). */
    fun observeEvent() {
        _state.update { it.copy(errorMessage = null, isLoading = false) }
    }

    /** Back to the prepared photo: the history is dropped. */
    fun revert() {
        undoStack.clear()
        redoStack.clear()
        _state.update { it.copy(resultPath = null, isSaved = false, savedUri = null) }
    }

    /** Saves the current result (the prepared photo while there is none) to the gallery. */
    fun saveResult() {
        viewModelScope.launch(Dispatchers.IO) {
            val path = _state.value.resultPath ?: _state.value.originalPath ?: return@launch
            _state.update { it.copy(isLoading = true) }
            val bitmap = BitmapFactory.decodeFile(path)
            val uri = bitmap?.let { bitmapHandler.saveBitmap(it) }
            _state.update { it.copy(isLoading = false, isSaved = uri != null, savedUri = uri) }
        }
    }
}
