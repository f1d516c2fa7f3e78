package app.removebg.editor

import android.graphics.Bitmap
import android.graphics.Rect
import result.RemoveBackgroundResult

/**
 * The remove-background editor: the photo, the files of the photo and of its mask, the crop area
 * (null: the whole photo), and the saved cut-out once it is ready.
 */
data class EditorUiState(
    val bitmap: Bitmap? = null,
    val imagePath: String? = null,
    val maskPath: String? = null,
    val cropRect: Rect? = null,
    val removeBgResult: RemoveBackgroundResult? = null,
    val resultReady: Boolean = false
)
