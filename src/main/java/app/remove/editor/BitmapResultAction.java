/*
 * Receives a bitmap and asks the activity's view model to remove the objects currently selected on
 * the pad view. The selected ids are paired with their object types, both read from that same pad
 * view.
 */
package app.remove.editor;

import android.graphics.Bitmap;

import java.util.List;

import app.databinding.EditorBinding;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BitmapResultAction extends Lambda implements Function1 {
    public final RemoveObjectActivity activity;

    public BitmapResultAction(RemoveObjectActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be a Bitmap; any other type fails this cast with ClassCastException.
        Bitmap bitmap = (Bitmap) obj;
        RemoveObjectActivity removeObjectActivity = this.activity;
        RemoveObjectViewModel viewModel = removeObjectActivity.getViewModel();
        EditorBinding editorBinding = removeObjectActivity.binding;
        if (editorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The selection is read when the bitmap arrives, not when the action was created, so any
        // selection changes made in between are included.
        List<String> selectedIds = editorBinding.padView.getSelectedIds();
        EditorBinding editorBinding2 = removeObjectActivity.binding;
        if (editorBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Ids and types come from two separate pad view getters. Both are read before
        // removeObjects is called, so the view model receives them together with the bitmap.
        viewModel.removeObjects(selectedIds, editorBinding2.padView.getSelectedObjectTypes(), bitmap);
        return Unit.INSTANCE;
    }
}
