package listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import app.dialogs.ErrorPopupDialog;

/**
 * Click handler of the error popup; id selects the case.
 */
public final class ClickRouter implements View.OnClickListener {

  public final Object target;

  public final int id;

  public ClickRouter(Object target, int id) {
    this.target = target;
    this.id = id;
  }

  @Override
  public final void onClick(View view) {
    switch (id) {
      case 2:
      default: {
        // vGoSetting: closes the popup; for a connection problem (any type but the server error,
        // 2) it opens the system's network settings.
        ErrorPopupDialog dialog = (ErrorPopupDialog) target;
        if (dialog.errorType != 2) {
          try {
            dialog.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
          } catch (ActivityNotFoundException e) {
            // No settings screen on this device; closing the popup is all that is left.
          }
        }
        dialog.h0();
        return;
      }
    }
  }
}
