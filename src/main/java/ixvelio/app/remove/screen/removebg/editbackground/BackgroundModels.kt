/*
 * Defines the Epoxy models for the background picker's rows. Some are click-only items: the
 * colour-picker header, the empty-photos prompt and the add-photo item. There is also an 8dp
 * spacer, plus a colour item and a photo item that carry state. Every setter calls onMutation
 * before changing a field, which lets Epoxy catch changes made after the model was added to a
 * controller, and returns the model for chaining. bind attaches the stored click listener and
 * unbind removes it, so a recycled view never keeps an earlier model's listener.
 */
package ixvelio.app.remove.screen.removebg.editbackground

import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.OnModelClickListener
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ThumbnailLoader
import java.io.File

/** The colour tab's first item: opens the colour picker. */
class HeaderModel : EpoxyModel<View>() {
    private var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_bg_header

    /**
     * Passing null leaves the bound item with no click action.
     */
    fun clickListener(listener: View.OnClickListener?): HeaderModel {
        onMutation()
        clickListener = listener
        return this
    }

    override fun bind(view: View) = view.setOnClickListener(clickListener)

    override fun unbind(view: View) = view.setOnClickListener(null)
}

/** An 8dp gap between items. */
class Space8dpModel : EpoxyModel<View>() {
    override fun getDefaultLayout(): Int = R.layout.item_space_8dp
}

/** A colour of the colour tab; ringed when selected. */
class ColorModel : EpoxyModel<View>() {
    private var colorType: BackgroundType.Color? = null
    private var selected = false
    private var color: String = ""
    private var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_bg_color

    /**
     * Overridden only to return ColorModel, so id can be chained with the other setters.
     */
    override fun id(id: CharSequence?): ColorModel {
        super.id(id)
        return this
    }

    fun colorType(type: BackgroundType.Color): ColorModel {
        onMutation()
        colorType = type
        return this
    }

    fun isSelected(selected: Boolean): ColorModel {
        onMutation()
        this.selected = selected
        return this
    }

    fun color(color: String): ColorModel {
        onMutation()
        this.color = color
        return this
    }

    /**
     * WrappedEpoxyModelClickListener adapts the typed listener to a plain View.OnClickListener. On
     * click, it looks up the bound model and its position and hands them to listener.
     */
    fun clickListener(listener: OnModelClickListener<ColorModel, View>): ColorModel {
        onMutation()
        clickListener = WrappedEpoxyModelClickListener(listener)
        return this
    }

    override fun bind(view: View) {
        val swatch = view.findViewById<View>(R.id.bgColorSwatch)
        // A colour string that fails to parse falls back to transparent.
        val parsed = try {
            Color.parseColor(color)
        } catch (e: IllegalArgumentException) {
            Color.TRANSPARENT
        }
        // Any colour with alpha 0, such as "#00000000" or the fallback, shows the
        // bg_transparent_swatch drawable instead of an invisible fill. A six-digit string like
        // "#FFFFFF" parses with alpha 255 and is painted directly.
        if (Color.alpha(parsed) == 0) swatch.setBackgroundResource(R.drawable.bg_transparent_swatch) else swatch.setBackgroundColor(parsed)
        view.isSelected = selected
        // Resource 0 removes a selection ring left from an earlier bind of this recycled view.
        view.setBackgroundResource(if (selected) R.drawable.bg_item_selected else 0)
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: View) = view.setOnClickListener(null)

    /**
     * Listener identity is left out; only whether one is set counts. Each rebuild wraps a new
     * listener, so a model differing only in that still compares equal and Epoxy does not rebind
     * it.
     */
    override fun equals(other: Any?): Boolean =
        other is ColorModel && super.equals(other) && color == other.color && selected == other.selected &&
            colorType == other.colorType && (clickListener == null) == (other.clickListener == null)

    /**
     * Hashes exactly the fields equals compares, so equal models hash alike.
     */
    override fun hashCode(): Int = listOf(super.hashCode(), color, selected, colorType, clickListener != null).hashCode()
}

