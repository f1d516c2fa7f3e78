package app.remove.editor;

import android.os.Bundle;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

/**
 * Same as the people tab action but under "EDITOR_CLICK_TAB_OTHER". It only logs.
 */
public final class OtherTabClickAction extends di.l_2 implements ci.a_2 {
    public final RemoveObjectActivity activity;

    public OtherTabClickAction(RemoveObjectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int unused = RemoveObjectActivity.DEFAULT_INT;
        Bundle bundle = b6.k_2.c("session_id", activity.getSessionId());
        jc.a_2.a().a.b(null, "EDITOR_CLICK_TAB_OTHER", bundle, false);
        return qh.l_2.a;
    }
}
