/*
 * Inflates activity_enhance_image and looks up its twelve child views by id once, in the
 * constructor, so callers reach them as final fields. inflate passes a null parent and false, so
 * the root is not attached and gets no layout params from a parent. bind accepts an already
 * inflated view and casts it to the LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/** View binding of activity_enhance_image, written by hand. */
public final class ActivityEnhanceImageBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView ivBack;
    public final ImageView ivPhoto;
    public final RecyclerView rvFaces;
    public final ToggleButton scaleOption;
    public final Button btnEnhance;
    public final LinearLayout layoutTutorial;
    public final Button btnTutorialSpotlight;
    public final Button btnTutorialNext;
    public final Button btnTutorialDismiss;
    public final LinearLayout layoutBeforeAfterTutorial;
    public final Button btnBeforeAfterTutorial;
    public final Button btnBeforeAfterDismiss;

    /**
     * findViewById returns null for an id that is not in the layout, so a field can end up null
     * without any error here. An id whose view has another type fails with ClassCastException at
     * the assignment.
     */
    private ActivityEnhanceImageBinding(LinearLayout root) {
        this.root = root;
        this.ivBack = root.findViewById(R.id.ivBack);
        this.ivPhoto = root.findViewById(R.id.ivPhoto);
        this.rvFaces = root.findViewById(R.id.rvFaces);
        this.scaleOption = root.findViewById(R.id.scaleOption);
        this.btnEnhance = root.findViewById(R.id.btnEnhance);
        this.layoutTutorial = root.findViewById(R.id.layoutTutorial);
        this.btnTutorialSpotlight = root.findViewById(R.id.btnTutorialSpotlight);
        this.btnTutorialNext = root.findViewById(R.id.btnTutorialNext);
        this.btnTutorialDismiss = root.findViewById(R.id.btnTutorialDismiss);
        this.layoutBeforeAfterTutorial = root.findViewById(R.id.layoutBeforeAfterTutorial);
        this.btnBeforeAfterTutorial = root.findViewById(R.id.btnBeforeAfterTutorial);
        this.btnBeforeAfterDismiss = root.findViewById(R.id.btnBeforeAfterDismiss);
    }

    public static ActivityEnhanceImageBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_enhance_image, null, false));
    }

    /**
     * Throws ClassCastException when the view is not a LinearLayout, for example when the layout's
     * root has been changed to another type.
     */
    public static ActivityEnhanceImageBinding bind(View view) {
        return new ActivityEnhanceImageBinding((LinearLayout) view);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
