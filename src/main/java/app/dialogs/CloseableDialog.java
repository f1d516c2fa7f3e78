/*
 * Popup with only a close button. F applies the CenterDialog style, G inflates dialog_closeable,
 * and S hands ibClose a listener built with this dialog. The class keeps no state of its own.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixvelio.app.remove.R;

/**
 * A popup whose close button cancels it (app.ui.ToolbarClickListener case 2).
 */
public final class CloseableDialog extends androidx.fragment.app.m_2 {

  @Override
  public final void F(Bundle savedInstanceState) {
    super.F(savedInstanceState);
    o0(R.style.CenterDialog);
  }

  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return p().inflate(R.layout.dialog_closeable, container, false);
  }

  @Override
  public final void S(View view) {
    view.findViewById(R.id.ibClose).setOnClickListener(new app.ui.ToolbarClickListener(this, 2));
  }
}
