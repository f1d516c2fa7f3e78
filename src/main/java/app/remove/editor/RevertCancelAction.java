package app.remove.editor;

import android.os.Bundle;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

/**
 * Cancel button of the revert popup. It only logs the click with the session id; nothing is
 * reverted.
 */
public final class RevertCancelAction extends di.l_2 implements ci.a_2 {
    public final RemoveObjectActivity activity;

    public RevertCancelAction(RemoveObjectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int unused = RemoveObjectActivity.DEFAULT_INT;
        Bundle bundle = b6.k_2.c("session_id", activity.getSessionId());
        jc.a_2.a().a.b(null, "POPUP_REVERT_CLICK_CANCEL", bundle, false);
        return qh.l_2.a;
    }
}
