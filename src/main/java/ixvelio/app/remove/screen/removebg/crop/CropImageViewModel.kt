package ixvelio.app.remove.screen.removebg.crop

import android.graphics.Bitmap
import android.graphics.Rect
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

/** The crop screen: the cut-out to crop, and the area chosen (photo pixels) once done. */
class CropImageViewModel : ViewModel() {

    var source: Bitmap? = null

    val cropRect = MutableStateFlow<Rect?>(null)
}
