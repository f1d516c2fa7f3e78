// Stand-in for androidx.media3 ui's PlayerControlViewLayoutManager (declaration only, for the library copy app/runtime/TaskRunnable).
package app.ui;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

public class ToolbarLayoutHolder {

    public ViewGroup primaryRow;
    public ViewGroup overflowRow;
    public View container;
    public View overflowButton;
    public View leadingView;
    public View hideTarget;
    public ValueAnimator fadeInAnimator;
    public ValueAnimator fadeOutAnimator;

    public static int measureWidth(View view) {
        return 0;
    }
}
