/*
 * Loads a photo from a path, scales it to the input bitmap's size and draws the input on top of
 * it, giving one ARGB_8888 bitmap. Any exception while loading or composing is logged and yields
 * null instead of a bitmap.
 */
package app.remove.coroutines

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.remove.model.ImageOptions
import timber.log.Timber

class EditBackgroundWithPhotoCoroutine(
    private val repository: RemoveBackgroundRepository,
    private val path: String,
    private val input: Bitmap,
    private val options: ImageOptions,
    private val strength: Float,
) {

    suspend fun run(): Bitmap? {
        val bitmapHandler = repository.bitmapHandler

        return try {
            // A load failure is logged and becomes null, which skips the whole let block, so run
            // returns null.
            bitmapHandler.loadBitmap(path = path)
        } catch (e: Exception) {
            Timber.e(e)
            null
        }?.let { backgroundBitmap ->
            val finalBitmap = try {
                val background = bitmapHandler.resize(
                    bitmap = backgroundBitmap,
                    targetX = input.width,
                    targetY = input.height,
                    options = options
                )
                background?.let {
                    repository.applyStrength(bitmap = it, strength = strength)
                }
                // The output takes the input's dimensions. Because the background is drawn first,
                // the input's opaque pixels cover it.
                val combine = Bitmap.createBitmap(input.width, input.height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(combine)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG)
                canvas.drawBitmap(background!!, 0f, 0f, paint)
                canvas.drawBitmap(input, 0f, 0f, paint)

                // Only the combined bitmap is returned, so the resized background is released once
                // it has been drawn.
                background.recycle()
                combine
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            finalBitmap
        }
    }
}
