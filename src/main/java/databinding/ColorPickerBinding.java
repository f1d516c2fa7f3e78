/*
 * Inflates dialog_color_picker and keeps its text field, apply view and close view, all found by
 * id in the constructor. Unlike the no-parent bindings, inflate takes the parent and the attach
 * flag from the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import ixvelio.app.remove.R;

/** View binding of dialog_color_picker, written by hand. */
public final class ColorPickerBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText colorInput;
    public final View vApply;
    public final View ibClose;

    private ColorPickerBinding(LinearLayout root) {
        this.root = root;
        this.colorInput = root.findViewById(R.id.colorInput);
        this.vApply = root.findViewById(R.id.vApply);
        this.ibClose = root.findViewById(R.id.ibClose);
    }

    /**
     * With attachToParent true, LayoutInflater returns the parent rather than the layout's root,
     * so the cast then applies to the parent.
     */
    public static ColorPickerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ColorPickerBinding((LinearLayout) inflater.inflate(R.layout.dialog_color_picker, parent, attachToParent));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
