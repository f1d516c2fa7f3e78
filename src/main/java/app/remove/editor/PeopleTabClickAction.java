/*
 * Logs a click on the People tab with the current session id in the bundle; it changes no state
 * and returns Unit.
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

public final class PeopleTabClickAction extends Lambda implements Function0 {
    public final RemoveObjectActivity activity;

    public PeopleTabClickAction(RemoveObjectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int unused = RemoveObjectActivity.DEFAULT_INT;
        // The session id is read each time the action runs, so each event carries the session that
        // was current at that moment.
        Bundle bundle = BundleKt.bundleOf(new Pair<>("session_id", activity.getSessionId()));
        Analytics.getInstance().client.logEvent(null, "EDITOR_CLICK_TAB_PEOPLE", bundle, false);
        return Unit.INSTANCE;
    }
}
