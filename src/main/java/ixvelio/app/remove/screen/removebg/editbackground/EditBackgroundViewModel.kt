/*
 * Holds the edit-background screen's state in a StateFlow and turns it into a saved image. On
 * creation it loads the starting background and records the temp file path that loading reports;
 * onCleared later recycles the state bitmap and deletes that file. The setters update the state
 * first and then, when asked, snapshot it onto the undo stack through pushHistory.
 * saveImageToGallery redraws the cut-out with its transform, composites it over the chosen colour
 * or photo on the IO dispatcher, picks PNG or JPEG, saves the result and publishes either the
 * result or an error.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.os.Bundle
import android.graphics.Paint
import androidx.lifecycle.viewModelScope
import analytics.Analytics
import state.EditorState2
import state.UiState
import app.editor.transform.Transform
import app.network.ApiService
import app.remove.coroutines.BitmapHandler
import app.remove.coroutines.RemoveBackgroundRepository
import base.BaseViewModel
import java.io.File
import java.util.Stack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ixvelio.app.remove.repository.SubscriptionRepository

class EditBackgroundViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ApiService,
    val removeBackgroundRepository: RemoveBackgroundRepository
) : BaseViewModel(context, call, bitmapHandler, subscriptionRepository) {
    @JvmField val uiState = MutableStateFlow(EditBackgroundUiState())
    /**
     * Filled by the init callback; stays null when loading never reports a path, and then
     * onCleared deletes nothing.
     */
    var tempFilePath: String? = null
    @JvmField val undoStack = Stack<HistoryParams>()
    @JvmField val redoStack = Stack<HistoryParams>()
    /**
     * Keeps the latest blur job so that a new slider value cancels a blur that is still running.
     */
    var colorJob: Job? = null

    /**
     * Mirrors the undo stack size after each push, for example 3 after three distinct snapshots.
     */
    val historyIndex = MutableStateFlow(0)

    init {
        viewModelScope.launch {
            loadInitialBackground(
                uiState, actionDispatcher, {
                    tempFilePath = it
                }
            )
        }
    }

    private fun clearLoadingState() {
        uiState.update { it.copy(loadingState = null) }
    }

    override fun onCleared() {
        uiState.value.bitmap?.recycle()
        // A null path returns here, after the bitmap has already been recycled.
        val tempFile = File(tempFilePath ?: return)
        if (tempFile.exists()) {
            tempFile.delete()
        }
    }

    /**
     * Snapshots the selection, opacity, blur and both transforms, but adds nothing when every
     * field matches the top entry. Repeated calls with no change in between, such as a slider
     * released at the value it started from, therefore leave the history as it is.
     */
    fun pushHistory() {
        with(uiState.value) {
            val selected = selectedBackground
            val opacity = opacity
            val blur = blur
            val objectInfo = objectInfo
            val backgroundInfo = backgroundInfo

            val lastEntry = undoStack.lastOrNull()
            if (lastEntry != null) {
                val lastSelectedBackground = lastEntry.selectedItemId
                if (lastSelectedBackground?.first == selected?.first &&
                    lastSelectedBackground?.second == selected?.second &&
                    lastEntry.opacity == opacity &&
                    lastEntry.blur == blur &&
                    lastEntry.objectInfo == uiState.value.objectInfo &&
                    lastEntry.backgroundInfo == uiState.value.backgroundInfo
                ) {
                    return
                }
            }

            undoStack.push(
                HistoryParams(
                    selected,
                    opacity,
                    blur,
                    objectInfo,
                    backgroundInfo
                )
            )
            historyIndex.update { undoStack.size }
        }
    }

    fun saveImageToGallery() {
        viewModelScope.launch {
            // Without a bitmap or a selected background the save silently does nothing.
            var modifiedBitmap = uiState.value.bitmap ?: return@launch
            val bg = uiState.value.selectedBackground?.first ?: return@launch
            val bgUrl = uiState.value.selectedBackground?.second ?: return@launch
            // When the cut-out has a transform, it is redrawn onto a same-size canvas: scaled by b
            // and rotated by a degrees about the centre, then shifted by width·c/e and height·d/f.
            // For example, width 1000 with c 50 and e 200 shifts it 250 px right. Parts pushed
            // past the edges are cropped.
            uiState.value.objectInfo?.let { transform ->
                val width = modifiedBitmap.width
                val height = modifiedBitmap.height
                val scaledWidth = width * transform.c / transform.e
                val scaledHeight = height * transform.d / transform.f
                val bitmap =
                    Bitmap.createBitmap(width, height, modifiedBitmap.config)
                val matrix = Matrix()
                val centerX = width / 2f
                val centerY = height / 2f
                matrix.postScale(transform.b, transform.b, centerX, centerY)
                matrix.postRotate(transform.a, centerX, centerY)
                matrix.postTranslate(
                    scaledWidth,
                    scaledHeight
                )
                val canvas = Canvas(bitmap)
                canvas.drawBitmap(modifiedBitmap, matrix, Paint())
                modifiedBitmap = bitmap
            }
            // The loading state is set only after the transform has been drawn, just before the
            // slow compositing starts.
            uiState.update { it.copy(loadingState = EditorState2.LoadingState()) }
            val editedBitmap = when (bg) {
                is BackgroundType.Color -> {
                    // Colour backgrounds pass the colour string and opacity, while photo
                    // backgrounds pass the URL, the background transform and the blur.
                    val opacity = uiState.value.opacity
                    withContext(Dispatchers.IO) {
                        removeBackgroundRepository.applyColorBackground(modifiedBitmap, bgUrl, opacity)
                    }
                }

                is BackgroundType.Photo -> {
                    val blur = uiState.value.blur
                    val backgroundInfo = uiState.value.backgroundInfo
                    withContext(Dispatchers.IO) {
                        removeBackgroundRepository.applyPhotoBackground(
                            bgUrl,
                            modifiedBitmap,
                            backgroundInfo,
                            blur
                        )
                    }
                }
            }
            // A failed composite clears loading and reports the error, leaving any previous result
            // untouched.
            if (editedBitmap == null) {
                clearLoadingState()
                handleApiError(1400, EditAction.Idle)
                return@launch
            }

            // Transparent or translucent color backgrounds need an alpha channel
            val format = if (bg is BackgroundType.Color &&
                (Color.parseColor(bgUrl) == 0 || uiState.value.opacity < 100f)
            ) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG

            // For example, opacity 80 over any colour saves as PNG, an opaque colour at 100 saves
            // as JPEG, and photo backgrounds always save as JPEG.
            val finalResult = withContext(Dispatchers.IO){
                removeBackgroundRepository.saveBitmapToFile(
                    editedBitmap,
                    format
                )
            }

            if (finalResult != null) {
                uiState.update {
                    it.copy(
                        loadingState = null,
                        removeResult = finalResult,
                        showResult = true
                    )
                }
            } else {
                handleApiError(1400, EditAction.Idle)
                clearLoadingState()
            }
            // The composited bitmap is recycled whether or not saving succeeded, because the saved
            // file or the error is all that is kept.
            editedBitmap.recycle()
        }
    }

    fun selectBackground(background: BackgroundType?, item: String) {
        // Clearing backgroundInfo makes a newly chosen background start without the previous
        // photo's transform.
        uiState.update { it.copy(selectedBackground = background to item, backgroundInfo = null) }
        pushHistory()
    }

    /** Moves or scales the cut-out ([layer]) or the background photo; an ended gesture is kept in the history. */
    fun updateTransform(layer: Boolean, transform: Transform, addHistory: Boolean) {
        uiState.update { if (layer) it.copy(objectInfo = transform) else it.copy(backgroundInfo = transform) }
        // Callers pass false during a gesture and true when it ends, so intermediate positions
        // never reach the history.
        if (addHistory) pushHistory()
    }

    fun updateOpacity(opacity: Float, addHistory: Boolean) {
        // On a colour background the slider sets opacity directly, while on a photo background the
        // same value drives blurBackground instead.
        val isColor =
            uiState.value.selectedBackground?.first is BackgroundType.Color
        if (isColor) {
            uiState.update { it.copy(opacity = opacity) }
        } else {
            colorJob?.cancel()
            colorJob = viewModelScope.launch {
                blurBackground(uiState, opacity)
            }
        }
        // The analytics event is picked by colour versus photo, and for photos by whether mode is
        // 1.
        if (addHistory) {
            pushHistory()
            if (isColor) {
                Analytics.getInstance().tracker.logEvent(null, "REMOVEBG_EDITBG_COLOR_CLICK_OPACITY", Bundle(), false)
            } else if (uiState.value.mode == 1) {
                Analytics.getInstance().tracker.logEvent(null, "REMOVEBG_EDITBG_UPLOAD_CLICK_BLURBG", Bundle(), false)
            } else {
                Analytics.getInstance().tracker.logEvent(null, "REMOVEBG_EDITBG_IMAGE_CLICK_BLURBG", Bundle(), false)
            }
        }
    }

    /**
     * A single undo snapshot; pushHistory compares its fields one by one against the state to drop
     * duplicates.
     */
    data class HistoryParams(
        val selectedItemId: Pair<BackgroundType?, String>?,
        val opacity: Float,
        val blur: Float,
        val objectInfo: Transform?,
        val backgroundInfo: Transform?
    )

    /**
     * Idle is the only action and is what handleApiError receives when a save fails.
     */
    sealed class EditAction : UiState {
        object Idle : EditAction()
    }
}
