/*
 * Builder-style model for an album row. Each setter calls onMutation before changing state and
 * returns this for chaining. equals and hashCode compare the album but only whether a click
 * listener is set, not which one.
 */
package albums

import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import model.Album

/** The [AlbumView] model with its setters, as Epoxy's processor would generate it. */
open class AlbumModel : AlbumView() {

    override fun id(id: CharSequence?): AlbumModel {
        super.id(id)
        return this
    }

    fun album(album: Album?): AlbumModel {
        onMutation()
        this.album = album
        return this
    }

    fun clickListener(listener: OnModelClickListener<AlbumModel, Holder>?): AlbumModel {
        onMutation()
        // A null listener clears the row's click handler. Otherwise it is wrapped into the
        // View.OnClickListener that AlbumView.bind puts on the row.
        clickListener = listener?.let { WrappedEpoxyModelClickListener(it) }
        return this
    }

    override fun equals(other: Any?): Boolean =
        other is AlbumModel && super.equals(other) && album == other.album &&
            (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int =
        (31 * super.hashCode() + (album?.hashCode() ?: 0)) * 31 + (if (clickListener != null) 1 else 0)
}
