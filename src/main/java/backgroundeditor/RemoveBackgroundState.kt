package backgroundeditor

import android.graphics.Bitmap

/**
 * The background removal of the picked photo: the photo's file ([imageUri]), where the server's
 * mask is ([maskUri]), the mask itself once downloaded, and whether the removal is running.
 */
data class RemoveBackgroundState(
    @JvmField val imageUri: String? = null,
    @JvmField val maskUri: String? = null,
    val mask: Bitmap? = null,
    val processing: Boolean = false
)
