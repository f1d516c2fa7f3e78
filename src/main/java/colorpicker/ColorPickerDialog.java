package colorpicker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.remove.listeners.ClickDispatcher;
import app.ui.SecondaryClickListener;
import databinding.ColorPickerBinding;

import ixvelio.app.remove.R;

/**
 * The background colour picker: a colour typed as text; apply (ClickDispatcher case 5) hands it to
 * the host as fragment result "color_picker" (key bundle_color); close (app.ui.SecondaryClickListener
 * case 2).
 */
public final class ColorPickerDialog extends androidx.fragment.app.m_2 {

    public ColorPickerBinding binding;

    @Override
    public final void F(Bundle savedInstanceState) {
        super.F(savedInstanceState);
        o0(R.style.CenterDialog);
    }

    @Override
    public final View G(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ColorPickerBinding.inflate(p(), container, false);
        return binding.root;
    }

    @Override
    public final void S(View view) {
        binding.vApply.setOnClickListener(new ClickDispatcher(this, 5));
        binding.ibClose.setOnClickListener(new SecondaryClickListener(this, 2));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
