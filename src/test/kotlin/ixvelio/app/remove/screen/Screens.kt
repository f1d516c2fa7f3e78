package ixvelio.app.remove.screen

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.remove.coroutines.BitmapHandler
import org.robolectric.Shadows.shadowOf
import testing.waitFor
import java.io.File
import java.time.Duration

/** A white [w]x[h] photo with one black dot at (10, 10), left where the picker leaves the prepared photo. */
fun preparePhoto(w: Int = 40, h: Int = 30, path: File = BitmapHandler().cacheFile()): File {
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE); setPixel(10, 10, Color.BLACK) }
    path.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    return path
}

/** Taps the view [id] and lets the main looper run. */
fun Activity.tap(id: Int) = tap(findViewById(id))

fun tap(view: View) {
    view.performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the item at [position] of the list, once it is laid out. */
fun RecyclerView.tap(position: Int) {
    waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); findViewHolderForAdapterPosition(position) != null }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

inline fun <reified T : Fragment> FragmentActivity.shown(): T? =
    supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull { it.isAdded && !it.isRemoving }
