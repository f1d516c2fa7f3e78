package ixvelio.app.remove.screen.photoeditor.text.input;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ui.ToolbarClickListener;
import databinding.DialogTextInputBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import textstyle.TextStyle;

/**
 * The photo editor's text input: the text and its size; confirm (app.ui.ToolbarClickListener case
 * 6) hands onConfirm the text and its style.
 */
public final class TextInputDialog extends androidx.fragment.app.m_2 {

    /** Called with the text and its TextStyle on confirm. */
    public Function2<? super String, ? super TextStyle, Unit> onConfirm;

    /** The style the text starts from; size and colour come from the inputs on confirm. */
    public TextStyle textStyle = new TextStyle("", 24f, Color.BLACK, null, null, null, null, null);

    private DialogTextInputBinding binding;

    public final DialogTextInputBinding getBinding() {
        return binding;
    }

    public final TextStyle getTextStyle() {
        return textStyle;
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogTextInputBinding.inflate(p(), container, false);
        return binding.root;
    }

    @Override
    public final void S(View view) {
        binding.textInput.setTextColor(textStyle.textColor);
        float size = Math.max(binding.sizeSlider.getValueFrom(), Math.min(binding.sizeSlider.getValueTo(), Math.round(textStyle.fontSize)));
        binding.sizeSlider.setValue(size);
        binding.vConfirm.setOnClickListener(new ToolbarClickListener(this, 6));
    }
}
