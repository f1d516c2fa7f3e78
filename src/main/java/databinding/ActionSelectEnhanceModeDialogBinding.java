/*
 * Holds the five views of a dialog that has a close button, a preview image, and free and pro
 * option areas. The caller passes each view in already found. There is no inflate or bind method,
 * so whoever builds this must look the views up in the layout first, and nothing here checks them
 * for null.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** View binding of its layout, written by hand. */
public final class ActionSelectEnhanceModeDialogBinding implements ViewBinding {
    public final android.widget.ScrollView root;
    public final android.widget.ImageButton ibClose;
    public final androidx.appcompat.widget.AppCompatImageView ivSelectedImage;
    public final android.widget.LinearLayout layoutFree;
    public final androidx.constraintlayout.widget.ConstraintLayout layoutPro;

    public ActionSelectEnhanceModeDialogBinding(android.widget.ScrollView root, android.widget.ImageButton ibClose, androidx.appcompat.widget.AppCompatImageView ivSelectedImage, android.widget.LinearLayout layoutFree, androidx.constraintlayout.widget.ConstraintLayout layoutPro) {
        this.root = root;
        this.ibClose = ibClose;
        this.ivSelectedImage = ivSelectedImage;
        this.layoutFree = layoutFree;
        this.layoutPro = layoutPro;
    }

    @Override
    public android.widget.ScrollView getRoot() {
        return root;
    }
}
