/*
 * Shows a downscaled bitmap for a URI in an ImageView. A cached bitmap is set at once; otherwise
 * the photo is decoded on a two-thread pool and posted back to the main thread. The view's tag
 * holds the URI last asked for, so a late decode for a reused view is dropped and does not cover a
 * newer picture.
 */
package ixvelio.app.remove.screen.picker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.LruCache
import android.widget.ImageView
import java.io.InputStream
import java.net.URL
import java.util.concurrent.Executors

/** Loads small, sampled copies of photos (gallery, file or web) into image views off the main thread, with a cache. */
object ThumbnailLoader {
    private const val SIZE = 256
    /**
     * The cache is counted in entries, not bytes, so at most 120 bitmaps are kept, whatever their
     * size.
     */
    private val cache = LruCache<Uri, Bitmap>(120)
    private val executor = Executors.newFixedThreadPool(2)
    private val main = Handler(Looper.getMainLooper())

    fun load(view: ImageView, uri: Uri?) {
        // The tag is set before anything else, so a decode already running for this view sees that
        // the view has moved on.
        view.tag = uri
        view.setImageDrawable(null)
        uri ?: return
        cache.get(uri)?.let {
            view.setImageBitmap(it)
            return
        }
        val resolver = view.context.applicationContext.contentResolver
        // Photos on a server are read over the network; the others through the content resolver.
        fun open(): InputStream? =
            if (uri.scheme == "http" || uri.scheme == "https") URL(uri.toString()).openStream()
            else resolver.openInputStream(uri)
        executor.execute {
            val bitmap = try {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                // This pass reads only the size and uses up the stream, which is why the photo is
                // opened a second time for the real decode.
                open()?.use { BitmapFactory.decodeStream(it, null, bounds) }
                var sample = 1
                // The sample doubles only while one more halving keeps the short side at or above
                // SIZE. For a 4000×3000 photo, 3000/16 = 187 stops it at 8, giving about 500×375.
                // With no size read, the loop never runs and the sample stays 1.
                while (minOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= SIZE) sample *= 2
                open()?.use {
                    BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
                }
            } catch (e: Exception) {
                // Any failure in opening or decoding leaves the view empty and caches nothing.
                null
            } ?: return@execute
            cache.put(uri, bitmap)
            main.post { if (view.tag == uri) view.setImageBitmap(bitmap) }
        }
    }
}
