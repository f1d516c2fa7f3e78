/*
 * Stores a loading dialog's root, its content text and its spinner image, all passed to the
 * constructor. It only keeps them, and getRoot returns the ConstraintLayout root to satisfy
 * ViewBinding.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** View binding of its layout, written by hand. */
public final class LoadingDialogBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.TextView vContent;
    public final android.widget.ImageView vSpinner;

    public LoadingDialogBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.TextView vContent, android.widget.ImageView vSpinner) {
        this.root = root;
        this.vContent = vContent;
        this.vSpinner = vSpinner;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }
}
