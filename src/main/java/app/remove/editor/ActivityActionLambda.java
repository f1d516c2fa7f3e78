/*
 * Wraps a RemoveObjectActivity as a no-argument Kotlin function. Each call asks the activity to
 * show its manual tooltip and returns Unit, so the call can be handed to any code that expects a
 * plain callback.
 */
package app.remove.editor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

public final class ActivityActionLambda extends Lambda implements Function0 {
    public final RemoveObjectActivity activity;

    public ActivityActionLambda(RemoveObjectActivity removeObjectActivity) {
        super(0);
        this.activity = removeObjectActivity;
    }

    @Override
    public final Object invoke() {
        this.activity.showManualTooltip();
        return Unit.INSTANCE;
    }
}
