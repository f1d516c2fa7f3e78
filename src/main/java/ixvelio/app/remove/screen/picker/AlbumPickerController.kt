/*
 * Shows one Epoxy row per album. setAlbums stores the list and requests a rebuild. Each row's
 * click reaches handleAlbumClick, which passes that row's album to the listener given to
 * setListener. With no listener set, taps do nothing.
 */
package ixvelio.app.remove.screen.picker

import albums.AlbumModel
import albums.AlbumView
import android.view.View
import app.runtime.CallbackAdapterTwo
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.OnModelClickListener
import model.Album

/** The album panel: one row per album; a tap selects that album. */
class AlbumPickerController : EpoxyController() {

    private var listener: OnAlbumSelectedListener? = null
    private var albums: List<Album> = emptyList()

    fun setListener(listener: OnAlbumSelectedListener?) {
        this.listener = listener
    }

    fun setAlbums(albums: List<Album>) {
        this.albums = albums
        requestModelBuild()
    }

    @Suppress("UNCHECKED_CAST") // the merged click class implements Epoxy's listener as a raw type
    override fun buildModels() {
        // Rows are keyed by album name, and a null name becomes the empty string, so albums with
        // the same name or no name share an id.
        albums.forEach { album ->
            AlbumModel()
                .id(album.name ?: "")
                .album(album)
                .clickListener(CallbackAdapterTwo(this, 5) as OnModelClickListener<AlbumModel, AlbumView.Holder>)
                .addTo(this)
        }
    }

    interface OnAlbumSelectedListener {
        fun onAlbumSelected(album: Album?)
    }

    companion object {
        @JvmStatic
        fun handleAlbumClick(controller: AlbumPickerController, model: AlbumModel, holder: AlbumView.Holder, view: View, position: Int) {
            // The album is taken from the clicked model, not looked up by position.
            controller.listener?.onAlbumSelected(model.album)
        }
    }
}
