package app.remove.listeners;

import ixvelio.app.remove.customview.IxveLioPadView;

/**
 * Reads the view's brush-change handler on each call and does nothing when none is set.
 */
public final class BrushChangeCallback extends di.l_2 implements ci.a_2 {
    public final IxveLioPadView view;

    public BrushChangeCallback(IxveLioPadView view) {
        super(0);
        this.view = view;
    }

    @Override
    public final Object invoke() {
        ci.a_2<qh.l_2> on_brush_change = view.getOnBrushChange();
        if (on_brush_change != null) {
            on_brush_change.invoke();
        }
        return qh.l_2.a;
    }
}
