package listeners;

import android.view.View;

import app.dialogs.EnhanceModeDialog;

/**
 * Click handler of the enhance-mode sheet; id selects the case.
 */
public final class ClickHandler implements View.OnClickListener {

  public final Object target;

  public final int id;

  public ClickHandler(Object target, int id) {
    this.target = target;
    this.id = id;
  }

  @Override
  public final void onClick(View view) {
    switch (id) {
      case 1:
      default: {
        // The sheet's close button.
        EnhanceModeDialog dialog = (EnhanceModeDialog) target;
        dialog.h0();
        return;
      }
    }
  }
}
