package testing

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/**
 * The device's MediaStore images for tests (Robolectric has none): rows in SQLite, so selections and
 * sort orders work as on a phone, each row's image in a real file. [install] it before a screen opens.
 */
class TestMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        last?.close()
        last = db
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, _display_name TEXT, mime_type TEXT, bucket_display_name TEXT, date_added INTEGER, _data TEXT)")
        return true
    }

    // A uri ending in a row's id selects that row only.
    private fun id(uri: Uri) = uri.lastPathSegment?.toLongOrNull()
    private fun where(uri: Uri, selection: String?) = id(uri)?.let { "_id = $it" } ?: selection
    private fun argsFor(uri: Uri, args: Array<String>?) = args.takeIf { id(uri) == null }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query("images", projection, where(uri, selection), argsFor(uri, args), null, null, sort)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values)
        if (!row.containsKey("_data")) row.put("_data", File(context!!.filesDir, "media_${System.nanoTime()}").path)
        if (!row.containsKey("date_added")) row.put("date_added", System.currentTimeMillis() / 1000)
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert("images", null, row))
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val path = query(uri, arrayOf("_data"), null, null, null).use { it.moveToFirst(); it.getString(0) }
        return ParcelFileDescriptor.open(File(path), ParcelFileDescriptor.parseMode(mode))
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) =
        db.update("images", values, where(uri, selection), argsFor(uri, args))

    override fun delete(uri: Uri, selection: String?, args: Array<String>?) =
        db.delete("images", where(uri, selection), argsFor(uri, args))

    override fun getType(uri: Uri) = "image/png"

    companion object {
        // The previous test's store, closed as the next one opens.
        private var last: SQLiteDatabase? = null

        fun install() {
            Robolectric.setupContentProvider(TestMediaStore::class.java, MediaStore.AUTHORITY)
        }

        /** Puts a [width] x [height] photo, one colour, into the album [album], added at [dateAdded] (seconds). */
        fun addPhoto(album: String, dateAdded: Long, width: Int = 8, height: Int = 8, color: Int = Color.RED): Uri {
            val resolver = RuntimeEnvironment.getApplication().contentResolver
            val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_$dateAdded.png")
                put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, album)
                put(MediaStore.Images.Media.DATE_ADDED, dateAdded)
            })!!
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            resolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            return uri
        }
    }
}
