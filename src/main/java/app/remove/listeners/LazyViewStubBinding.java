/*
 * Lazily inflates a ViewStub and turns the inflated view into a binding through the supplied
 * factory, caching the result in binding. The constructor always sets useDelegate, so the inflated
 * view is wrapped in a VisibilityAnimator and visibility changes go through it, waiting for the
 * next layout when the view is not yet laid out. setVisibleAnimated(true) inflates on demand,
 * while hiding before inflation does nothing because there is no view yet.
 */
package app.remove.listeners;

import android.view.View;
import android.view.ViewStub;
import androidx.core.view.ViewCompat;
import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

public final class LazyViewStubBinding<VB> implements Lazy<VB> {
    public final VisibilityAnimator.Callback callback;
    public final kotlin.jvm.functions.Function1<View,VB> bindingFactory;
    public View inflatedView;
    public VisibilityAnimator viewHolder;
    public VB binding;
    public final ViewStub viewStub;
    public final boolean useDelegate;

    @Override
    public final VB getValue() {
        // Once the binding is cached, later calls return it without touching the stub again.
        VB current=this.binding;
        VB result = current;
        if (current==null) {
            result = inflate();
            binding = result;
        }
        return result;
    }

    public LazyViewStubBinding(ViewStub viewStub, kotlin.jvm.functions.Function1 bindingFactory, VisibilityAnimator.Callback callback) {
        this.viewStub = viewStub;
        this.bindingFactory = bindingFactory;
        this.callback = callback;
        this.useDelegate = true;
    }

    public final VB inflate() {
        // ViewStub.inflate replaces the stub in its parent and works only once, so repeated
        // inflation is avoided by checking binding before calling this.
        inflatedView = this.viewStub.inflate();
        if (useDelegate) {
            View it=this.inflatedView;
            Intrinsics.checkNotNullExpressionValue(it, "inflatedView");
            VisibilityAnimator.Callback animatorCallback=this.callback;
            // The animator is created only after inflation because it needs the real view.
            viewHolder = new VisibilityAnimator(it, animatorCallback, false);
        }
        View v=this.inflatedView;
        return this.bindingFactory.invoke(v);
    }

    @Override
    public final boolean isInitialized() {
        // True once getValue or setVisibleAnimated(true) has produced a binding.
        return binding != null;
    }

    /** The same as {@link #setVisibleAnimated}. */
    public final void setVisible(boolean visible) {
        setVisibleAnimated(visible);
    }

    public final void setVisibleAnimated(boolean visible) {
        // Showing forces inflation; hiding never does.
        if (visible && binding == null)
            binding = inflate();
        if (useDelegate) {
            View it = this.inflatedView;
            if (it != null) {
                // Animate right away only when the view is already laid out.
                if (ViewCompat.isLaidOut(it) && !it.isLayoutRequested()) {
                    VisibilityAnimator animator=this.viewHolder;
                    if (animator!=null) {
                        animator.animateVisibility(null, visible);
                    }
                } else {
                    // Otherwise a listener waits for the next layout pass, removes itself so it
                    // fires once, and then animates with the requested visibility.
                    it.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                        @Override
                        public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            view.removeOnLayoutChangeListener(this);
                            Intrinsics.checkNotNullParameter(view, "view");
                            VisibilityAnimator animator = viewHolder;
                            if (animator != null) {
                                animator.animateVisibility(null, visible);
                            }
                        }
                    });
                }
            }
        } else {
            // Without the delegate, the view switches at once between VISIBLE and GONE.
            View it = this.inflatedView;
            if (it != null) {
                it.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }
}
