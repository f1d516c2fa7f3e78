/*
 * Stores an error popup's image, title, content text and go-to-settings row together with its
 * ConstraintLayout root, all passed in ready-made. The class holds no logic: getRoot returns the
 * stored root, and any view the caller leaves null stays null in its field.
 */
package databinding;

import androidx.viewbinding.ViewBinding;

/** View binding of its layout, written by hand. */
public final class ErrorPopupBinding implements ViewBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout root;
    public final android.widget.ImageView imgMain;
    public final android.widget.TextView tvContent;
    public final android.widget.TextView tvTitle;
    public final android.widget.LinearLayout vGoSetting;

    public ErrorPopupBinding(androidx.constraintlayout.widget.ConstraintLayout root, android.widget.ImageView imgMain, android.widget.TextView tvContent, android.widget.TextView tvTitle, android.widget.LinearLayout vGoSetting) {
        this.root = root;
        this.imgMain = imgMain;
        this.tvContent = tvContent;
        this.tvTitle = tvTitle;
        this.vGoSetting = vGoSetting;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }
}
