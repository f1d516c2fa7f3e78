package actions;

import android.view.View;

import app.remove.listeners.ClickDispatcher;

/** A tappable action row; a tap tells its listener. */
public final class ActionItem {
    /** Told when the action is tapped. */
    public interface OnActionListener {
        void onAction(ActionItem item);
    }

    public final String label;
    public OnActionListener listener;

    public ActionItem(String label, OnActionListener listener) {
        this.label = label;
        this.listener = listener;
    }

    /** Makes view this action's button. */
    public void bind(View view) {
        view.setOnClickListener(new ClickDispatcher(this, 1));
    }
}
