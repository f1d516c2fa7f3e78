package app.remove.coroutines

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.os.Environment
import android.provider.MediaStore
import android.util.Base64
import app.model.ScanObjectResult
import app.network.ApiService
import app.network.safeApiCallRetriable
import app.remove.editor.ImageQuality
import com.google.gson.Gson
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.DetectObjectModel
import ixvelio.app.remove.network.model.EraseObjectResponseV5
import ixvelio.app.remove.network.model.InpaintSdResponse
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import result.RemoveBackgroundResult
import logging.AppLogger
import java.io.ByteArrayOutputStream
import java.util.Locale

/**
 * The remove-object screen's data: object scan, erase and magic fill on the back end, and saving
 * results to the gallery.
 */
class EditorRepository(val apiService: ApiService, val context: Context) {

    data class EraseResult(
        val response: EraseObjectResponseV5,
        val bitmap: Bitmap?,
        val suggestedObjectIds: List<String>
    )

    data class MagicFillResult(val bitmap: Bitmap?, val response: InpaintSdResponse)

    suspend fun scanObjects(sessionId: String?): CustomResult<ScanObjectResult> =
        ScanObjectsCoroutine(sessionId, this).invoke()

    /**
     * Erases the selected objects ([objectIds], by their boxes) and the user's brush mask from
     * [originalImage]. The result's suggested ids are the objects this erase removed.
     */
    suspend fun eraseObject(
        sessionId: String?,
        originalImage: Bitmap?,
        autoAIMask: String?,
        userMask: Bitmap?,
        originalImageSessionId: String,
        detectedObjects: List<DetectObjectModel>,
        magicFillObjects: List<DetectObjectModel>,
        objectIds: List<String>,
        detectedObjectIds: List<String>
    ): CustomResult<EraseResult> {
        val image = originalImage ?: BitmapHandler.currentBitmap()
        val selected = (detectedObjects + magicFillObjects).filter { it.id != null && it.id in objectIds }
        val mask = buildMask(image.width, image.height, userMask, selected)
        val annotations = Gson().toJson(selected.map { mapOf("id" to it.id, "box" to it.box) })
        val result = safeApiCallRetriable {
            apiService.eraseObject(
                filePart("image", image),
                filePart("mask", mask),
                MultipartBody.Part.createFormData("object_annotations", annotations),
                MultipartBody.Part.createFormData("previous_mask", autoAIMask.orEmpty()),
                MultipartBody.Part.createFormData(
                    "session_id",
                    sessionId?.takeIf { it.isNotEmpty() } ?: originalImageSessionId
                ),
                MultipartBody.Part.createFormData("lang", Locale.getDefault().language)
            )
        }
        return when (result) {
            is CustomResult.Success -> CustomResult.Success(
                EraseResult(
                    response = result.data,
                    bitmap = decode(result.data.editedImage?.image),
                    suggestedObjectIds = selected.mapNotNull { it.id }.filterNot { it in detectedObjectIds }
                )
            )

            is CustomResult.Error -> result
        }
    }

    /**
     * Fills [mask] (Base64 PNG) of the current image ([currentImage], else the photo being edited)
     * with generated content; [backup] is the mask before it, used when [mask] is empty. The
     * session ids name the edit in the log. The result is scaled to [width] x [height].
     */
    suspend fun magicFill(
        originalSessionId: String,
        currentSessionId: String?,
        mask: String,
        backup: String?,
        width: Int,
        height: Int,
        currentImage: String?
    ): CustomResult<MagicFillResult> {
        val imageBitmap = decode(currentImage) ?: BitmapHandler.currentBitmap()
        val maskBitmap = decode(mask.ifEmpty { backup })
            ?: return CustomResult.Error(1400, IllegalStateException("No mask to fill"))
        AppLogger.log("magic fill of $originalSessionId / $currentSessionId")
        val result = safeApiCallRetriable {
            apiService.inpaintSd(
                MultipartBody.Part.createFormData("prompt", ""),
                MultipartBody.Part.createFormData("negative_prompt", ""),
                filePart("image", imageBitmap),
                filePart("mask", maskBitmap)
            )
        }
        return when (result) {
            is CustomResult.Success -> {
                val bitmap = decode(result.data.image)?.let {
                    if (width > 0 && height > 0 && (it.width != width || it.height != height))
                        Bitmap.createScaledBitmap(it, width, height, true) else it
                }
                CustomResult.Success(MagicFillResult(bitmap, result.data))
            }

            is CustomResult.Error -> result
        }
    }

    /**
     * Saves [bitmap] to the gallery (Pictures) in [quality]; [masks] are the edits it carries.
     * Null when there is nothing to save or the gallery refuses it.
     */
    fun saveImage(bitmap: Bitmap?, masks: List<String>, quality: ImageQuality): RemoveBackgroundResult? {
        bitmap ?: return null
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "remove_${System.currentTimeMillis()}_${masks.size}.jpg")
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        val written = resolver.openOutputStream(uri)?.use { bitmap.compress(quality.format, quality.jpegQuality, it) } ?: false
        if (!written) {
            resolver.delete(uri, null, null)
            return null
        }
        return RemoveBackgroundResult(uri)
    }

    private fun buildMask(width: Int, height: Int, userMask: Bitmap?, objects: List<DetectObjectModel>): Bitmap {
        val mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(mask)
        canvas.drawColor(Color.BLACK)
        val white = Paint().apply { color = Color.WHITE }
        objects.filter { it.box.size >= 4 }.forEach {
            canvas.drawRect(it.box[0], it.box[1], it.box[2], it.box[3], white)
        }
        if (userMask != null) {
            // Every painted pixel of the brush mask becomes white.
            val brush = Bitmap.createScaledBitmap(userMask, width, height, true)
            val paint = Paint().apply {
                colorFilter = android.graphics.PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            }
            canvas.drawBitmap(brush, null, Rect(0, 0, width, height), paint)
        }
        return mask
    }

    private fun filePart(name: String, bitmap: Bitmap): MultipartBody.Part {
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return MultipartBody.Part.createFormData(name, "$name.png", out.toByteArray().toRequestBody("image/png".toMediaType()))
    }

    private fun decode(base64: String?): Bitmap? {
        if (base64.isNullOrEmpty()) return null
        val bytes = runCatching { Base64.decode(base64, Base64.DEFAULT) }.getOrNull() ?: return null
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}
