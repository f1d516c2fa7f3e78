/*
 * Shows a dialog with an optional icon, title, content text and up to two buttons, all configured
 * by assigning the public fields after construction. The view binding is inflated lazily on first
 * use and reused. View setup reads the fields once, so values changed after the view is built do
 * not appear. The dialog's window is widened to 80% of the display width, and the dismiss callback
 * runs after the base dismissal.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import androidx.viewbinding.ViewBindings;
import databinding.DialogCommonBinding;
import functions.Action;
import ixvelio.app.remove.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;

/**
 * A common dialog used for simple actions.
 */
public final class CommonDialogFragment extends androidx.fragment.app.m_2 {

  /**
   * Optional; run on each dismissal, after the base class handles it.
   */
  public kotlin.jvm.functions.Function0<kotlin.Unit> onDismissCallback;
  
  /**
   * When null, the primary button is hidden; otherwise its label becomes the button text.
   */
  public ToolListener primaryAction;
  
  /**
   * Shown only when non-null and its label is not empty.
   */
  public ToolListener secondaryAction;
  
  /**
   * Drawable resource for the icon; null hides the icon view.
   */
  public Integer iconResId;
  
  /**
   * An empty title hides the title view.
   */
  public String titleText = "";
  
  public CharSequence contentText = "";
  
  /**
   * Applied to both title and content; 17 is Gravity.CENTER (CENTER_HORIZONTAL 1 plus
   * CENTER_VERTICAL 16).
   */
  public int textGravity = 17;
  
  public final Lazy binding;
  
  public CommonDialogFragment() {
    // Looks up each required child in order; i tracks the id currently being checked, so the
    // exception names the first view that is missing.
    final class InflateBinding extends Lambda implements Action {
      InflateBinding() {
        super(0);
      }

      @Override
      public final Object invoke() {
        View inflate = CommonDialogFragment.this.p().inflate(R.layout.dialog_common, null, false);
        int i = R.id.ivIcon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.ivIcon);
        if (imageView != null) {
          i = R.id.tvContent;
          TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvContent);
          if (textView != null) {
            i = R.id.tvTitle;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvTitle);
            if (textView2 != null) {
              i = R.id.vPrimary;
              AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.vPrimary);
              if (appCompatButton != null) {
                i = R.id.vSecondary;
                AppCompatButton appCompatButton2 = (AppCompatButton) ViewBindings.findChildViewById(inflate, R.id.vSecondary);
                if (appCompatButton2 != null) {
                  return new DialogCommonBinding((LinearLayout) inflate, imageView, textView, textView2, appCompatButton, appCompatButton2);
                }
              }
            }
          }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
    // Kotlin's lazy is synchronized by default, so the layout is inflated at most once per
    // fragment instance.
    binding = LazyKt.lazy(new InflateBinding());
  }
  
  public final DialogCommonBinding getBinding() {
    return (DialogCommonBinding) binding.getValue();
  }
  
  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Dialog dialog = this.I0;
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
      }
    }
    n0(false);
    LinearLayout root = getBinding().root;
    return root;
  }
  
  @Override
  public final void S(View view) {
    View tvTitle = getBinding().tvTitle;
    // Visibility 0 is VISIBLE and 8 is GONE, so an empty title collapses its space instead of
    // leaving a blank row.
    tvTitle.setVisibility(this.titleText.length() > 0 ? 0 : 8);
    getBinding().tvTitle.setText(this.titleText);
    getBinding().tvContent.setText(this.contentText);
    View vSecondary = getBinding().vSecondary;
    ToolListener secondary = this.secondaryAction;
    boolean showSecondary;
    if (secondary != null) {
      String label = secondary.getLabel();
      // Worked cases: a null label gives Boolean.TRUE.equals(null) = false and the button shows;
      // an empty label gives true and it hides; "Cancel" gives false and it shows.
      showSecondary = !Boolean.TRUE.equals(label != null ? Boolean.valueOf(label.length() == 0) : null);
    } else {
      showSecondary = false;
    }
    vSecondary.setVisibility(showSecondary ? 0 : 8);
    View vPrimary = getBinding().vPrimary;
    // Unlike the secondary, the primary button shows whenever an action is set, even with an empty
    // label.
    vPrimary.setVisibility(this.primaryAction != null ? 0 : 8);
    TextView secondaryButton = getBinding().vSecondary;
    ToolListener secondaryForLabel = this.secondaryAction;
    secondaryButton.setText(secondaryForLabel != null ? secondaryForLabel.getLabel() : null);
    TextView primaryButton = getBinding().vPrimary;
    ToolListener primary = this.primaryAction;
    primaryButton.setText(primary != null ? primary.getLabel() : null);
    Integer icon = this.iconResId;
    // Without an id the layout's drawable stays in place, though the icon view is hidden just
    // below.
    if (icon != null) {
      getBinding().ivIcon.setImageResource(icon.intValue());
    }
    View ivIcon = getBinding().ivIcon;
    ivIcon.setVisibility(this.iconResId != null ? 0 : 8);
    getBinding().tvTitle.setGravity(this.textGravity);
    getBinding().tvContent.setGravity(this.textGravity);
    getBinding().vSecondary.setOnClickListener(new ToolbarClickListener2(this, 1));
    getBinding().vPrimary.setOnClickListener(new RevertClickListener(this, 1));
  }
  
  @Override
  public final Dialog l0(Bundle savedInstanceState) {
    Dialog createDialog = super.l0(savedInstanceState);
    Window window = createDialog.getWindow();
    if (window != null) {
      // The decor first: making it later would reset a floating window to WRAP_CONTENT.
      window.getDecorView();
      // Width is 80% of the display width, truncated: 1080 px gives 864. The height of -2 is
      // WRAP_CONTENT.
      window.setLayout((int) (0.8 * this.u().getDisplayMetrics().widthPixels), -2);
    }
    return createDialog;
  }
  
  @Override
  public final void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // Runs after the base dismissal; a null callback is skipped.
    kotlin.jvm.functions.Function0<kotlin.Unit> callback = this.onDismissCallback;
    if (callback != null) {
      callback.invoke();
    }
  }
}
