package app.remove.editor;

import android.graphics.Bitmap;

import java.util.List;

import app.databinding.EditorBinding;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

/**
 * Receives a bitmap and asks the view model to remove the pad view's selected ids and object types
 * from it.
 */
public final class BitmapResultAction extends di.l_2 implements ci.l_2 {
    public final RemoveObjectActivity activity;

    public BitmapResultAction(RemoveObjectActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        RemoveObjectActivity removeObjectActivity = this.activity;
        RemoveObjectViewModel viewModel = removeObjectActivity.getViewModel();
        EditorBinding editorBinding = removeObjectActivity.binding;
        if (editorBinding == null) {
            di.k_2.l("binding");
            throw null;
        }
        // Ids and types are both read from the pad view when this callback runs. A null binding
        // throws before removeObjects is called.
        List<String> selectedIds = editorBinding.padView.getSelectedIds();
        EditorBinding editorBinding2 = removeObjectActivity.binding;
        if (editorBinding2 == null) {
            di.k_2.l("binding");
            throw null;
        }
        viewModel.removeObjects(selectedIds, editorBinding2.padView.getSelectedObjectTypes(), bitmap);
        return qh.l_2.a;
    }
}
