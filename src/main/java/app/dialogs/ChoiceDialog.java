/*
 * Popup with a single choice. F applies the CenterDialog style, G inflates dialog_choice, and S
 * wires the choice row and the close button.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

/**
 * A popup with one choice (ActionClickListener case 1 runs onChoice) and close.
 */
public final class ChoiceDialog extends androidx.fragment.app.m_2 {

  /**
   * This field is public and may be null. No method of this class invokes it; the listener on
   * vChoice is given this dialog.
   */
  public Function0<Unit> onChoice;

  @Override
  public final void F(Bundle savedInstanceState) {
    super.F(savedInstanceState);
    o0(R.style.CenterDialog);
  }

  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return p().inflate(R.layout.dialog_choice, container, false);
  }

  @Override
  public final void S(View view) {
    view.findViewById(R.id.vChoice).setOnClickListener(new ActionClickListener(this, 1));
    view.findViewById(R.id.ibClose).setOnClickListener(v -> h0());
  }
}
