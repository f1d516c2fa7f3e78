package app.remove.editor

import android.graphics.Bitmap

/** The quality a result is saved in: JPEG quality 90 or 100. */
enum class ImageQuality(val jpegQuality: Int, val format: Bitmap.CompressFormat) {
    HIGH(90, Bitmap.CompressFormat.JPEG),
    BEST(100, Bitmap.CompressFormat.JPEG)
}
