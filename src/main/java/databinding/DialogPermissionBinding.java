/*
 * Stores the three views of a permission dialog as the constructor receives them: the root and two
 * clickable rows, one for cancel and one for going to settings. No lookup happens here, and
 * nothing checks the views for null.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** View binding of its layout, written by hand. */
public final class DialogPermissionBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.LinearLayout vCancel;
    public final android.widget.LinearLayout vGoSetting;

    public DialogPermissionBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.LinearLayout vCancel, android.widget.LinearLayout vGoSetting) {
        this.root = root;
        this.vCancel = vCancel;
        this.vGoSetting = vGoSetting;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }
}
