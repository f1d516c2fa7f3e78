package app.remove.coroutines

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import result.RemoveBackgroundResult

/**
 * [original] with the [mask] as its alpha (the mask's brightness, scaled to the original's size):
 * white keeps a pixel, black clears it. Null when either is empty.
 */
fun MaskBitmapTask(original: Bitmap, mask: Bitmap): Bitmap? {
    if (original.width == 0 || original.height == 0 || mask.width == 0 || mask.height == 0) return null
    val width = original.width
    val height = original.height
    val scaledMask = if (mask.width == width && mask.height == height) mask else Bitmap.createScaledBitmap(mask, width, height, true)
    val alpha = IntArray(width * height)
    scaledMask.getPixels(alpha, 0, width, 0, 0, width, height)
    for (i in alpha.indices) {
        val p = alpha[i]
        val brightness = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000
        alpha[i] = (brightness * Color.alpha(p) / 255) shl 24
    }
    if (scaledMask !== mask) scaledMask.recycle()
    val alphaBitmap = Bitmap.createBitmap(alpha, width, height, Bitmap.Config.ARGB_8888)
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawBitmap(original, 0f, 0f, null)
    canvas.drawBitmap(alphaBitmap, 0f, 0f, Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN) })
    alphaBitmap.recycle()
    return result
}

/** [source] cut out by [mask], then cropped to [cropRect] (clamped to the photo); null when nothing is left. */
fun CropBitmapTask(mask: Bitmap, source: Bitmap, cropRect: Rect): Bitmap? {
    val masked = MaskBitmapTask(source, mask) ?: return null
    val rect = Rect(cropRect)
    if (!rect.intersect(0, 0, masked.width, masked.height) || rect.isEmpty) {
        masked.recycle()
        return null
    }
    val cropped = Bitmap.createBitmap(masked, rect.left, rect.top, rect.width(), rect.height())
    if (cropped !== masked) masked.recycle()
    return cropped
}

/** Writes [bitmap] as a PNG in the cache under [name]; its path, or null. */
fun SaveBitmapWithPathTask(repository: RemoveBackgroundRepository, bitmap: Bitmap, name: String): String? =
    repository.saveBitmapWithPath(bitmap, name)

/** Saves [bitmap] to the gallery in [format]; null when it cannot be written. */
fun SaveBitmapToFileTask(repository: RemoveBackgroundRepository, bitmap: Bitmap, format: Bitmap.CompressFormat): RemoveBackgroundResult? =
    repository.saveBitmapToFile(bitmap, format)
