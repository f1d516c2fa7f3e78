package base

import android.graphics.BitmapFactory
import android.widget.ImageView
import app.remove.coroutines.BitmapHandler

/** Shows the photo the picker prepared for this screen (BitmapHandler.cacheFile), if there is one. */
fun ImageView.showPreparedPhoto() {
    val file = BitmapHandler().cacheFile()
    if (file.exists()) {
        setImageBitmap(BitmapFactory.decodeFile(file.absolutePath))
    }
}
