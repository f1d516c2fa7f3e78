// The app's view binding of layout layout_magic_fill_message, under the name the first commit gives it.
package androidx.navigation.fragment;

import android.widget.ImageView;
import android.widget.TextView;

public final class b_2 {
    public final ImageView closeMessage;
    public final TextView magicFillMessage;

    public b_2(ImageView closeMessage, TextView magicFillMessage) {
        this.closeMessage = closeMessage;
        this.magicFillMessage = magicFillMessage;
    }
}
