package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.Bitmap
import app.editor.transform.Transform
import result.RemoveBackgroundResult
import state.EditorState2

/**
 * The edit-background screen: the cut-out, the background tabs and the selected one ([mode]:
 * 0 colours, 1 the person's photos, 2 the server's photos), the chosen background, its opacity
 * (colours, 0-100) or blur (photos, 0-100), where the cut-out and the background photo are placed,
 * and the saved result.
 */
data class EditBackgroundUiState(
    val bitmap: Bitmap? = null,
    @JvmField val backgrounds: List<BackgroundType>? = null,
    val mode: Int = 0,
    val selectedBackground: Pair<BackgroundType?, String>? = null,
    val opacity: Float = 100f,
    val blur: Float = 0f,
    val loadingState: EditorState2.LoadingState? = null,
    val removeResult: RemoveBackgroundResult? = null,
    val showResult: Boolean = false,
    val objectInfo: Transform? = null,
    val backgroundInfo: Transform? = null
)
