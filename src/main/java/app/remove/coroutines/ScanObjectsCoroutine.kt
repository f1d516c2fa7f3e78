/*
 * Asks the remove-object API to detect objects, either for an existing session or for an upload of
 * the preview image, then attaches a cropped image of each detected box to its object. The request
 * goes through safeApiCallRetriable, and an error result is returned unchanged. On success, the
 * objects are sorted with DetectObjectComparator, each box is cropped from a mutable copy of the
 * current bitmap, and p.w's output for that crop is stored in maskImageBase64. The result carries
 * the server's session id, the sorted objects and the suggested ids.
 */
package app.remove.coroutines

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.activity.p
import app.model.ScanObjectResult
import app.network.safeApiCallRetriable
import logging.AppLogger
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.ScanObjectModel
import ixvelio.app.remove.repository.RemoveObjectRepository
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

class ScanObjectsCoroutine(
    private val sessionId: String?,
    private val repository: RemoveObjectRepository
) {
    suspend operator fun invoke(): CustomResult<ScanObjectResult> {
        val scanObjects = ScanObjectModel()

        // Only one of the two fields is set: a null or empty session id sends the preview image
        // instead.
        if (sessionId.isNullOrEmpty()) {
            scanObjects.originalPreviewImage = BitmapHandler.originalPreviewImage()
        } else {
            scanObjects.sessionId = sessionId
        }

        return when (val result = safeApiCallRetriable {
            // The device language code, such as "en", goes with each request.
            repository.apiService.scanObjects(Locale.getDefault().language, scanObjects.sessionId, scanObjects.originalPreviewImage)
        }) {
            is CustomResult.Error -> {
                return result
            }

            is CustomResult.Success -> {
                // Box coordinates are applied to the current bitmap, not to the uploaded preview.
                val bitmapCopy = BitmapHandler.toMutableCopy(BitmapHandler.currentBitmap())
                val sortedObjects = result.data.objects.sortedWith(DetectObjectComparator())
                val appContext = repository.context

                sortedObjects.forEach { obj ->
                    val rect = RectF(obj.box[0], obj.box[1], obj.box[2], obj.box[3])

                    obj.maskImageBase64 = try {
                        // toInt truncates fractions, and a box past the bitmap edge makes
                        // createBitmap throw IllegalArgumentException.
                        val bitmap = Bitmap.createBitmap(bitmapCopy, rect.left.toInt(), rect.top.toInt(), rect.width().toInt(), rect.height().toInt())
                        p.w(bitmap, appContext)
                    } catch (ex: Exception) {
                        val originalBitmap = bitmapCopy
                        // Only IllegalArgumentException is logged, but every exception falls
                        // through to the clamped retry.
                        if (ex is IllegalArgumentException) {
                            val throwable =
                                Throwable("Rect is outside of the bitmap: Bitmap size: ${originalBitmap.getWidth()} - ${originalBitmap.getHeight()} - rect: $rect")
                            AppLogger.logError(throwable)
                        }

                        // Clamp the crop to the bitmap bounds and retry
                        val left = max(rect.left.toInt(), 0)
                        val top = max(rect.top.toInt(), 0)
                        val width = min(rect.right.toInt() - left, originalBitmap.width - left)
                        // Example: bitmap width 100, left 80, right 110 gives a crop width of
                        // min(30, 20) = 20; left -3, right 30 crops 0 to 30.
                        val height = min(rect.bottom.toInt() - top, originalBitmap.height - top)

                        // If the clamped crop is still invalid (a box wholly outside the bitmap,
                        // so a size of 0 or less), this throws out of invoke.
                        p.w(Bitmap.createBitmap(originalBitmap, left, top, width, height), appContext)
                    }
                }
                // A null suggestObjectIds becomes an empty list, and the session id is the one the
                // server returned, not the one passed in.
                return CustomResult.Success(ScanObjectResult(sessionId = result.data.sessionId, detectedObjects = sortedObjects, suggestedObjectIds = result.data.suggestObjectIds ?: emptyList()))
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }
}
