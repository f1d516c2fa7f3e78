// Stand-in for the IronSource ads SDK's banner view (com.ironsource.mediationsdk.IronSourceBannerLayout); no ads are shown, so it stays empty.
package com.ironsource.mediationsdk;

import android.content.Context;
import android.widget.FrameLayout;

public class IronSourceBannerLayout extends FrameLayout {

    public IronSourceBannerLayout(Context context) {
        super(context);
    }

    private boolean destroyed;

    public boolean isDestroyed() {
        return destroyed;
    }

    void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
