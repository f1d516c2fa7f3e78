package ixvelio.app.remove.screen.profilephoto

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.Base64
import app.network.safeApiCallRetriable
import ixvelio.app.remove.data.ProfilePhotoConfig
import ixvelio.app.remove.network.model.CustomResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import state.UiState

/** Longest side of a composed passport photo, in pixels. */
private const val PASSPORT_MAX_SIDE = 1200

/** The passport request again: what the error popup's retry hands back to the screen. */
object LoadPassportPhoto : UiState

/** Sends the prepared photo to the passport endpoint; the cut-out goes to [ProfilePhotoViewModel.photo]. */
suspend fun loadPassportPhoto(viewModel: ProfilePhotoViewModel) {
    val file = viewModel.bitmapHandler.cacheFile()
    val image = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/jpeg".toMediaType()))
    when (val answer = safeApiCallRetriable { viewModel.call.makePassport(image) }) {
        is CustomResult.Success -> {
            val bitmap = withContext(Dispatchers.Default) {
                answer.data.image?.let { encoded ->
                    val bytes = Base64.decode(encoded, Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }
            }
            if (bitmap == null) viewModel.handleApiError(1400, LoadPassportPhoto) else viewModel.photo.value = bitmap
        }

        is CustomResult.Error -> viewModel.handleApiError(answer.errorCode, LoadPassportPhoto)
    }
}

/**
 * The passport photo: a canvas of the ratio's proportions filled with [colorHex], with [person]
 * scaled to cover it and centred.
 */
fun composePassportPhoto(person: Bitmap, colorHex: String, ratio: ProfilePhotoConfig.ProfilePhotoRatio): Bitmap {
    val ratioW = ratio.width.coerceAtLeast(1).toFloat()
    val ratioH = ratio.height.coerceAtLeast(1).toFloat()
    val scale = PASSPORT_MAX_SIDE / maxOf(ratioW, ratioH)
    val width = (ratioW * scale).toInt()
    val height = (ratioH * scale).toInt()
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawColor(
        try {
            Color.parseColor(colorHex)
        } catch (e: IllegalArgumentException) {
            Color.WHITE
        }
    )
    val cover = maxOf(width.toFloat() / person.width, height.toFloat() / person.height)
    canvas.save()
    canvas.translate((width - person.width * cover) / 2f, (height - person.height * cover) / 2f)
    canvas.scale(cover, cover)
    canvas.drawBitmap(person, 0f, 0f, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
    canvas.restore()
    return result
}
