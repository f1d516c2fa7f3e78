/*
 * Error dialog whose view setup chooses its content from errorType and wires the single action row
 * to a ClickRouter. Type 1, the constructor default, keeps the image and text from the layout.
 * Type 2 swaps in the server error image and the unknown-error strings. errorType is read only
 * during view setup, so it must be set before the view is created.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import databinding.ErrorPopupBinding;
import functions.Action;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import listeners.ClickRouter;
import ixvelio.app.remove.R;

public final class ErrorPopupDialog extends androidx.fragment.app.m_2 {

  /**
   * Only 2 changes the content; 1 and any other value keep the layout's own image and text.
   */
  public int errorType;
  
  public final Lazy binding;
  
  public ErrorPopupDialog() {
    final class InflateBinding extends Lambda implements Action {
      InflateBinding() {
        super(0);
      }

      @Override
      public final Object invoke() {
        // Looks up each required child in order; i holds the id being checked, so the thrown
        // exception names the first one missing.
        View inflate = ErrorPopupDialog.this.p().inflate(R.layout.error_popup, null, false);
        int i = R.id.imgMain;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imgMain);
        if (imageView != null) {
          i = R.id.tvContent;
          TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvContent);
          if (textView != null) {
            i = R.id.tvTitle;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvTitle);
            if (textView2 != null) {
              i = R.id.vGoSetting;
              LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.vGoSetting);
              if (linearLayout != null) {
                return new ErrorPopupBinding((ConstraintLayout) inflate, imageView, textView, textView2, linearLayout);
              }
            }
          }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
    this.errorType = 1;
    this.binding = LazyKt.lazy(new InflateBinding());
  }
  
  public final ErrorPopupBinding getBinding() {
    return (ErrorPopupBinding) binding.getValue();
  }
  
  @Override
  public final void F(Bundle savedInstanceState) {
    super.F(savedInstanceState);
    o0(R.style.CenterDialog);
  }
  
  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Dialog dialog = this.I0;
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // The rounded background is applied only when the dialog and its window already exist.
        window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
      }
    }
    n0(false);
    ConstraintLayout root = getBinding().root;
    return root;
  }
  
  @Override
  public final void S(View view) {
    // Error type 2 shows the generic server error
    if (this.errorType == 2) {
      ImageView imgMain = getBinding().imgMain;
      imgMain.setImageResource(R.drawable.ic_server_error);
      TextView tvTitle = getBinding().tvTitle;
      String string = x(R.string.popup_error_unknown_title);
      tvTitle.setText(string);
      TextView tvContent = getBinding().tvContent;
      String string2 = x(R.string.popup_error_unknown_body);
      tvContent.setText(string2);
    }
    // The listener is attached for every error type.
    getBinding().vGoSetting.setOnClickListener(new ClickRouter(this, 2));
  }
}
