/*
 * Inflates dialog_text_input and finds its text field, a Material Slider for size and a confirm
 * view by id. The constructor is private, so inflate is the only way to build one. As in
 * ColorPickerBinding, the parent and the attach flag come from the caller.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.slider.Slider;

import ixvelio.app.remove.R;

/** View binding of dialog_text_input, written by hand. */
public final class DialogTextInputBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText textInput;
    public final Slider sizeSlider;
    public final View vConfirm;

    /**
     * A view missing from the layout leaves its field null. A sizeSlider id that belongs to a view
     * other than a Slider fails here with ClassCastException.
     */
    private DialogTextInputBinding(LinearLayout root) {
        this.root = root;
        this.textInput = root.findViewById(R.id.textInput);
        this.sizeSlider = root.findViewById(R.id.sizeSlider);
        this.vConfirm = root.findViewById(R.id.vConfirm);
    }

    public static DialogTextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new DialogTextInputBinding((LinearLayout) inflater.inflate(R.layout.dialog_text_input, parent, attachToParent));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
