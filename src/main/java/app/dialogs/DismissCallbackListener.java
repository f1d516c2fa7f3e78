/*
 * Popup dismiss listener that removes its type from PopupManager's shown set and then runs an
 * optional callback.
 */
package app.dialogs;

import android.widget.PopupWindow;

import functions.Action;

public final class DismissCallbackListener implements PopupWindow.OnDismissListener {

  public final PopupManager.Type typeKey;
  
  public final Action onDismissCallback;
  
  public DismissCallbackListener(PopupManager.Type typeKey, Action onDismissCallback) {
    this.typeKey = typeKey;
    this.onDismissCallback = onDismissCallback;
  }
  
  @Override
  public final void onDismiss() {
    PopupManager.Type type = this.typeKey;
    // The type is removed before the callback runs, so the callback already sees it gone.
    PopupManager.shownTypes.remove(type);
    Action callback = this.onDismissCallback;
    if (callback != null) {
      callback.invoke();
    }
  }
}
