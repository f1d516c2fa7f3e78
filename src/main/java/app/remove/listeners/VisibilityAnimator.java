package app.remove.listeners;

import android.view.View;

import kotlin.jvm.functions.Function0;

/**
 * Shows or hides a view with a fade and a short slide; hidden views end GONE.
 */
public final class VisibilityAnimator {
    /** How a view comes in and goes out: the animation's length and the slide distance (px, signed). */
    public static class Callback {
        public final long durationMs;
        public final float slideBy;

        public Callback(long durationMs, float slideBy) {
            this.durationMs = durationMs;
            this.slideBy = slideBy;
        }
    }

    /** The styles of the editor's message bars. */
    public static final class Style {
        /** The suggestion bar slides down into place. */
        public static final Callback suggestion = new Callback(250L, -40f);
        /** The magic-fill message and feedback slide up into place. */
        public static final Callback magicFill = new Callback(250L, 40f);

        private Style() {
        }
    }

    private final View view;
    private final Callback callback;

    public VisibilityAnimator(View view, Callback callback, boolean initiallyVisible) {
        this.view = view;
        this.callback = callback == null ? new Callback(200L, 0f) : callback;
        if (!initiallyVisible) {
            // INVISIBLE, not GONE: the view must still be laid out once, since a first show waits
            // for its layout.
            view.setVisibility(View.INVISIBLE);
        }
    }

    /** Animates to visible or hidden, then runs endAction (may be null). */
    public void animateVisibility(Function0<?> endAction, boolean visible) {
        view.animate().cancel();
        if (visible) {
            if (view.getVisibility() != View.VISIBLE) {
                view.setAlpha(0f);
                view.setTranslationY(callback.slideBy);
                view.setVisibility(View.VISIBLE);
            }
            view.animate().alpha(1f).translationY(0f).setDuration(callback.durationMs)
                    .withEndAction(() -> end(endAction)).start();
        } else if (view.getVisibility() == View.VISIBLE) {
            view.animate().alpha(0f).translationY(callback.slideBy).setDuration(callback.durationMs)
                    .withEndAction(() -> {
                        view.setVisibility(View.GONE);
                        end(endAction);
                    }).start();
        } else {
            view.setVisibility(View.GONE);
            end(endAction);
        }
    }

    private static void end(Function0<?> endAction) {
        if (endAction != null) {
            endAction.invoke();
        }
    }
}
