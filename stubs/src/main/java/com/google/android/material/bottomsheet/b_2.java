// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog under its obfuscated name
// b_2; g() is getBehavior().
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.widget.FrameLayout;

public class b_2 extends BottomSheetDialog {
    public b_2(Context context, int theme) {
        super(context, theme);
    }

    /** getBehavior */
    public BottomSheetBehavior<FrameLayout> g() {
        return getBehavior();
    }
}
