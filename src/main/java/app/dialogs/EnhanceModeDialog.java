/*
 * Bottom sheet that previews an image and offers two options for it. The image Uri and an optional
 * sample flag come from the fragment arguments, and view setup fails with IllegalArgumentException
 * when the Uri is absent. The free option passes the Uri and flag to PickImageClickListener, the
 * pro option uses ActionClickListener action 0, and the close button gets a ClickHandler. The
 * binding is inflated lazily and reused.
 */
package app.dialogs;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import databinding.ActionSelectEnhanceModeDialogBinding;
import functions.Action;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Lambda;
import listeners.ClickHandler;
import ixvelio.app.remove.R;

public final class EnhanceModeDialog extends com.google.android.material.bottomsheet.c_2 {

  public final Lazy binding;
  
  public EnhanceModeDialog() {
    // Checks each required child by id, keeping the id in i so a failure names the missing view.
    // The two text views are checked but not stored in the binding.
    final class InflateBinding extends Lambda implements Action {
      InflateBinding() {
        super(0);
      }

      @Override
      public final Object invoke() {
        View inflate = EnhanceModeDialog.this.p().inflate(R.layout.action_select_enhance_mode_dialog, null, false);
        int i = R.id.ibClose;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.ibClose);
        if (imageButton != null) {
          i = R.id.ivSelectedImage;
          AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.ivSelectedImage);
          if (appCompatImageView != null) {
            i = R.id.layoutFree;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.layoutFree);
            if (linearLayout != null) {
              i = R.id.layoutPro;
              ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.layoutPro);
              if (constraintLayout != null) {
                i = R.id.tvProSubtitle;
                TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvProSubtitle);
                if (textView != null) {
                  i = R.id.tvProTitle;
                  TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.tvProTitle);
                  if (textView2 != null) {
                    return new ActionSelectEnhanceModeDialogBinding((ScrollView) inflate, imageButton, appCompatImageView, linearLayout, constraintLayout);
                  }
                }
              }
            }
          }
        }
        String resourceName = inflate.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
    }
    this.binding = LazyKt.lazy(new InflateBinding());
  }
  
  public final ActionSelectEnhanceModeDialogBinding getBinding() {
    return (ActionSelectEnhanceModeDialogBinding) binding.getValue();
  }
  
  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    ScrollView root = getBinding().root;
    return root;
  }
  
  @Override
  public final void S(View view) {
    Uri imageUri;
    Dialog dialog = I0;
    // With any other dialog type there is no behavior, and the sheet keeps its default state.
    com.google.android.material.bottomsheet.b_2 bottomSheetDialog = dialog instanceof com.google.android.material.bottomsheet.b_2 ? (com.google.android.material.bottomsheet.b_2) dialog : null;
    BottomSheetBehavior<FrameLayout> behavior = bottomSheetDialog == null ? null : bottomSheetDialog.g();
    if (behavior != null) {
      // 3 is BottomSheetBehavior.STATE_EXPANDED, which opens the sheet fully when its view is set
      // up.
      behavior.setState(3);
    }
    Bundle args = this.h;
    if (args == null) {
      imageUri = null;
    } else {
      // IMAGE_URI must hold a Uri; missing arguments or a missing key both give null and reach the
      // exception below.
      imageUri = (Uri) args.getParcelable("IMAGE_URI");
    }
    if (imageUri == null) {
      throw new IllegalArgumentException("Required value was null.".toString());
    } else {
      Bundle args2 = this.h;
      // Missing arguments or a missing IS_SAMPLE key both give false.
      boolean isSample = Boolean.TRUE.equals(args2 != null ? Boolean.valueOf(args2.getBoolean("IS_SAMPLE")) : null);
      AppCompatImageView ivSelectedImage = getBinding().ivSelectedImage;
      ImageLoader imageLoader = Coil.imageLoader(ivSelectedImage.getContext());
      ImageRequest.Builder request = new ImageRequest.Builder(ivSelectedImage.getContext());
      request.data(imageUri);
      request.target(ivSelectedImage);
      // enqueue loads asynchronously; the preview appears once Coil delivers the result to the
      // target view.
      imageLoader.enqueue(request.build());
      // The Uri and sample flag are captured now, so the free option uses the values read at
      // setup.
      getBinding().layoutFree.setOnClickListener(new PickImageClickListener(this, imageUri, isSample));
      getBinding().layoutPro.setOnClickListener(new ActionClickListener(this, 0));
      ImageButton imageButton = getBinding().ibClose;
      imageButton.setOnClickListener(new ClickHandler(this, 1));
      return;
    }
  }
  
  @Override
  public final Dialog l0(Bundle savedInstanceState) {
    // Builds the sheet's dialog with the ActionSheetStyle theme.
    return new com.google.android.material.bottomsheet.b_2(c0(), R.style.ActionSheetStyle);
  }
}
