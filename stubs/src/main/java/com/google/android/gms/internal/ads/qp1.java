// Stand-in for viewbinding's ViewBindings.findChildViewById(root, id) under the obfuscated name qp1.c (arguments id, root).
package com.google.android.gms.internal.ads;

import android.view.View;
import android.view.ViewGroup;

public final class qp1 {

    @SuppressWarnings("unchecked")
    public static <T extends View> T c(int id, View rootView) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        for (int i = 0; i < rootViewGroup.getChildCount(); i++) {
            View view = rootViewGroup.getChildAt(i).findViewById(id);
            if (view != null) {
                return (T) view;
            }
        }
        return null;
    }
}
