// The enhance screen's list of faces found in the photo; a tap selects one.
package ixvelio.app.remove.screen.enhance

import android.graphics.Bitmap
import android.graphics.PointF
import android.media.FaceDetector
import android.view.View
import app.runtime.CallbackAdapterTwo
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import faces.FaceModel
import faces.FaceView

/**
 * Holds the face crops and the selected index; changing the index rebuilds the Epoxy models, so
 * each row shows whether it is the chosen one.
 */
class FacesController : EpoxyController() {

    var faces: List<Bitmap> = emptyList()
        set(value) {
            field = value
            // This assignment goes through the selectedIndex setter, which requests the model
            // build, so a new list is shown and starts with no face selected.
            selectedIndex = -1
        }

    /**
     * -1 means no selection, since no row's index matches it.
     */
    var selectedIndex: Int = -1
        set(value) {
            field = value
            requestModelBuild()
        }

    @Suppress("UNCHECKED_CAST") // the merged click class implements Epoxy's listener as a raw type
    override fun buildModels() {
        // Ids are list positions, so each new list reuses ids 0, 1, 2 and so on.
        faces.forEachIndexed { index, face ->
            FaceModel()
                .id(index.toLong())
                .face(face)
                .itemSelected(index == selectedIndex)
                .clickListener(CallbackAdapterTwo(this, 4) as OnModelClickListener<FaceModel, FaceView.Holder>)
                .addTo(this)
        }
    }

    companion object {
        private const val MAX_FACES = 8

        @JvmStatic
        fun handleFaceClick(controller: FacesController, model: FaceModel, holder: FaceView.Holder, view: View, position: Int) {
            // The adapter holds only these models, so the position is the face's index in the
            // list.
            controller.selectedIndex = position
        }

        /** Square crops of the faces the platform's detector finds in [photo], two eye distances wide. */
        fun facesIn(photo: Bitmap): List<Bitmap> {
            // Clears the lowest bit, because the detector needs an even width: a 1081-pixel-wide
            // photo is scanned at 1080, and a 1-pixel one becomes 0 and returns no faces.
            val width = photo.width and 1.inv()
            if (width == 0) return emptyList()
            val found = arrayOfNulls<FaceDetector.Face>(MAX_FACES)
            val count = FaceDetector(width, photo.height, MAX_FACES)
                .findFaces(Bitmap.createBitmap(photo, 0, 0, width, photo.height).copy(Bitmap.Config.RGB_565, false), found)
            // Only the first count slots are filled.
            return found.take(count).filterNotNull().map { face ->
                val mid = PointF().also(face::getMidPoint)
                // Eyes 40 px apart give half = 40 and an 80 px square around the eyes' midpoint;
                // the minimum of 1 keeps a crop from being empty.
                val half = face.eyesDistance().toInt().coerceAtLeast(1)
                // The origin is clamped into the photo and the size is cut at the right and bottom
                // edges, so a face near an edge gives a smaller or uncentred crop.
                val left = (mid.x.toInt() - half).coerceIn(0, photo.width - 1)
                val top = (mid.y.toInt() - half).coerceIn(0, photo.height - 1)
                Bitmap.createBitmap(photo, left, top, minOf(2 * half, photo.width - left), minOf(2 * half, photo.height - top))
            }
        }
    }
}
