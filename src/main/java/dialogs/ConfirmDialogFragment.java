/*
 * Shows dialog_confirm with a title, message and button texts the caller sets. S copies the public
 * fields into the views once, so they must be set before the view is created; later changes to the
 * fields do not reach the screen.
 */
package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.remove.listeners.ClickDispatcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

/**
 * The confirm popup of BaseActivity.showConfirmDialog: OK (ClickDispatcher case 2) runs
 * confirmCallback, cancel runs cancelCallback; both close the popup.
 */
public final class ConfirmDialogFragment extends androidx.fragment.app.m_2 {

  /**
   * Defaults to empty, so a dialog whose title is never set hides the title view; null hides it as
   * well.
   */
  public String title = "";

  public String message;

  public String cancelText;

  public String okText;

  public Function0<Unit> confirmCallback;

  public Function0<Unit> cancelCallback;

  @Override
  public final void F(Bundle savedInstanceState) {
    super.F(savedInstanceState);
    o0(R.style.CenterDialog);
  }

  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return p().inflate(R.layout.dialog_confirm, container, false);
  }

  @Override
  public final void S(View view) {
    TextView tvTitle = view.findViewById(R.id.tvTitle);
    tvTitle.setText(title);
    // For example, title "" gives GONE and the message sits at the top, while title "Delete?"
    // gives VISIBLE.
    tvTitle.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
    ((TextView) view.findViewById(R.id.tvContent)).setText(message);
    TextView ok = view.findViewById(R.id.vOk);
    ok.setText(okText);
    ok.setOnClickListener(new ClickDispatcher(this, 2));
    TextView cancel = view.findViewById(R.id.vCancel);
    cancel.setText(cancelText);
    // The cancel callback runs before h0 is called. A null callback goes straight to h0.
    cancel.setOnClickListener(v -> {
      // The callback is read into a local once, so the null check and the call see the same value.
      Function0<Unit> onCancel = this.cancelCallback;
      if (onCancel != null) {
        onCancel.invoke();
      }
      h0();
    });
  }
}
