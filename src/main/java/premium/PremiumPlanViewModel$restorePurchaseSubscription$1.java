/*
 * Wraps the plans screen's restore as a two-argument function so that it can run as a coroutine
 * block. invoke ignores the scope and hands its continuation straight to restorePurchases, so the
 * restore suspends and resumes on the caller's coroutine.
 */
package premium;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/** The restore-purchases coroutine block of the plans screen: runs {@link PremiumPlanViewModel#restorePurchases}. */
public final class PremiumPlanViewModel$restorePurchaseSubscription$1
        implements Function2<CoroutineScope, Continuation<? super kotlin.Unit>, Object> {

    private final PremiumPlanViewModel viewModel;

    public PremiumPlanViewModel$restorePurchaseSubscription$1(PremiumPlanViewModel viewModel,
            Continuation<?> completion) {
        this.viewModel = viewModel;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super kotlin.Unit> continuation) {
        // May return the coroutine suspension marker when restorePurchases pauses.
        return viewModel.restorePurchases(continuation);
    }
}
