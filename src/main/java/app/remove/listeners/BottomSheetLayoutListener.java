/*
 * One-shot layout listener: on the first layout change it sees, it unregisters itself and asks the
 * tools view's animator to animate the view to visible.
 */
package app.remove.listeners;

import android.view.View;

import ixvelio.app.remove.customview.BottomSheetToolsView;
import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetLayoutListener implements View.OnLayoutChangeListener {
    public final BottomSheetToolsView toolsView;

    public BottomSheetLayoutListener(BottomSheetToolsView btmSheetToolsView) {
        this.toolsView = btmSheetToolsView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Removing itself first means later layout passes do not replay the animation.
        view.removeOnLayoutChangeListener(this);
        VisibilityAnimator animator=this.toolsView.animator;
        animator.animateVisibility(null, true);
    }
}
