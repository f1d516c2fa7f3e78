/*
 * Builds the Epoxy list of background choices, either a strip of colour swatches or a strip of
 * photos, depending on which BackgroundType is set. Each of the three observable properties
 * requests a model rebuild on every assignment, even when the new value equals the old one, so
 * callers may set them in any order and the list catches up. Swatch and photo clicks report back
 * through Callbacks. The companion's static handlers take the controller as an argument and
 * forward to the same callbacks.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.view.View
import app.dialogs.ActionClickListener2
import app.dialogs.RevertClickListener
import com.airbnb.epoxy.EpoxyController
import kotlin.properties.Delegates

class BackgroundSelectionController :
    EpoxyController() {

    var backgroundType: BackgroundType? by Delegates.observable<BackgroundType?>(null) { _, _, _ ->
        requestModelBuild()
    }

    var selectedItemId: String? by Delegates.observable<String?>(null) { _, _, _ ->
        requestModelBuild()
    }

    var callbacks: Callbacks? by Delegates.observable<Callbacks?>(null) { _, _, _ ->
        requestModelBuild()
    }

    override fun buildModels() {
        // A null type falls through to the empty branch, so the list is built with no models at
        // all.
        backgroundType.let { bg ->
            when (bg) {
                is BackgroundType.Color -> {
                    buildColorModels(bg)
                }

                is BackgroundType.Photo -> {
                    buildPhotoModels(bg)
                }

                null -> {}
            }
        }
    }

    private fun buildColorModels(type: BackgroundType.Color) {
        // With no colours even the header is skipped, leaving the list empty.
        if (type.colors.isEmpty()) return
        HeaderModel()
            .apply {
                id("header")
                clickListener(RevertClickListener(this@BackgroundSelectionController, 7))
            }
            .addTo(this)
        // Each colour adds a spacer followed by its swatch, so models alternate as spacer, item,
        // spacer, item after the header. A swatch shows as selected when its colour string equals
        // selectedItemId exactly.
        type.colors.forEach { color ->
            Space8dpModel()
                .id("space_$color")
                .addTo(this)
            ColorModel()
                .id(color)
                .colorType(type)
                .isSelected(color == selectedItemId)
                .color(color)
                .clickListener { _, _, _, _ ->
                    callbacks?.onColorSelected(type, color)
                }
                .addTo(this)
        }
    }

    private fun buildPhotoModels(type: BackgroundType.Photo) {
        // Only local photo sets get an entry point for adding photos: a placeholder when the set
        // is empty, otherwise an add-photo item placed before the photos. Remote sets show just
        // their photos.
        if (type.isLocalPhoto) {
            if (type.backgrounds.isEmpty()) {
                EmptyPhotosModel()
                    .id("emptyPhotos")
                    .clickListener(ActionClickListener2(this, 3))
                    .addTo(this)
            } else {
                AddPhotoItemViewModel()
                    .photoPickerItem()
                    .clickListener(ActionClickListener2(this, 3))
                    .addTo(this)
            }
        }
        type.backgrounds.forEach { photo ->
            val url = photo.url.orEmpty()
            Space8dpModel()
                .id("space_${photo.url}")
                .addTo(this)
            PhotoItemViewModel()
                .id(photo.url)
                .itemSelected(selectedItemId == photo.url)
                .photoUrl(url)
                .thumbnailUrl(photo.thumbnailUrl.orEmpty())
                .photoType(type)
                .clickListener { _, _, _, _ ->
                    callbacks?.onPhotoSelected(type, url)
                }
                .addTo(this)
        }
    }

    private fun getSelectedPosition(type: BackgroundType, itemId: String?): Int? {
        val res = when (type) {
            is BackgroundType.Color -> type.colors.indexOf(itemId)
            is BackgroundType.Photo -> {
                type.backgrounds.indexOfFirst { it.url == itemId }
            }
        }
        return if (res == -1) null else (res + 1) * 2
    }

    /**
     * Implemented by the screen hosting the list; every call from this controller goes through the
     * nullable callbacks property, so clicks are dropped while it is unset.
     */
    interface Callbacks {
        fun onAddPhotoClick()
        fun onPhotoSelected(photoType: BackgroundType.Photo, photoUrl: String)
        fun onColorSelected(colorType: BackgroundType.Color, color: String)
        fun onColorPickerClick()
    }

    companion object {
        /** The colour tab header's click: opens the colour picker. */
        @JvmStatic
        fun handleClick(controller: BackgroundSelectionController, view: View) {
            controller.callbacks?.onColorPickerClick()
        }

        /** The add-photo items' click. */
        @JvmStatic
        fun handleAddPhotoClick(controller: BackgroundSelectionController, view: View) {
            controller.callbacks?.onAddPhotoClick()
        }
    }
}
