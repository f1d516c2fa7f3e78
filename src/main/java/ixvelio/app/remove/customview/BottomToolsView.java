/*
 * A two-tab switch between AUTO and MANUAL modes. selectMode records the mode, marks the matching
 * tab as selected and notifies the single listener. The view starts in MANUAL, shown as selected
 * from construction without any callback.
 */
package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import ixvelio.app.remove.R;

/** The remove-object screen's bottom tabs: AUTO (detected objects) and MANUAL (brush and lasso). */
public class BottomToolsView extends LinearLayout {
    public enum ToolMode {
        AUTO,
        MANUAL
    }

    /** Told each time a tab is chosen. */
    public interface OnToolSelectedListener {
        void onToolSelected(ToolMode mode);
    }

    private final View autoTab;
    private final View manualTab;
    /**
     * The constructor's updateTabs shows this default as selected without calling the listener,
     * which is not set yet at that point.
     */
    private ToolMode selectedMode = ToolMode.MANUAL;
    private OnToolSelectedListener listener;

    public BottomToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_tools, this, true);
        autoTab = findViewById(R.id.tabAuto);
        manualTab = findViewById(R.id.tabManual);
        autoTab.setOnClickListener(v -> selectMode(ToolMode.AUTO));
        manualTab.setOnClickListener(v -> selectMode(ToolMode.MANUAL));
        updateTabs();
    }

    public ToolMode getSelectedMode() {
        return selectedMode;
    }

    public void setOnToolSelectedListener(OnToolSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is notified even when the mode equals the current one, so tapping the open tab
     * again still reaches it.
     */
    public void selectMode(ToolMode mode) {
        selectedMode = mode;
        updateTabs();
        if (listener != null) {
            listener.onToolSelected(mode);
        }
    }

    /** The same as {@link #selectMode}. */
    public void setToolMode(ToolMode mode) {
        selectMode(mode);
    }

    /**
     * Exactly one tab is selected at a time, since the mode takes one of two values.
     */
    private void updateTabs() {
        autoTab.setSelected(selectedMode == ToolMode.AUTO);
        manualTab.setSelected(selectedMode == ToolMode.MANUAL);
    }
}
