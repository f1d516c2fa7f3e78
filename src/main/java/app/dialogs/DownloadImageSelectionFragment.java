package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ixvelio.app.remove.R;

/**
 * The remove-object select-tier popup: the pro option (app.ui.ActionClickListener case 1) hands
 * the dialog to onTierSelected; the standard option closes it, and onDismissCallback runs whenever
 * the popup goes away.
 */
public final class DownloadImageSelectionFragment extends androidx.fragment.app.m_2 {

  /** The session the saved image belongs to (argument ARG_SESSION_ID). */
  public final Lazy<String> sessionId = LazyKt.lazy(() -> {
    Bundle args = this.h;
    return args == null ? null : (String) args.getSerializable("ARG_SESSION_ID");
  });

  public Function0<Unit> onDismissCallback;

  /** Runs when the standard option is tapped, before the popup closes (it picks the quality). */
  public Function0<?> onStandardSelected;

  /** Runs with the shown dialog when the pro option is tapped. */
  public Function1<Dialog, ?> onTierSelected;

  @Override
  public final void F(Bundle savedInstanceState) {
    super.F(savedInstanceState);
    o0(R.style.CenterDialog);
  }

  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return p().inflate(R.layout.dialog_download_selection, container, false);
  }

  @Override
  public final void S(View view) {
    view.findViewById(R.id.layoutPro).setOnClickListener(new app.ui.ActionClickListener(this, 1));
    view.findViewById(R.id.layoutStandard).setOnClickListener(v -> {
      if (onStandardSelected != null) {
        onStandardSelected.invoke();
      }
      h0();
    });
    view.findViewById(R.id.ibClose).setOnClickListener(v -> h0());
  }

  @Override
  public final void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    Function0<Unit> dismissCallback = this.onDismissCallback;
    if (dismissCallback != null) {
      dismissCallback.invoke();
    }
  }
}
