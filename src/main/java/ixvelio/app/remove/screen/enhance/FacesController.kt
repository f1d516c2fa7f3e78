// skeleton (owner: base): the enhance screen's list of faces found in the photo; a tap selects one.
package ixvelio.app.remove.screen.enhance

import android.graphics.Bitmap
import android.view.View
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import faces.FaceModel
import faces.FaceView

class FacesController : EpoxyController() {

    /** Told the index of the face tapped. */
    var onFaceSelected: ((Int) -> Unit)? = null

    var faces: List<Bitmap> = emptyList()
        set(value) {
            field = value
            requestModelBuild()
        }

    var selectedIndex: Int = -1
        set(value) {
            field = value
            requestModelBuild()
        }

    override fun buildModels() {
        val controller = this
        faces.forEachIndexed { index, face ->
            FaceModel()
                .id(index.toLong())
                .face(face)
                .itemSelected(index == selectedIndex)
                .clickListener(OnModelClickListener<FaceModel, FaceView.Holder> { model, holder, view, position ->
                    handleFaceClick(controller, model, holder, view, position)
                })
                .addTo(this)
        }
    }

    companion object {
        @JvmStatic
        fun handleFaceClick(controller: FacesController, model: FaceModel, holder: FaceView.Holder, view: View, position: Int) {
            controller.selectedIndex = position
            controller.onFaceSelected?.invoke(position)
        }
    }
}
