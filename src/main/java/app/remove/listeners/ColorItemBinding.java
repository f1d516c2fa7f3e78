/*
 * Holds the views of one colour item: the ColorItemView root, the colour swatch image and two
 * selection background views, all set once in the constructor and exposed as final fields.
 */
package app.remove.listeners;

import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;

/** View binding of layout snap_edit_color_item_view (inflated into a ColorItemView). */
public final class ColorItemBinding {
    public final ColorItemView root;
    public final ShapeableImageView ivColor;
    public final View selectedBg1;
    public final View selectedBg2;

    public ColorItemBinding(ColorItemView root, ShapeableImageView ivColor, View selectedBg1, View selectedBg2) {
        this.root = root;
        this.ivColor = ivColor;
        this.selectedBg1 = selectedBg1;
        this.selectedBg2 = selectedBg2;
    }

    /**
     * Returns the same object as the root field.
     */
    public ColorItemView getRoot() {
        return root;
    }
}
