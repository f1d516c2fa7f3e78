package app.remove.coroutines

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import app.editor.transform.Transform
import app.network.ApiService
import app.network.safeApiCall
import app.network.safeApiCallRetriable
import ixvelio.app.remove.data.BackgroundResponse
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RemoveBackgroundResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import result.RemoveBackgroundResult
import java.io.File

/**
 * Background removal and background editing: the server's mask of the photo, the background
 * catalogue, and the image work that puts a cut-out on a colour or a photo.
 */
class RemoveBackgroundRepository(
    private val call: ApiService,
    val bitmapHandler: BitmapHandler,
    private val context: Context
) {
    /** The cut-out the edit-background screen starts from (a PNG path), set when the editor hands over. */
    @Volatile
    var editBackgroundInput: String? = null

    /** Asks the server to remove the background of the photo in [file]; the answer names the mask. */
    suspend fun removeBackground(file: File): CustomResult<RemoveBackgroundResponse> {
        val image = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/jpeg".toMediaType()))
        return safeApiCallRetriable { call.removeBackground(image) }
    }

    /** Downloads the mask at [url]; null when it cannot be had. */
    suspend fun downloadMask(url: String): Bitmap? = withContext(Dispatchers.IO) {
        try {
            val response = call.downloadFile(url)
            if (!response.isSuccessful) return@withContext null
            response.body()?.byteStream()?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            null
        }
    }

    /** The background photos the server offers; empty when it cannot be reached. */
    suspend fun backgrounds(): List<BackgroundResponse.Background> =
        when (val answer = safeApiCall { call.getBackgrounds() }) {
            is CustomResult.Success -> answer.data.backgrounds.filter { !it.url.isNullOrBlank() }
            is CustomResult.Error -> emptyList()
        }

    /** Blurs [bitmap] in place; [strength] 0 leaves it, 100 blurs the most. */
    fun applyStrength(bitmap: Bitmap, strength: Float) {
        val radius = (strength.coerceIn(0f, 100f) / 100f * MAX_BLUR_RADIUS * maxOf(bitmap.width, bitmap.height) / 1000f).toInt()
        if (radius < 1 || !bitmap.isMutable) return
        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        // Three box passes each way come close to a gaussian blur.
        repeat(3) {
            boxBlur(pixels, width, height, radius, horizontal = true)
            boxBlur(pixels, width, height, radius, horizontal = false)
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
    }

    /** [bitmap] over [color] (hex) at [opacity] percent; null when the colour cannot be read. */
    fun applyColorBackground(bitmap: Bitmap, color: String, opacity: Float): Bitmap? {
        val parsed = try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            return null
        }
        val alpha = (Color.alpha(parsed) * opacity.coerceIn(0f, 100f) / 100f).toInt()
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawColor(Color.argb(alpha, Color.red(parsed), Color.green(parsed), Color.blue(parsed)))
        canvas.drawBitmap(bitmap, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG))
        return result
    }

    /**
     * [bitmap] over the photo at [url] (a file path, or downloaded), placed by [backgroundInfo] and
     * blurred by [blur]; null when the photo cannot be had.
     */
    suspend fun applyPhotoBackground(url: String, bitmap: Bitmap, backgroundInfo: Transform?, blur: Float): Bitmap? {
        val path = if (File(url).exists()) url else download(url) ?: return null
        return EditBackgroundWithPhotoCoroutine(this, path, bitmap, backgroundInfo ?: Transform(), blur).run()
    }

    /** Saves [bitmap] to the gallery in [format]; null when it cannot be written. */
    fun saveBitmapToFile(bitmap: Bitmap, format: Bitmap.CompressFormat): RemoveBackgroundResult? =
        bitmapHandler.saveBitmap(bitmap, null, format)?.let { RemoveBackgroundResult(Uri.parse(it)) }

    /** Writes [bitmap] as a PNG in the cache under [name] (a time-stamped name when blank); its path, or null. */
    fun saveBitmapWithPath(bitmap: Bitmap, name: String): String? {
        val file = File(bitmapHandler.tempDir(), "removebg_" + name.ifBlank { System.currentTimeMillis().toString() } + ".png")
        return try {
            file.outputStream().use { if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)) file.absolutePath else null }
        } catch (e: Exception) {
            null
        }
    }

    suspend fun download(url: String): String? = withContext(Dispatchers.IO) {
        try {
            val response = call.downloadFile(url)
            val body = response.body() ?: return@withContext null
            if (!response.isSuccessful) return@withContext null
            val file = File(context.cacheDir, "background_" + url.hashCode().toUInt() + ".img")
            body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            var a = 0; var r = 0; var g = 0; var b = 0
            val window = 2 * radius + 1
            for (k in -radius..radius) {
                val p = line[k.coerceIn(0, length - 1)]
                a += p ushr 24; r += (p shr 16) and 0xFF; g += (p shr 8) and 0xFF; b += p and 0xFF
            }
            for (i in 0 until length) {
                pixels[if (horizontal) l * width + i else i * width + l] =
                    ((a / window) shl 24) or ((r / window) shl 16) or ((g / window) shl 8) or (b / window)
                val out = line[(i - radius).coerceIn(0, length - 1)]
                val into = line[(i + radius + 1).coerceIn(0, length - 1)]
                a += (into ushr 24) - (out ushr 24)
                r += ((into shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((into shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (into and 0xFF) - (out and 0xFF)
            }
        }
    }

    companion object {
        /** Blur radius at strength 100, in pixels per 1000 pixels of the photo's longer side. */
        private const val MAX_BLUR_RADIUS = 25f
    }
}
