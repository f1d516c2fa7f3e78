/*
 * Builds the gallery grid from a paged stream of photo URIs. addModels puts a camera tile ahead of
 * the paged models, and buildItemModel turns each URI into a photo tile. Both kinds of tile attach
 * their click in bind, remove it in unbind, and report to the ImagePickerListener. A photo tap
 * reports a non-sample image, and the camera tile requests a pick. setAlbum only records the album
 * and does not reload the pages.
 */
package ixvelio.app.remove.screen.picker

import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.paging3.PagingDataEpoxyController
import ixvelio.app.remove.R
import model.Album

/**
 * The gallery grid: a camera tile first, then the selected album's photos, page by page. A tap on
 * a photo or on the camera tile goes to the [listener].
 */
class ImagePickerController(
    val featureName: String,
    private val context: Context,
    private val listener: ImagePickerListener
) : PagingDataEpoxyController<Uri>() {

    var album: Album? = null
        private set

    fun setAlbum(album: Album?) {
        this.album = album
    }

    override fun addModels(models: List<EpoxyModel<*>>) {
        // Added on every build, so the camera tile is always first and each photo sits one place
        // after its paging index.
        CameraTileModel { listener.onPickRequested() }.id("camera").addTo(this)
        super.addModels(models)
    }

    /**
     * A null item is a page slot not yet loaded; its id uses the position so such slots stay
     * distinct, as with "placeholder_5".
     */
    override fun buildItemModel(currentPosition: Int, item: Uri?): EpoxyModel<*> =
        GalleryImageModel(item) { listener.onImageSelected(false, item) }.id(item?.toString() ?: "placeholder_$currentPosition")

    interface ImagePickerListener {
        fun onImageSelected(isSampleImage: Boolean, imageUri: Uri?)
        fun onPickRequested()
    }

    /** One photo of the grid. */
    class GalleryImageModel(private val uri: Uri?, private val onClick: () -> Unit) : EpoxyModel<ImageView>() {
        override fun getDefaultLayout(): Int = R.layout.item_gallery_image

        override fun bind(view: ImageView) {
            ThumbnailLoader.load(view, uri)
            view.setOnClickListener { onClick() }
        }

        override fun unbind(view: ImageView) {
            // Removing the click keeps a recycled view from firing the previous model's action.
            view.setOnClickListener(null)
        }

        /**
         * The URI is part of equality, so Epoxy's diffing rebinds a tile whose photo changed.
         */
        override fun equals(other: Any?): Boolean = other is GalleryImageModel && super.equals(other) && uri == other.uri

        /**
         * Mixes the URI in the same way equals compares it.
         */
        override fun hashCode(): Int = 31 * super.hashCode() + (uri?.hashCode() ?: 0)
    }

    /** The tile that opens the camera. */
    class CameraTileModel(private val onClick: () -> Unit) : EpoxyModel<View>() {
        override fun getDefaultLayout(): Int = R.layout.item_gallery_camera

        override fun bind(view: View) {
            view.setOnClickListener { onClick() }
        }

        override fun unbind(view: View) {
            view.setOnClickListener(null)
        }
    }
}
