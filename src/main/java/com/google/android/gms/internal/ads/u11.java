// The app's view binding of layout layout_suggestion_message, under the name the first commit gives it.
package com.google.android.gms.internal.ads;

import android.widget.ImageView;

public final class u11 {
    public final ImageView closeMessage;

    public u11(ImageView closeMessage) {
        this.closeMessage = closeMessage;
    }
}
