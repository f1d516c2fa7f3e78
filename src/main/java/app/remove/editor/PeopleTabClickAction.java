package app.remove.editor;

import android.os.Bundle;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

/**
 * Logs a click on the people tab with the current session id. It changes no editor state.
 */
public final class PeopleTabClickAction extends di.l_2 implements ci.a_2 {
    public final RemoveObjectActivity activity;

    public PeopleTabClickAction(RemoveObjectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int unused = RemoveObjectActivity.DEFAULT_INT;
        Bundle bundle = b6.k_2.c("session_id", activity.getSessionId());
        jc.a_2.a().a.b(null, "EDITOR_CLICK_TAB_PEOPLE", bundle, false);
        return qh.l_2.a;
    }
}
