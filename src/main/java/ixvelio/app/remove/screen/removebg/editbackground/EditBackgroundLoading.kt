package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.BitmapFactory
import app.remove.coroutines.RemoveBackgroundRepository
import ixvelio.app.remove.data.BackgroundResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import java.io.File

/** The colours offered on the first tab. */
val DEFAULT_BACKGROUND_COLORS = listOf(
    "#00000000", "#FFFFFF", "#000000", "#F44336", "#FF9800", "#FFEB3B", "#4CAF50", "#2196F3", "#9C27B0"
)

/** Where the edit-background screen's start comes from: the editor's cut-out and the backgrounds. */
class BackgroundSource(val repository: RemoveBackgroundRepository) {

    /** The person's own background photos, kept in the app's files. */
    fun localPhotosDir(): File = File(repository.bitmapHandler.tempDir(), "backgrounds").apply { mkdirs() }
}

val EditBackgroundViewModel.actionDispatcher: BackgroundSource
    get() = BackgroundSource(removeBackgroundRepository)

/**
 * Fills [uiState] with the cut-out the editor handed over, the three background tabs and the first
 * colour, records that as the first history entry, and reports the cut-out's file (to be deleted
 * with the screen) to [onTempFile].
 */
suspend fun EditBackgroundViewModel.loadInitialBackground(
    uiState: MutableStateFlow<EditBackgroundUiState>,
    source: BackgroundSource,
    onTempFile: (String) -> Unit
) {
    val path = source.repository.editBackgroundInput ?: return
    onTempFile(path)
    val bitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeFile(path) } ?: return
    val local = withContext(Dispatchers.IO) {
        source.localPhotosDir().listFiles().orEmpty().sortedByDescending { it.lastModified() }
            .map { BackgroundResponse.Background(it.absolutePath, it.absolutePath) }
    }
    val color = BackgroundType.Color(DEFAULT_BACKGROUND_COLORS)
    uiState.update {
        it.copy(
            bitmap = bitmap,
            backgrounds = listOf(color, BackgroundType.Photo(true, local), BackgroundType.Photo(false, emptyList())),
            mode = 0,
            selectedBackground = color to DEFAULT_BACKGROUND_COLORS[1]
        )
    }
    pushHistory()
    val catalogue = source.repository.backgrounds()
    uiState.update { state ->
        state.copy(backgrounds = state.backgrounds?.mapIndexed { index, tab ->
            if (index == 2) BackgroundType.Photo(false, catalogue) else tab
        })
    }
}

/** Copies the photo at [uri] among the person's background photos, lists it first and selects it. */
suspend fun EditBackgroundViewModel.addLocalPhoto(uri: android.net.Uri) {
    val dir = actionDispatcher.localPhotosDir()
    val file = File(dir, "bg_" + System.currentTimeMillis() + ".jpg")
    val saved = withContext(Dispatchers.IO) { bitmapHandler.save(uri, 2048, file, android.graphics.Bitmap.CompressFormat.JPEG, false) }
    if (!saved) return handleApiError(1400, EditBackgroundViewModel.EditAction.Idle)
    val tab = uiState.value.backgrounds?.getOrNull(1) as? BackgroundType.Photo ?: return
    val photos = BackgroundType.Photo(true, listOf(BackgroundResponse.Background(file.absolutePath, file.absolutePath)) + tab.backgrounds)
    uiState.update { state -> state.copy(mode = 1, backgrounds = state.backgrounds?.mapIndexed { i, t -> if (i == 1) photos else t }) }
    selectBackground(photos, file.absolutePath)
}

/** Sets the blur of the photo background; the screen redraws it and the save applies it. */
suspend fun EditBackgroundViewModel.blurBackground(uiState: MutableStateFlow<EditBackgroundUiState>, blur: Float) {
    uiState.update { it.copy(blur = blur.coerceIn(0f, 100f)) }
}
