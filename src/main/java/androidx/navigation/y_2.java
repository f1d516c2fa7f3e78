// The app's view binding of layout layout_magic_fill_feedback, under the name the first commit gives it.
package androidx.navigation;

import android.widget.ImageView;

public final class y_2 {
    public final ImageView bad;
    public final ImageView closeMessage;
    public final ImageView good;

    public y_2(ImageView bad, ImageView closeMessage, ImageView good) {
        this.bad = bad;
        this.closeMessage = closeMessage;
        this.good = good;
    }
}
