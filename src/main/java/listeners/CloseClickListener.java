package listeners;

import android.app.Activity;
import android.view.View;

import ixvelio.app.remove.screen.picker.ImagePickerActivity;

/** A close or back button; {@code kind} says whose. */
public final class CloseClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CloseClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8:
                // The picker's back button does what the back key does.
                ((ImagePickerActivity) target).onBackPressed();
                return;
            default:
                ((Activity) target).finish();
        }
    }
}
