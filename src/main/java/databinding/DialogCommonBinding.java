/*
 * Stores the views of a common dialog: an icon, title and content texts, and primary and secondary
 * AppCompat buttons. All six arrive in the constructor already found, so the class only keeps
 * them. getRoot returns the LinearLayout the caller passed.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** View binding of its layout, written by hand. */
public final class DialogCommonBinding implements ViewBinding {
    public final android.widget.LinearLayout root;
    public final android.widget.ImageView ivIcon;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvTitle;
    public final androidx.appcompat.widget.AppCompatButton vPrimary;
    public final androidx.appcompat.widget.AppCompatButton vSecondary;

    public DialogCommonBinding(android.widget.LinearLayout root, android.widget.ImageView ivIcon, android.widget.TextView tvContent, android.widget.TextView tvTitle, androidx.appcompat.widget.AppCompatButton vPrimary, androidx.appcompat.widget.AppCompatButton vSecondary) {
        this.root = root;
        this.ivIcon = ivIcon;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vPrimary = vPrimary;
        this.vSecondary = vSecondary;
    }

    @Override
    public android.widget.LinearLayout getRoot() {
        return root;
    }
}
