/*
 * Inflates activity_profile_photo and finds the profile photo screen's views by id: the back
 * button, a photo image inside a card, Epoxy lists for colours and ratios, and save and share
 * buttons. inflate passes a null parent, so the root is not attached and has no parent layout
 * params. bind expects a ConstraintLayout root and throws ClassCastException otherwise.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;

import ixvelio.app.remove.R;

/** The views of layout activity_profile_photo. */
public final class ProfilePhotoBinding {
    public final ConstraintLayout root;
    public final ImageButton ibBack;
    public final CardView photoCard;
    public final ImageView photoImage;
    public final EpoxyRecyclerView rvColors;
    public final EpoxyRecyclerView rvRatios;
    public final Button btnSave;
    public final Button btnShare;

    /**
     * Each lookup runs once, when the binding is built, and a view missing from the layout leaves
     * its field null.
     */
    private ProfilePhotoBinding(ConstraintLayout root) {
        this.root = root;
        this.ibBack = root.findViewById(R.id.ibBack);
        this.photoCard = root.findViewById(R.id.photoCard);
        this.photoImage = root.findViewById(R.id.photoImage);
        this.rvColors = root.findViewById(R.id.rvColors);
        this.rvRatios = root.findViewById(R.id.rvRatios);
        this.btnSave = root.findViewById(R.id.btnSave);
        this.btnShare = root.findViewById(R.id.btnShare);
    }

    public static ProfilePhotoBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_profile_photo, null, false));
    }

    public static ProfilePhotoBinding bind(View view) {
        return new ProfilePhotoBinding((ConstraintLayout) view);
    }

    public ConstraintLayout getRoot() {
        return root;
    }
}
