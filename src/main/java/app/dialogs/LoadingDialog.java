/*
 * Loading dialog that shows a spinning image and, optionally, titles passed as the dialog_title
 * string list in its arguments. With no titles the text view is hidden. With one title it is shown
 * as is. With two or more, the first is shown and LoadingTitleCycler is launched to move through
 * the list. The spinner animation starts each time the view is set up, and Q clears the window's
 * dim.
 */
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

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewbinding.ViewBindings;
import databinding.LoadingDialogBinding;
import functions.Action;

import java.util.List;

import ixvelio.app.remove.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import utils.AppHelpers;

/**
 * A non-cancelable loading dialog with a spinner and optional titles.
 */
public final class LoadingDialog extends androidx.fragment.app.m_2 {

  public final Lazy binding;
  
  public LoadingDialog() {
    final class InflateBinding extends Lambda implements Action {
      InflateBinding() {
        super(0);
      }

      @Override
      public final Object invoke() {
        // Both children are required; i holds the id being checked, so the exception names the
        // missing one.
        View inflate = LoadingDialog.this.p().inflate(R.layout.loading_dialog, null, false);
        int i = R.id.vContent;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.vContent);
        if (textView != null) {
          i = R.id.vSpinner;
          ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.vSpinner);
          if (imageView != null) {
            return new LoadingDialogBinding((ConstraintLayout) inflate, textView, imageView);
          }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
    binding = LazyKt.lazy(new InflateBinding());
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
    // Missing arguments or a missing key leave titles null, which is replaced by an empty list so
    // the checks below need no null test.
    List titles = bundle == null ? null : bundle.getStringArrayList("dialog_title");
    if (titles == null) {
      titles = CollectionsKt.emptyList();
    }
    View vContent = getBinding().vContent;
    vContent.setVisibility(!titles.isEmpty() ? 0 : 8);
    TextView contentText = getBinding().vContent;
    // An empty list yields null here, and the text is then cleared.
    String firstTitle = (String) CollectionsKt.firstOrNull(titles);
    contentText.setText(firstTitle == null ? "" : firstTitle);
    // Example: ["Uploading", "Processing"] shows Uploading now and hands both titles to the
    // cycler, while a single title starts no coroutine. The coroutine runs in a lifecycle scope,
    // which cancels it when that lifecycle is destroyed.
    if (titles.size() > 1) {
      BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(z()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadingTitleCycler(this, titles, null));
    }
    // A new rotation animation is started each time the view is set up.
    getBinding().vSpinner.startAnimation(AppHelpers.spinnerRotation());
  }
}
