/*
 * Card showing one color swatch: the constructor inflates its layout into itself, binds three
 * required child views and applies elevation and corner radius from dimension resources, and the
 * other members hold the swatch's color string, icon size in dp, selected flag and click listener.
 * color has no default, so setColor must run before getColor is read.
 */
package app.remove.listeners;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import app.remove.listeners.ColorItemBinding;

import ixvelio.app.remove.R;
import kotlin.jvm.internal.Intrinsics;

public final class ColorItemView extends CardView {
    public final ColorItemBinding binding;
    public String color;
    public float iconSizeDp;
    public boolean itemSelected;
    public View.OnClickListener clickListener;

    public ColorItemView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.snap_edit_color_item_view, this);
        // i tracks the id being looked up, so the error below names the first child that was not
        // found.
        int i = R.id.image_view;
        ShapeableImageView imageViewView = (ShapeableImageView) ViewBindings.findChildViewById(this, R.id.image_view);
        View selBg1View;
        if (imageViewView != null) {
            i = R.id.selected_bg1;
            selBg1View = ViewBindings.findChildViewById(this, R.id.selected_bg1);
            if (selBg1View != null) {
                i = R.id.selected_bg2;
                View selBg2 = ViewBindings.findChildViewById(this, R.id.selected_bg2);
                if (selBg2 != null) {
                    this.binding = new ColorItemBinding(this, imageViewView, selBg1View, selBg2);
                    // Default icon size is 40 dp until setIconSizeDp changes it.
                    this.iconSizeDp = 40.0f;
                    // getDimensionPixelSize yields whole pixels, which are widened to float for
                    // the card setters.
                    float dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.card_elevation_default);
                    this.setCardElevation(dimensionPixelSize);
                    float radius = getResources().getDimensionPixelSize(R.dimen.margin_3);
                    setRadius(radius);
                    return;
                }
            }
        }
        // Reached only when one of the three lookups returned null, e.g. a layout without
        // selected_bg2 reports that id's resource name.
        String resourceName = getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final View.OnClickListener getClickListener() {
        return this.clickListener;
    }

    public final String getColor() {
        String str = this.color;
        if (str != null) {
            return str;
        }
        // Reading the color before setColor throws UninitializedPropertyAccessException naming
        // "color".
        Intrinsics.throwUninitializedPropertyAccessException("color");
        throw null;
    }

    public final float getIconSizeDp() {
        return this.iconSizeDp;
    }

    public final void setClickListener(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public final void setColor(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.color = str;
    }

    public final void setIconSizeDp(float f) {
        this.iconSizeDp = f;
    }

    /**
     * Only stores the flag; it does not change any child view itself.
     */
    public final void setItemSelected(boolean z) {
        this.itemSelected = z;
    }
}
