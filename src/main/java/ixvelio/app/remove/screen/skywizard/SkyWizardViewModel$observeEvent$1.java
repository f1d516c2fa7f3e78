/*
 * Adapts SkyWizardViewModel.observeEvent to a coroutine block so it can be run as one; each call
 * clears the error and the loading flag.
 */
package ixvelio.app.remove.screen.skywizard;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The sky wizard's retry: restarts SkyWizardViewModel.observeEvent. */
public final class SkyWizardViewModel$observeEvent$1 implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    private final SkyWizardViewModel viewModel;

    /**
     * The completion is not kept.
     */
    public SkyWizardViewModel$observeEvent$1(SkyWizardViewModel viewModel, Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        viewModel.observeEvent();
        return Unit.INSTANCE;
    }
}
