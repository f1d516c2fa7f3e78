/*
 * Handles clicks for two editor controls, and the mode passed at construction picks which one.
 * Mode 0 logs a back click tagged with the current session id, then runs the activity's back
 * handling. Any other mode logs a bad Magic Fill rating with an empty bundle and tells the view
 * model that the rating is done.
 */
package app.remove.editor;

import android.os.Bundle;
import android.view.View;

import analytics.Analytics;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

import androidx.core.os.BundleKt;

public final class EditorClickListener implements View.OnClickListener {
    public final int mode;
    public final RemoveObjectActivity activity;

    public EditorClickListener(RemoveObjectActivity removeObjectActivity, int mode) {
        this.mode = mode;
        this.activity = removeObjectActivity;
    }

    @Override
    public final void onClick(View view) {
        RemoveObjectActivity removeObjectActivity = this.activity;
        switch (this.mode) {
            case 0: {
                Bundle bundle = BundleKt.bundleOf(new kotlin.Pair<>("session_id", removeObjectActivity.getSessionId()));
                // The event is logged before onBackPressed runs, so it is sent even when the back
                // handling finishes the activity.
                Analytics.getInstance().client.logEvent(null, "EDITOR_CLICK_BACK", bundle, false);
                removeObjectActivity.onBackPressed();
                return;
            }
            default: {
                Bundle bundle = new Bundle();
                Analytics.getInstance().client.logEvent(null, "RATE_MAGIC_FILL_BAD", bundle, false);
                removeObjectActivity.getViewModel().onMagicFillRated();
                return;
            }
        }
    }
}