/** The person's photo tab while it is empty: asks to add a photo. */
class EmptyPhotosModel : EpoxyModel<View>() {
    private var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_bg_empty_photos

    /**
     * Overridden only to return EmptyPhotosModel for chaining.
     */
    override fun id(id: CharSequence?): EmptyPhotosModel {
        super.id(id)
        return this
    }

    fun clickListener(listener: View.OnClickListener?): EmptyPhotosModel {
        onMutation()
        clickListener = listener
        return this
    }

    override fun bind(view: View) = view.setOnClickListener(clickListener)

    override fun unbind(view: View) = view.setOnClickListener(null)
}

/** The person's photo tab's first item: adds a photo. */
class AddPhotoItemViewModel : EpoxyModel<View>() {
    private var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_bg_add_photo

    /** Marks this as the (single) add-photo item. */
    fun photoPickerItem(): AddPhotoItemViewModel {
        // A fixed id gives this item the same identity across rebuilds, so diffing treats it as
        // one item.
        id("photoPickerItem")
        return this
    }

    fun clickListener(listener: View.OnClickListener?): AddPhotoItemViewModel {
        onMutation()
        clickListener = listener
        return this
    }

    override fun bind(view: View) = view.setOnClickListener(clickListener)

    override fun unbind(view: View) = view.setOnClickListener(null)
}

/** A background photo; ringed when selected. */
class PhotoItemViewModel : EpoxyModel<ImageView>() {
    private var selected = false
    private var photoUrl = ""
    private var thumbnailUrl = ""
    private var photoType: BackgroundType.Photo? = null
    private var clickListener: View.OnClickListener? = null

    override fun getDefaultLayout(): Int = R.layout.item_bg_photo

    override fun id(id: CharSequence?): PhotoItemViewModel {
        super.id(id)
        return this
    }

    fun itemSelected(selected: Boolean): PhotoItemViewModel {
        onMutation()
        this.selected = selected
        return this
    }

    fun photoUrl(url: String): PhotoItemViewModel {
        onMutation()
        photoUrl = url
        return this
    }

    fun thumbnailUrl(url: String): PhotoItemViewModel {
        onMutation()
        thumbnailUrl = url
        return this
    }

    fun photoType(type: BackgroundType.Photo): PhotoItemViewModel {
        onMutation()
        photoType = type
        return this
    }

    fun clickListener(listener: OnModelClickListener<PhotoItemViewModel, ImageView>): PhotoItemViewModel {
        onMutation()
        clickListener = WrappedEpoxyModelClickListener(listener)
        return this
    }

    override fun bind(view: ImageView) {
        // The thumbnail is preferred, and the full photo is used when it is empty. An absolute
        // path, such as a locally saved background, becomes a file URI. Anything else, such as an
        // https address, is parsed as given.
        val source = thumbnailUrl.ifEmpty { photoUrl }
        ThumbnailLoader.load(view, if (File(source).isAbsolute) Uri.fromFile(File(source)) else Uri.parse(source))
        view.isSelected = selected
        view.setBackgroundResource(if (selected) R.drawable.bg_item_selected else 0)
        view.setOnClickListener(clickListener)
    }

    override fun unbind(view: ImageView) = view.setOnClickListener(null)

    /**
     * Compared like ColorModel: all displayed fields plus whether a listener is set, so a rebuild
     * with only a new listener does not rebind.
     */
    override fun equals(other: Any?): Boolean =
        other is PhotoItemViewModel && super.equals(other) && selected == other.selected && photoUrl == other.photoUrl &&
            thumbnailUrl == other.thumbnailUrl && photoType == other.photoType && (clickListener == null) == (other.clickListener == null)

    override fun hashCode(): Int = listOf(super.hashCode(), selected, photoUrl, thumbnailUrl, photoType, clickListener != null).hashCode()
}
