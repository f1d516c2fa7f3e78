package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import base.SharingPrompt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

/**
 * The share-the-app prompt: share (SecondaryClickListener case 1) or close (PrimaryClickListener
 * case 1).
 */
public final class ShareDialogFragment extends androidx.fragment.app.m_2 {

  /** Where the prompt was opened from; null when opened from the settings. */
  public SharingPrompt source;

  public Function0<Unit> onShareCallback;

  @Override
  public final void F(Bundle savedInstanceState) {
    super.F(savedInstanceState);
    o0(R.style.CenterDialog);
  }

  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return p().inflate(R.layout.dialog_share_app, container, false);
  }

  @Override
  public final void S(View view) {
    view.findViewById(R.id.vShare).setOnClickListener(new SecondaryClickListener(this, 1));
    view.findViewById(R.id.ibClose).setOnClickListener(new PrimaryClickListener(this, 1));
  }
}
