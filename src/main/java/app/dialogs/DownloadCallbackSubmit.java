/*
 * Saved-result popup. The caller sets the image and callback fields before the view is built, and
 * S shows the image and connects each button. Share, save-again and edit run their callbacks
 * through run. Go-home, the premium banner and close use shared listener classes that are given
 * this dialog.
 */
package app.dialogs;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

/**
 * The saved-image popup: the result, and share, save again, edit, go home (app.ui
 * ActionClickListener case 2), close (app.ui ToolbarClickListener case 3) and the premium banner
 * (ClickDispatcher case 3).
 */
public final class DownloadCallbackSubmit extends androidx.fragment.app.m_2 {

  public Uri resultImage;

  public Bitmap resultBitmap;

  /** The services the result can be edited with next. */
  public List<String> supportedServices;

  public Function0<Unit> onShare;

  public Function0<Unit> onSaveAgain;

  public Function0<Unit> onEdit;

  public Function0<Unit> onGoHome;

  public Function0<Unit> onClose;

  @Override
  public final void F(Bundle savedInstanceState) {
    super.F(savedInstanceState);
    o0(R.style.CenterDialog);
  }

  @Override
  public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return p().inflate(R.layout.dialog_saved_image, container, false);
  }

  @Override
  public final void S(View view) {
    ImageView ivResult = view.findViewById(R.id.ivResult);
    // When both are set, the bitmap is used and the uri is ignored; with neither, the ImageView
    // keeps what the layout gives it.
    if (resultBitmap != null) {
      ivResult.setImageBitmap(resultBitmap);
    } else if (resultImage != null) {
      ivResult.setImageURI(resultImage);
    }
    view.findViewById(R.id.vShare).setOnClickListener(v -> run(onShare));
    view.findViewById(R.id.vSaveAgain).setOnClickListener(v -> run(onSaveAgain));
    view.findViewById(R.id.vEdit).setOnClickListener(v -> run(onEdit));
    view.findViewById(R.id.vGoHome).setOnClickListener(new app.ui.ActionClickListener(this, 2));
    view.findViewById(R.id.vPremiumBanner).setOnClickListener(new app.remove.listeners.ClickDispatcher(this, 3));
    View.OnClickListener close = new app.ui.ToolbarClickListener(this, 3);
    // A close tap first passes the tapped view to the shared listener and only then calls h0.
    view.findViewById(R.id.ibClose).setOnClickListener(v -> {
      close.onClick(v);
      h0();
    });
  }

  /**
   * Every callback is optional: a null field makes its button do nothing.
   */
  private static void run(Function0<Unit> action) {
    if (action != null) {
      action.invoke();
    }
  }
}
