/*
 * Confirms a revert. It logs the click with the session id, then starts a coroutine in the view
 * model's scope that runs RevertBlock on that view model.
 */
package app.remove.editor;

import analytics.Analytics;
import android.os.Bundle;
import androidx.core.os.BundleKt;
import androidx.lifecycle.ViewModelKt;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RevertConfirmAction extends Lambda implements Function0 {
    public final RemoveObjectActivity activity;

    public RevertConfirmAction(RemoveObjectActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        int unused = RemoveObjectActivity.DEFAULT_INT;
        RemoveObjectActivity removeObjectActivity = this.activity;
        Bundle bundle = BundleKt.bundleOf(new Pair<>("session_id", removeObjectActivity.getSessionId()));
        Analytics.getInstance().client.logEvent(null, "POPUP_REVERT_CLICK_REVERT", bundle, false);
        RemoveObjectViewModel viewModel = removeObjectActivity.getViewModel();
        // launch returns at once, so invoke finishes before the revert runs. Because the coroutine
        // belongs to viewModelScope, it is cancelled when the view model is cleared.
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RevertBlock(viewModel, null));
        return Unit.INSTANCE;
    }
}
