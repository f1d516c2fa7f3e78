package base

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/** The prepared photo (BitmapHandler.cacheFile) as the multipart part "image" the photo endpoints take. */
fun BaseViewModel.preparedPhotoPart(): MultipartBody.Part {
    val file = bitmapHandler.cacheFile()
    return MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/jpeg".toMediaType()))
}

/** Downloads the image the server names at [url]; null when it cannot be had. */
suspend fun BaseViewModel.downloadBitmap(url: String?): Bitmap? = withContext(Dispatchers.IO) {
    if (url.isNullOrBlank()) return@withContext null
    try {
        val response = call.downloadFile(url)
        response.body()?.use { body -> if (response.isSuccessful) BitmapFactory.decodeStream(body.byteStream()) else null }
    } catch (e: Exception) {
        null
    }
}
