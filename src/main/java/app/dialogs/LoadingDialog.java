package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import collections.EmptyItems;
import collections.ListUtils;

import com.google.android.gms.internal.ads.ft0;
import com.google.android.gms.internal.ads.qp1;
import com.google.android.gms.internal.ads.qq1;

import core.LazyValue;
import databinding.LoadingDialogBinding;
import functions.Action;

import java.util.List;

import runtime.LambdaBase;
import ixvelio.app.remove.R;

/**
 * A non-cancelable loading dialog with a spinner and optional titles.
 */
public final class LoadingDialog extends androidx.fragment.app.m_2 {

  public final LazyValue binding;
  
  public LoadingDialog() {
    final class InflateBinding extends LambdaBase implements Action {
      InflateBinding() {
        super(0);
      }

      @Override
      public final Object invoke() {
        View inflate = LoadingDialog.this.p().inflate(R.layout.loading_dialog, null, false);
        // i tracks the ID being looked up, so the exception names the first view missing from
        // loading_dialog.
        int i = R.id.vContent;
        TextView textView = (TextView) qp1.c(R.id.vContent, inflate);
        if (textView != null) {
          i = R.id.vSpinner;
          ImageView imageView = (ImageView) qp1.c(R.id.vSpinner, inflate);
          if (imageView != null) {
            return new LoadingDialogBinding((ConstraintLayout) inflate, textView, imageView);
          }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
    binding = ft0.d(new InflateBinding());
  }
  
  public final LoadingDialogBinding getBinding() {
    return (LoadingDialogBinding) binding.getValue();
  }
  
  @Override
  public final void F(Bundle savedInstanceState) {
    super.F(savedInstanceState);
    o0(R.style.LoadingDialogStyle);
  }
  
  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    n0(false);
    ConstraintLayout root = getBinding().root;
    return root;
  }
  
  @Override
  public final void Q() {
    super.Q();
    // When I0 or its window is null, the dim flag is left as it is.
    Dialog dialog = this.I0;
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // Remove the dim behind the dialog
        window.clearFlags(2);
      }
    }
  }
  
  @Override
  public final void S(View view) {
    Bundle bundle = this.h;
    // Titles come from the "dialog_title" string list. Missing arguments or a missing key give an
    // empty list.
    List titles = bundle == null ? null : bundle.getStringArrayList("dialog_title");
    if (titles == null) {
      titles = EmptyItems.INSTANCE;
    }
    View vContent = getBinding().vContent;
    // The content text is hidden (GONE) when there are no titles.
    vContent.setVisibility(!titles.isEmpty() ? 0 : 8);
    TextView contentText = getBinding().vContent;
    String firstTitle = (String) ListUtils.firstOrNull(titles);
    // The first title is shown at once. An empty list gives "".
    contentText.setText(firstTitle == null ? "" : firstTitle);
    // The cycler starts only for two or more titles, so a single title stays fixed.
    if (titles.size() > 1) {
      kotlinx.coroutines.h_2.g(androidx.lifecycle.x_2.b(z()), null, 0, new LoadingTitleCycler(this, titles, null), 3);
    }
    // The spinner animation starts on every call.
    getBinding().vSpinner.startAnimation(qq1.e());
  }
}
