/*
 * Applies a selection change, given as a list of ids and a flag, to the pad view. It then
 * refreshes the activity UI so the rest of the screen matches.
 */
package app.remove.editor;

import java.util.List;

import app.databinding.EditorBinding;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectedIdsAction extends Lambda implements Function2 {
    public final RemoveObjectActivity activity;

    public SelectedIdsAction(RemoveObjectActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        List list = (List) obj;
        boolean booleanValue = (Boolean) obj2;
        RemoveObjectActivity removeObjectActivity = this.activity;
        EditorBinding editorBinding = removeObjectActivity.binding;
        if (editorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The list and flag go to selectIds unchanged; refreshUi runs afterwards so that it sees
        // the updated selection.
        editorBinding.padView.selectIds(list, booleanValue);
        removeObjectActivity.refreshUi();
        return Unit.INSTANCE;
    }
}
