// A face of the enhance screen's face list, as its Epoxy model with a holder.
package faces

import android.graphics.Bitmap
import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.remove.R

/** A face found in the photo: its crop, ringed when selected. */
abstract class FaceView : EpoxyModelWithHolder<FaceView.Holder>() {

    var face: Bitmap? = null

    var itemSelected: Boolean = false

    var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_face

    override fun createNewHolder(parent: ViewParent): Holder = Holder()

    override fun bind(holder: Holder) {
        holder.image.setImageBitmap(face)
        holder.image.setBackgroundResource(if (itemSelected) R.drawable.bg_item_selected else 0)
        holder.image.setOnClickListener(clickListener)
    }

    override fun unbind(holder: Holder) {
        holder.image.setOnClickListener(null)
    }

    class Holder : EpoxyHolder() {
        lateinit var image: ImageView

        override fun bindView(itemView: View) {
            image = itemView as ImageView
        }
    }
}
