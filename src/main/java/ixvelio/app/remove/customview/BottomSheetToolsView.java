package ixvelio.app.remove.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.remove.listeners.BottomSheetLayoutListener;
import app.remove.listeners.VisibilityAnimator;

/** A tool panel that slides in from the bottom on its first layout. */
public class BottomSheetToolsView extends LinearLayout {
    public VisibilityAnimator animator;

    public BottomSheetToolsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animator = new VisibilityAnimator(this, VisibilityAnimator.Style.magicFill, false);
        addOnLayoutChangeListener(new BottomSheetLayoutListener(this));
    }
}
