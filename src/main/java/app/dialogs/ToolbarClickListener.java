/*
 * Handles toolbar-style clicks with the same clickType and target scheme as the other listeners in
 * this package: onClick casts target according to clickType and runs one action. Branches close
 * the rating and share dialogs with analytics events, set the anime result state to 1, start a
 * purchase restore in the premium view model and, by default, undo one step in the SkyWizard
 * editor. That undo moves the top string from the view model's undoStack to its redoStack and
 * publishes the new top through a compare-and-set loop on the state flow.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelKt;

import java.util.Stack;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;

import analytics.Analytics;
import premium.PremiumPlanViewModel;
import premium.PremiumPlanViewModel$restorePurchaseSubscription$1;

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity;
import ixvelio.app.remove.screen.skywizard.SkyWizardState;
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel;

public final class ToolbarClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0: {
                Object obj = this.target;
                // Logs the close event of the same ToolFragment whose rating button
                // ActionClickListener2 branch 0 handles.
                androidx.fragment.app.m_2 dialogFragment = (ToolFragment) obj;
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "POPUP_RATE_APP_CLICK_CLOSE", bundle, false);
                dialogFragment.j0(false, false);
                return;
            }
            case 1: {
                Object obj = this.target;
                ShareDialogFragment shareDialogFragment = (ShareDialogFragment) obj;
                Bundle bundle = new Bundle();
                // Same event name as PrimaryClickListener branch 1.
                Analytics.getInstance().firebase.logEvent(null, "POPUP_SHARE_APP_CLICK_CLOSE", bundle, false);
                shareDialogFragment.j0(false, false);
                return;
            }
            case 2: {
                Object obj = this.target;
                AnimeResultActivity animeResultActivity = (AnimeResultActivity) obj;
                // State 1; ActionClickListener2 and SecondaryClickListener set 3 and 4 on the same
                // view model.
                animeResultActivity.getViewModel().setState(1);
                return;
            }
            case 3: {
                Object obj = this.target;
                PremiumPlanActivity premiumPlanActivity = (PremiumPlanActivity) obj;
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "PREMIUM_PLAN_CLICK_RESTORE_PURCHASE", bundle, false);
                PremiumPlanViewModel viewModel = premiumPlanActivity.getViewModel();
                // The event is logged first, then the restore runs as a coroutine in the view
                // model's scope; the click returns without waiting for it.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PremiumPlanViewModel$restorePurchaseSubscription$1(viewModel, null));
                return;
            }
            // Handles 4 and every other unmatched clickType.
            default: {
                Object obj = this.target;
                SkyWizardActivity skyWizardActivity = (SkyWizardActivity) obj;
                SkyWizardViewModel viewModel2 = skyWizardActivity.getViewModel();
                Stack<String> stack = viewModel2.undoStack;
                // With an empty undo stack nothing changes, but the event below is still logged.
                if (!stack.isEmpty()) {
                    // Stack.pop takes the last element, so lastOrNull(stack) afterwards reads the
                    // new top. Example: undo a, b, c becomes a, b with c pushed onto redo and b
                    // placed in the state; undoing from just a leaves the stack empty and puts
                    // null there.
                    String pop = stack.pop();
                    viewModel2.redoStack.push(pop);
                    MutableStateFlow stateFlow;
                    Object value;
                    // Retries until the state is replaced without a concurrent change in between.
                    do {
                        stateFlow = viewModel2._state;
                    } while (!stateFlow.compareAndSet(value = stateFlow.getValue(), SkyWizardState.copy$default((SkyWizardState) value, null, null, null, 0, (String) CollectionsKt.lastOrNull(stack), 0.0f, 0.0f, null, null, null, false, false, 4079)));
                }
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "SKY_EDITOR_CLICK_UNDO", bundle, false);
                return;
            }
        }
    }

    /**
     * Nothing checks that obj matches i; the cast in onClick is the only enforcement.
     */
    public ToolbarClickListener(Object obj, int i) {
        this.clickType = i;
        this.target = obj;
    }

    // Selects the handler that runs; target is the object that handler acts on.
    public final int clickType;
    public final Object target;
}
