package app.remove.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class PremiumPopupLambda extends Lambda implements Function1 {
    public final RemoveObjectActivity activity;

    public PremiumPopupLambda(RemoveObjectActivity removeObjectActivity) {
        super(1);
        this.activity = removeObjectActivity;
    }

    /**
     * The argument is ignored. Every call opens the premium plan screen through
     * premiumPlanLauncher, with source "select_tier_popup" and the flag false.
     */
    @Override
    public final Object invoke(Object object) {
        RemoveObjectActivity removeObjectActivity = this.activity;
        removeObjectActivity.premiumPlanLauncher.launch(PremiumPlanActivity.Companion.createIntent("select_tier_popup", false, removeObjectActivity));
        return Unit.INSTANCE;
    }
}
