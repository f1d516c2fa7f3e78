/*
 * Inflates fragment_remove_background_editor and finds the editor view and its six buttons: undo,
 * redo, reset, crop, save cut-out and edit background. inflate takes the parent and the attach
 * flag from the caller and then hands the inflated view to bind, which expects a LinearLayout
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.removebg.customview.RemoveBackgroundEditorView;

/** The views of layout fragment_remove_background_editor. */
public final class RemoveBackgroundBinding {
    public final LinearLayout root;
    public final RemoveBackgroundEditorView editorView;
    public final Button btnUndo;
    public final Button btnRedo;
    public final Button btnReset;
    public final Button btnCrop;
    public final Button btnSaveCutOut;
    public final Button btnEditBackground;

    private RemoveBackgroundBinding(LinearLayout root) {
        this.root = root;
        // editorView must be the app's RemoveBackgroundEditorView. If the layout puts another
        // class under this id, the cast fails here when the binding is built.
        this.editorView = root.findViewById(R.id.editorView);
        this.btnUndo = root.findViewById(R.id.btnUndo);
        this.btnRedo = root.findViewById(R.id.btnRedo);
        this.btnReset = root.findViewById(R.id.btnReset);
        this.btnCrop = root.findViewById(R.id.btnCrop);
        this.btnSaveCutOut = root.findViewById(R.id.btnSaveCutOut);
        this.btnEditBackground = root.findViewById(R.id.btnEditBackground);
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent, so bind would then cast the
     * container rather than this layout's root.
     */
    public static RemoveBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.fragment_remove_background_editor, parent, attachToParent));
    }

    public static RemoveBackgroundBinding bind(View view) {
        return new RemoveBackgroundBinding((LinearLayout) view);
    }

    public LinearLayout getRoot() {
        return root;
    }
}
