/*
 * Zero-argument Kotlin function object that calls the pad view's onBrushChange callback if one is
 * set, and returns Unit.
 */
package app.remove.listeners;

import ixvelio.app.remove.customview.IxveLioPadView;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BrushChangeCallback extends Lambda implements Function0 {
    public final IxveLioPadView view;

    public BrushChangeCallback(IxveLioPadView view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Object invoke() {
        // The callback is read on every invoke, so replacing it on the view takes effect without
        // building a new object.
        Function0<Unit> on_brush_change = view.getOnBrushChange();
        if (on_brush_change != null) {
            on_brush_change.invoke();
        }
        return Unit.INSTANCE;
    }
}
