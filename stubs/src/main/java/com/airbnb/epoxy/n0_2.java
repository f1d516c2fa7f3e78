// Stand-in for Epoxy's OnModelClickListener under its obfuscated name n0_2 (declaration only, for the library copy app/runtime/CallbackAdapterTwo).
package com.airbnb.epoxy;

import android.view.View;

public interface n0_2 {

    void e(u_2 model, Object parentView, View clickedView, int position);
}
