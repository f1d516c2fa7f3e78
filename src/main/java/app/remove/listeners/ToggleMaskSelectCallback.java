package app.remove.listeners;

import ixvelio.app.remove.customview.IxveLioPadView;

/**
 * Forwards each mask toggle to the view's current handler, read on every call; with no handler set
 * it does nothing.
 */
public final class ToggleMaskSelectCallback extends di.l_2 implements ci.p {
    public final IxveLioPadView view;

    public ToggleMaskSelectCallback(IxveLioPadView view) {
        super(2);
        this.view = view;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        String it = (String) obj;
        boolean selected = ((Boolean) obj2).booleanValue();
        di.k_2.f(it, "masId");
        ci.p<String, Boolean, qh.l_2> toggle_mask_select = view.getToggleMaskSelect();
        if (toggle_mask_select != null) {
            toggle_mask_select.k(it, selected);
        }
        return qh.l_2.a;
    }
}
