/*
 * Logs that the revert popup was cancelled, tagged with the current session id. Nothing is
 * reverted and no editor state changes.
 */
package app.remove.editor;

import analytics.Analytics;
import android.os.Bundle;
import androidx.core.os.BundleKt;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RevertCancelAction extends Lambda implements Function0 {
    public final RemoveObjectActivity activity;

    public RevertCancelAction(RemoveObjectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int unused = RemoveObjectActivity.DEFAULT_INT;
        // The session id is read when the action runs, not when it was created.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("session_id", activity.getSessionId()));
        Analytics.getInstance().client.logEvent(null, "POPUP_REVERT_CLICK_CANCEL", bundle, false);
        return Unit.INSTANCE;
    }
}
