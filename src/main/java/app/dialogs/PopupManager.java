package app.dialogs;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import functions.Action;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.R;

/**
 * Shows one tooltip popup per type at a time; a type stays in shownTypes until its popup is
 * dismissed (DismissCallbackListener).
 */
public final class PopupManager {

  public enum Type {
    REMOVAL(R.string.tooltip_removal),
    BRUSH(R.string.tooltip_brush),
    LASSO(R.string.tooltip_lasso);

    public final int textRes;

    Type(int textRes) {
      this.textRes = textRes;
    }
  }

  public static final Set<Type> shownTypes = new HashSet<>();

  private PopupManager() {
  }

  /**
   * Shows the type's text in a popup below anchor, offsetDp lower, unless a popup of this type is
   * already shown. onDismiss (may be null) runs when the popup goes away.
   */
  public static PopupWindow show(View anchor, Type type, int offsetDp, Function0<?> onDismiss) {
    if (shownTypes.contains(type)) {
      return null;
    }
    float density = anchor.getResources().getDisplayMetrics().density;
    TextView content = new TextView(anchor.getContext());
    content.setText(type.textRes);
    int padding = (int) (8 * density);
    content.setPadding(padding, padding, padding, padding);
    content.setBackgroundResource(R.drawable.bg_rounded_action_sheet);
    PopupWindow popup = new PopupWindow(content, -2, -2, false);
    popup.setOutsideTouchable(true);
    Action callback = onDismiss == null ? null : onDismiss::invoke;
    popup.setOnDismissListener(new DismissCallbackListener(type, callback));
    shownTypes.add(type);
    popup.showAsDropDown(anchor, 0, (int) (offsetDp * density), Gravity.START);
    return popup;
  }
}
