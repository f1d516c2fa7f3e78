package app.dialogs;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

/**
 * The select-tier popup shown before saving a result: the pro option (ActionClickListener2 case
 * 1) or go on with the standard result. onDismissCallback runs whenever the popup goes away.
 */
public final class DownloadEnhanceImageFragment extends androidx.fragment.app.m_2 {

  public static final Companion Companion = new Companion();

  /** Tapped the pro option. */
  public interface TierSelectedListener {
    void onTierSelected();
  }

  /** The two ways out of the popup: upgrade to pro, or continue with the standard result. */
  public interface Callback {
    void onUpgrade();

    void onContinue();
  }

  public TierSelectedListener onTierSelectedCallback;

  public Callback callback;

  public Function0<Unit> onDismissCallback;

  public static final class Companion {
    private Companion() {
    }

    public DownloadEnhanceImageFragment newInstance(String service) {
      Bundle args = new Bundle();
      args.putString("BUNDLE_SERVICE", service);
      DownloadEnhanceImageFragment fragment = new DownloadEnhanceImageFragment();
      fragment.f0(args);
      return fragment;
    }
  }

  /** The service whose result is being saved (argument BUNDLE_SERVICE). */
  public final String getServiceMode() {
    Bundle args = this.h;
    String service = args == null ? null : args.getString("BUNDLE_SERVICE");
    return service == null ? "" : service;
  }

  @Override
  public final void F(Bundle savedInstanceState) {
    super.F(savedInstanceState);
    o0(R.style.CenterDialog);
  }

  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return p().inflate(R.layout.dialog_download_enhance, container, false);
  }

  @Override
  public final void S(View view) {
    // Without a listener of its own, the pro option does the Callback's upgrade, else opens the plans.
    Callback cb0 = this.callback;
    if (this.onTierSelectedCallback == null) {
      this.onTierSelectedCallback = cb0 != null ? cb0::onUpgrade
          : () -> g0(ixvelio.app.remove.screen.premium.PremiumPlanActivity.createIntent(getServiceMode(), false, c0()));
    }
    view.findViewById(R.id.layoutPro).setOnClickListener(new ActionClickListener2(this, 1));
    view.findViewById(R.id.vContinue).setOnClickListener(v -> {
      Callback cb = this.callback;
      if (cb != null) {
        cb.onContinue();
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
