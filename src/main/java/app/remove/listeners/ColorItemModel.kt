/*
 * Describes one color swatch for an Epoxy list and applies it to a ColorItemView. Builder-style
 * setters record the color, selection, size and a wrapped click listener. bind copies all of them
 * onto the view, while e copies only the fields that differ from the previously bound model. b
 * then styles the view from the values stored on the view itself. equals, hashCode and e compare
 * the click listener only by whether it is null, so swapping one listener for another does not
 * count as a change.
 */
package app.remove.listeners

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import click.ColorClickListener
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.airbnb.epoxy.HookedEpoxyModel
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import ixvelio.app.remove.R
import util.toDP
import java.util.BitSet

/**
 * A Epoxy model for [ColorItemView].
 */
class ColorItemModel : HookedEpoxyModel<ColorItemView>(), GeneratedModel<ColorItemView> {

    var color: String? = null

    // Bit 0 records that a color has been set
    val assignedAttributes = BitSet(4)

    var itemSelected: Boolean = false

    var iconSizeDp: Float = 0f

    var clickListener: WrappedEpoxyModelClickListener<*, *>? = null

    override fun a(view: ColorItemView, position: Int) {
        u(position, "The model was changed between being added to the controller and being bound.")
    }

    override fun b(position: Int, view: ColorItemView) {
        u(position, "The model was changed during the bind call.")

        // layoutParams!! relies on the params set in buildView, and the dp size replaces both
        // WRAP_CONTENT dimensions, so the swatch is square.
        view.layoutParams = view.layoutParams!!.apply {
            this.width = view.iconSizeDp.toDP()
            height = view.iconSizeDp.toDP()
        }

        view.binding.apply {
            // An unparsable or fully transparent color shows the transparent circle
            val parsedColor = try {
                // Color.parseColor throws IllegalArgumentException for strings it cannot read.
                // "#FF0000" gives 0xFFFF0000 and is painted, while "#00000000" parses to 0 and
                // falls through to the drawable.
                Color.parseColor(view.color)
            } catch (e: Exception) {
                0
            }
            if (parsedColor == 0) {
                ivColor.setBackgroundResource(R.drawable.ic_transparent_circle)
            } else {
                ivColor.setBackgroundColor(parsedColor)
            }

            selectedBg1.isVisible = view.itemSelected
            selectedBg2.isVisible = view.itemSelected
        }
        view.setOnClickListener(view.clickListener)
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The check runs only after the model has been handed to the controller, so a missing
        // color shows up as this exception from addTo.
        if (!assignedAttributes.get(0)) {
            throw IllegalStateException("A value is required for setColor")
        }
    }

    override fun e(previouslyBoundModel: EpoxyModel<*>, view: ColorItemView) {
        // With no comparable previous model, every property is pushed to the view.
        if (previouslyBoundModel !is ColorItemModel) {
            view.setColor(color)
            view.setClickListener(clickListener)
            view.setItemSelected(itemSelected)
            view.setIconSizeDp(iconSizeDp)
            return
        }
        if (color != previouslyBoundModel.color) {
            view.setColor(color)
        }
        if ((clickListener == null) != (previouslyBoundModel.clickListener == null)) {
            view.setClickListener(clickListener)
        }
        if (itemSelected != previouslyBoundModel.itemSelected) {
            view.setItemSelected(itemSelected)
        }
        // Float.compareTo is used so that NaN matches NaN, which a plain != would not do.
        if (previouslyBoundModel.iconSizeDp.compareTo(iconSizeDp) != 0) {
            view.setIconSizeDp(iconSizeDp)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is ColorItemModel) return false
        if (!super.equals(other)) return false
        if (color != other.color) return false
        if (itemSelected != other.itemSelected) return false
        if (other.iconSizeDp.compareTo(iconSizeDp) != 0) return false
        return (clickListener == null) == (other.clickListener == null)
    }

    override fun bind(view: ColorItemView) {
        view.setColor(color)
        view.setClickListener(clickListener)
        view.setItemSelected(itemSelected)
        view.setIconSizeDp(iconSizeDp)
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        // The view is created in code, which is why getDefaultLayout throws instead of naming a
        // layout.
        val itemView = ColorItemView(context, null)
        itemView.layoutParams =
            ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        return itemView
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Four hash slots that are always empty for this model
        repeat(4) { result = 31 * result }
        result = 31 * result + (color?.hashCode() ?: 0)
        result = 31 * result + if (itemSelected) 1 else 0
        // A size of 0 adds 0, and 40f adds its raw IEEE bit pattern. equals treats 0f and -0f as
        // different, yet both hash to 0 here, and equal models still always get equal hashes.
        result = 31 * result + if (iconSizeDp != 0f) iconSizeDp.toBits() else 0
        result = 31 * result + if (clickListener != null) 1 else 0
        return result
    }

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun j(totalSpanCount: Int): Int {
        // Returning the full count makes the swatch span every column of a grid.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    override fun id(id: Long): ColorItemModel {
        super.id(id)
        return this
    }

    override fun unbind(view: ColorItemView) {
        // Dropping the listener on unbind keeps a recycled view from firing this model's listener.
        view.setClickListener(null)
    }

    override fun toString(): String {
        return "IxveLioColorItemViewModel_{color_String=$color, itemSelected_Boolean=$itemSelected, iconSizeDp_Float=$iconSizeDp, clickListener_OnClickListener=$clickListener}" + super.toString()
    }

    fun clickListener(listener: ColorClickListener): ColorItemModel {
        onMutation()
        clickListener = WrappedEpoxyModelClickListener(listener)
        return this
    }

    fun color(color: String?): ColorItemModel {
        // The null check comes before the bit is set, so a rejected call leaves addTo's
        // requirement unmet.
        if (color == null) {
            throw IllegalArgumentException("color cannot be null")
        }
        assignedAttributes.set(0)
        onMutation()
        this.color = color
        return this
    }

    fun iconSizeDp40(): ColorItemModel {
        onMutation()
        // 40 is the only size this model can set; otherwise iconSizeDp stays 0.
        iconSizeDp = 40f
        return this
    }

    fun itemSelected(itemSelected: Boolean): ColorItemModel {
        onMutation()
        this.itemSelected = itemSelected
        return this
    }
}
