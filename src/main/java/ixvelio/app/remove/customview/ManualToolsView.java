/*
 * Inflates two tabs and a size slider into this layout and turns their input into two optional
 * callbacks. Tapping a tab selects it, clears the other and passes the lasso flag to the mode
 * callback. The slider passes (active, size) to the size callback while it is dragged, and (false,
 * size) when it is let go. With no callbacks set, input only changes the tabs' selected state.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import ixvelio.app.remove.R;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The MANUAL tools: brush or lasso, and the brush size slider. */
public class ManualToolsView extends LinearLayout {
    private final View brushTab;
    private final View lassoTab;
    private final SeekBar sizeSlider;
    private Function2 onBrushSizeChanged;
    private Function1 onBrushModeChanged;

    public ManualToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children become this view's own; the findViewById
        // lookups below depend on that.
        LayoutInflater.from(context).inflate(R.layout.view_manual_tools, this, true);
        brushTab = findViewById(R.id.tabBrush);
        lassoTab = findViewById(R.id.tabLasso);
        sizeSlider = findViewById(R.id.brushSizeSlider);
        brushTab.setOnClickListener(v -> setLasso(false));
        lassoTab.setOnClickListener(v -> setLasso(true));
        // The brush tab is selected directly rather than through setLasso, so building the view
        // fires no mode callback.
        brushTab.setSelected(true);
        sizeSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress set from code arrives with fromUser false and is not reported back.
                if (fromUser) {
                    sizeChanged(true, progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the slider reports the current size as active before any movement.
                sizeChanged(true, seekBar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                sizeChanged(false, seekBar.getProgress());
            }
        });
    }

    /** Told (slider active, size in px) while the slider moves, and (false, size) when it is let go. */
    @SuppressWarnings("unchecked")
    private void sizeChanged(boolean active, int size) {
        if (onBrushSizeChanged != null) {
            // The size is clamped to at least 1, so progress 0 is reported as 1. The raw Function2
            // is given a boxed Boolean and Integer.
            onBrushSizeChanged.invoke(active, Math.max(size, 1));
        }
    }

    @SuppressWarnings("unchecked")
    private void setLasso(boolean lasso) {
        // The two tabs always end up in opposite selected states.
        brushTab.setSelected(!lasso);
        lassoTab.setSelected(lasso);
        if (onBrushModeChanged != null) {
            onBrushModeChanged.invoke(lasso);
        }
    }

    public void setOnBrushSizeChanged(Function2 listener) {
        onBrushSizeChanged = listener;
    }

    public void setOnBrushModeChanged(Function1 listener) {
        onBrushModeChanged = listener;
    }

    public View getBrushTabView() {
        return brushTab;
    }

    public View getLassoTabView() {
        return lassoTab;
    }
}
