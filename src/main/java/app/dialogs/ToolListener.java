package app.dialogs;

import android.app.Dialog;

/**
 * A button of CommonDialogFragment: its label, and what a tap does with the shown dialog.
 */
public interface ToolListener {

  String getLabel();

  void onAction(Dialog dialog);
}
