/*
 * A bottom sheet that inflates sheet_simple: G returns that layout, and S sets the click listener
 * of ibClose to a ClickDispatcher built with this sheet.
 */
package sheets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.remove.listeners.ClickDispatcher;

import ixvelio.app.remove.R;

/**
 * A plain bottom sheet whose close button (ClickDispatcher case 4) dismisses it.
 */
public final class SimpleBottomSheet extends com.google.android.material.bottomsheet.c_2 {

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false: the container only supplies layout parameters and does not receive the view.
        return p().inflate(R.layout.sheet_simple, container, false);
    }

    @Override
    public final void S(View view) {
        view.findViewById(R.id.ibClose).setOnClickListener(new ClickDispatcher(this, 4));
    }
}
