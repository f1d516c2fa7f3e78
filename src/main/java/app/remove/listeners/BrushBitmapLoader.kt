/*
 * Recolors a brush mask and hands it to a callback, scaled to the view's image bounds. The outer
 * invoke switches to Dispatchers.Default and runs BitmapInkFiller there, so the callback runs on
 * that background pool rather than on the caller's thread. It receives null when the view has no
 * brush bitmap or when no pixel is marked.
 */
package app.remove.listeners

import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.get
import androidx.core.graphics.set
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ixvelio.app.remove.customview.SnapDrawingView

class BrushBitmapLoader(
    private val view: SnapDrawingView,
    private val callback: (Bitmap?) -> Unit
) {

    class BitmapInkFiller(
        private val view: SnapDrawingView,
        private val callback: (Bitmap?) -> Unit
    ) {

        operator fun invoke() {
            val resultBitmap = view.brushBitmap

            if (resultBitmap == null) {
                callback(null)
                return
            }

            val height = resultBitmap.height
            val width = resultBitmap.width
            var found = false

            // Paints every non-transparent pixel black
            for (x in 0..<width) {
                for (y in 0..<height) {
                    // Zero is the packed ARGB value of fully transparent black, so any other
                    // value, even one with zero alpha, counts as marked and becomes opaque black.
                    if (resultBitmap[x, y] != 0) {
                        resultBitmap[x, y] = Color.BLACK
                        found = true
                    }
                }
            }

            if (!found) {
                callback.invoke(null)
            } else {
                val bounds = view.imageBounds

                // Widths and heights are truncated to Int, and Bitmap.createScaledBitmap throws if
                // either one is below 1.
                val createScaledBitmap = Bitmap.createScaledBitmap(
                    resultBitmap,
                    bounds.width().toInt(),
                    bounds.height().toInt(),
                    true
                )

                callback.invoke(createScaledBitmap)
            }
        }
    }

    suspend operator fun invoke() {
        withContext(Dispatchers.Default) {
            BitmapInkFiller(view, callback).invoke()
        }
    }
}
