/*
 * Stores the picker screen's views from activity_image_picker: the back button, title, toggle
 * icon, two album areas, Epoxy lists for albums and gallery, and an ad container. All nine views,
 * root included, arrive through the constructor in this order. Swapping two of the same type, such
 * as rvAlbum and rvGallery or the two ConstraintLayouts, still compiles but binds the wrong view.
 */
package databinding;

import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

/** The views of layout activity_image_picker that the picker uses. */
public final class ImagePickerBinding {
    public final ConstraintLayout root;
    public final FrameLayout adView;
    public final ImageButton ibBack;
    public final ImageView ivToggle;
    public final ConstraintLayout layoutAlbum;
    public final LinearLayout layoutSelectedAlbum;
    public final EpoxyRecyclerView rvAlbum;
    public final EpoxyRecyclerView rvGallery;
    public final TextView tvTitle;

    public ImagePickerBinding(ConstraintLayout root, FrameLayout adView, ImageButton ibBack, ImageView ivToggle,
            ConstraintLayout layoutAlbum, LinearLayout layoutSelectedAlbum, EpoxyRecyclerView rvAlbum,
            EpoxyRecyclerView rvGallery, TextView tvTitle) {
        this.root = root;
        this.adView = adView;
        this.ibBack = ibBack;
        this.ivToggle = ivToggle;
        this.layoutAlbum = layoutAlbum;
        this.layoutSelectedAlbum = layoutSelectedAlbum;
        this.rvAlbum = rvAlbum;
        this.rvGallery = rvGallery;
        this.tvTitle = tvTitle;
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
