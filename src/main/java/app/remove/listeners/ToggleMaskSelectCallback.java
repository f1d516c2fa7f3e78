/*
 * Two-argument Kotlin function object that takes a mask id and a selected flag and passes both to
 * the pad view's toggleMaskSelect callback, returning Unit; with no callback set, the call does
 * nothing.
 */
package app.remove.listeners;

import ixvelio.app.remove.customview.IxveLioPadView;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ToggleMaskSelectCallback extends Lambda implements Function2 {
    public final IxveLioPadView view;

    public ToggleMaskSelectCallback(IxveLioPadView view) {
        super(2);
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String it = (String) obj;
        // A non-Boolean second argument fails the cast, and a null one throws NullPointerException
        // on unboxing.
        boolean selected = ((Boolean) obj2).booleanValue();
        Intrinsics.checkNotNullParameter(it, "masId");
        Function2<String, Boolean, Unit> toggle_mask_select = view.getToggleMaskSelect();
        if (toggle_mask_select != null) {
            toggle_mask_select.invoke(it, selected);
        }
        return Unit.INSTANCE;
    }
}
