package images

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import model.Album

/** The photos on the device, read from MediaStore: albums (buckets) and the photos of one album. */
class ImageRepository(private val context: Context) {

    /** Every album, newest photo first; the first entry holds all photos. */
    fun albums(): List<Album> {
        val counts = LinkedHashMap<String, Int>()
        val covers = HashMap<String, Uri>()
        var total = 0
        var newest: Uri? = null
        context.contentResolver.query(
            COLLECTION,
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
            null, null, SORT
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                val uri = ContentUris.withAppendedId(COLLECTION, cursor.getLong(0))
                val bucket = cursor.getString(1) ?: continue
                if (newest == null) newest = uri
                total++
                counts[bucket] = (counts[bucket] ?: 0) + 1
                covers.putIfAbsent(bucket, uri)
            }
        }
        return listOf(Album(ALL_PHOTOS, newest, total)) +
            counts.map { (bucket, count) -> Album(bucket, covers[bucket], count) }
    }

    /** Up to [limit] photos of the album [albumName], newest first, skipping the first [offset]. */
    fun images(albumName: String?, offset: Int, limit: Int): List<Uri> {
        val all = albumName == null || albumName == ALL_PHOTOS
        val result = ArrayList<Uri>()
        context.contentResolver.query(
            COLLECTION,
            arrayOf(MediaStore.Images.Media._ID),
            if (all) null else "${MediaStore.Images.Media.BUCKET_DISPLAY_NAME} = ?",
            if (all) null else arrayOf(albumName),
            SORT
        )?.use { cursor ->
            if (!cursor.moveToPosition(offset)) return result
            do {
                result.add(ContentUris.withAppendedId(COLLECTION, cursor.getLong(0)))
            } while (result.size < limit && cursor.moveToNext())
        }
        return result
    }

    companion object {
        /** The name of the album that holds every photo. */
        const val ALL_PHOTOS = "Recent"
        private val COLLECTION: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        private const val SORT = "${MediaStore.Images.Media.DATE_ADDED} DESC"
    }
}
