package app.remove.editor;

import android.os.Bundle;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

/**
 * Confirm button of the revert popup. The click is logged with the session id before RevertBlock
 * is handed over for the activity's view model.
 */
public final class RevertConfirmAction extends di.l_2 implements ci.a_2 {
    public final RemoveObjectActivity activity;

    public RevertConfirmAction(RemoveObjectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int unused = RemoveObjectActivity.DEFAULT_INT;
        RemoveObjectActivity removeObjectActivity = this.activity;
        Bundle bundle = b6.k_2.c("session_id", removeObjectActivity.getSessionId());
        jc.a_2.a().a.b(null, "POPUP_REVERT_CLICK_REVERT", bundle, false);
        RemoveObjectViewModel viewModel = removeObjectActivity.getViewModel();
        kotlinx.coroutines.h_2.g(b0.a_2.f(viewModel), null, 0, new RevertBlock(viewModel, null), 3);
        return qh.l_2.a;
    }
}
