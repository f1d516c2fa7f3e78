/*
 * Inflates fragment_crop_image and finds a CropImageView and a done button. It does not implement
 * ViewBinding, so getRoot is a plain method, not an override, and bind expects a LinearLayout
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.canhub.cropper.CropImageView;

import ixvelio.app.remove.R;

/** The views of layout fragment_crop_image. */
public final class FragmentCropImageBinding {
    public final LinearLayout root;
    public final CropImageView cropImageView;
    public final Button btnDone;

    private FragmentCropImageBinding(LinearLayout root) {
        this.root = root;
        this.cropImageView = root.findViewById(R.id.cropImageView);
        // The field name differs from its layout id. The layout must keep the id btnCropDone, not
        // btnDone, or this field stays null.
        this.btnDone = root.findViewById(R.id.btnCropDone);
    }

    public static FragmentCropImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_crop_image, parent, attachToParent));
    }

    public static FragmentCropImageBinding bind(View view) {
        return new FragmentCropImageBinding((LinearLayout) view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
