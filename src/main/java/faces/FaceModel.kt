// The FaceView model with its setters, as Epoxy's processor would generate it.
package faces

import android.graphics.Bitmap
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener

open class FaceModel : FaceView() {

    override fun id(id: Long): FaceModel {
        super.id(id)
        return this
    }

    /**
     * Each setter calls onMutation before changing its field, which in Epoxy guards against
     * changing a model already added to a controller, then returns this for chaining.
     */
    fun face(face: Bitmap?): FaceModel {
        onMutation()
        this.face = face
        return this
    }

    fun itemSelected(itemSelected: Boolean): FaceModel {
        onMutation()
        this.itemSelected = itemSelected
        return this
    }

    fun clickListener(listener: OnModelClickListener<FaceModel, Holder>?): FaceModel {
        onMutation()
        // Wrapping turns the Epoxy model listener into the plain View.OnClickListener that
        // FaceView binds.
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    /**
     * Only whether a listener is set counts for equality, so swapping one listener for another is
     * not a change and causes no rebind.
     */
    override fun equals(other: Any?): Boolean =
        other is FaceModel && super.equals(other) && face == other.face && itemSelected == other.itemSelected &&
            (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int = listOf(super.hashCode(), face, itemSelected, clickListener != null).hashCode()
}
