package ixvelio.app.remove.screen.picker

import albums.AlbumModel
import albums.AlbumView
import android.view.View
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

    override fun buildModels() {
        val controller = this
        albums.forEach { album ->
            AlbumModel()
                .id(album.name ?: "")
                .album(album)
                .clickListener(OnModelClickListener<AlbumModel, AlbumView.Holder> { model, holder, view, position ->
                    handleAlbumClick(controller, model, holder, view, position)
                })
                .addTo(this)
        }
    }

    interface OnAlbumSelectedListener {
        fun onAlbumSelected(album: Album?)
    }

    companion object {
        @JvmStatic
        fun handleAlbumClick(controller: AlbumPickerController, model: AlbumModel, holder: AlbumView.Holder, view: View, position: Int) {
            controller.listener?.onAlbumSelected(model.album)
        }
    }
}
