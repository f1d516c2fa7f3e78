package app.remove.editor;

import java.util.List;

import app.databinding.EditorBinding;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

/**
 * Callback taking an id list and a selected flag. It applies them to the pad view, then refreshes
 * the activity UI. A null binding throws before anything changes.
 */
public final class SelectedIdsAction extends di.l_2 implements ci.p {
    public final RemoveObjectActivity activity;

    public SelectedIdsAction(RemoveObjectActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public final Object k(Object obj, Object obj2) {
        List list = (List) obj;
        boolean booleanValue = (Boolean) obj2;
        RemoveObjectActivity removeObjectActivity = this.activity;
        EditorBinding editorBinding = removeObjectActivity.binding;
        if (editorBinding == null) {
            di.k_2.l("binding");
            throw null;
        }
        editorBinding.padView.selectIds(list, booleanValue);
        removeObjectActivity.refreshUi();
        return qh.l_2.a;
    }
}
