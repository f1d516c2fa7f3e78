/*
 * Epoxy row model for one album. bind fills the Holder's views from album and puts clickListener
 * on the row, and unbind takes it off again. Holder.bindView has to run before bind, because bind
 * reads the Holder's lateinit views.
 */
package albums

import android.view.View
import android.view.ViewParent
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ThumbnailLoader
import model.Album

/** A row of the album panel: cover, name and number of photos. */
abstract class AlbumView : EpoxyModelWithHolder<AlbumView.Holder>() {

    var album: Album? = null

    var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_album

    override fun createNewHolder(parent: ViewParent): Holder = Holder()

    override fun bind(holder: Holder) {
        // With a null album the row shows an empty name and a count of 0, and ThumbnailLoader is
        // given a null uri.
        holder.name.text = album?.name ?: ""
        holder.count.text = (album?.count ?: 0).toString()
        ThumbnailLoader.load(holder.cover, album?.coverUri)
        holder.itemView.setOnClickListener(clickListener)
    }

    override fun unbind(holder: Holder) {
        // Clearing the listener stops a recycled row from calling this model's listener after it
        // shows another album.
        holder.itemView.setOnClickListener(null)
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var cover: ImageView
        lateinit var name: TextView
        lateinit var count: TextView

        override fun bindView(itemView: View) {
            this.itemView = itemView
            cover = itemView.findViewById(R.id.ivAlbumCover)
            name = itemView.findViewById(R.id.tvAlbumName)
            count = itemView.findViewById(R.id.tvAlbumCount)
        }
    }
}
