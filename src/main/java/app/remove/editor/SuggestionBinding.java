/*
 * Binds an inflated suggestion-message view as a one-argument Kotlin function. It checks that the
 * four child views the layout needs are present, wires the close icon and logs that a suggestion
 * was shown. The close icon gets an UndoCloseClickListener in mode 1, which clears the suggestions
 * and logs the close. If any required child is missing, the function throws and names that child,
 * so the caller never gets a partial binding.
 */
package app.remove.editor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import analytics.Analytics;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.internal.ads.u11;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

public final class SuggestionBinding extends Lambda implements Function1 {
    public final RemoveObjectActivity activity;

    public SuggestionBinding(RemoveObjectActivity removeObjectActivity) {
        super(1);
        this.activity = removeObjectActivity;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument must be the root view of the suggestion layout, and it must be a
        // ConstraintLayout, because the cast below relies on it.
        View view = (View)object;
        // n always holds the id being checked at that moment, so the error at the end can name the
        // first child that was missing.
        int n = ixvelio.app.remove.R.id.close_message;
        ImageView imageView = (ImageView)ViewBindings.findChildViewById(view, ixvelio.app.remove.R.id.close_message);
        if (imageView != null) {
            n = com.applovin.sdk.R.id.image;
            if ((ImageView)ViewBindings.findChildViewById(view, com.applovin.sdk.R.id.image) != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout)view;
                n = com.applovin.sdk.R.id.message;
                if ((TextView)ViewBindings.findChildViewById(view, com.applovin.sdk.R.id.message) != null) {
                    n = com.applovin.sdk.R.id.title;
                    if ((TextView)ViewBindings.findChildViewById(view, com.applovin.sdk.R.id.title) != null) {
                        // Only the close icon is passed into the binding. The image, message and
                        // title views are checked for presence but not kept.
                        u11 binding = new u11(imageView);
                        imageView.setOnClickListener(new UndoCloseClickListener(this.activity, 1));
                        Bundle bundle = new Bundle();
                        // The launch event is logged only after every check has passed, so a
                        // failed binding logs nothing.
                        Analytics.getInstance().client.logEvent(null, "REMOVE_OBJECT_SUGGESTION_FOUND_LAUNCH", bundle, false);
                        return binding;
                    }
                }
            }
        }
        // This point is reached only when a lookup returned null. getResourceName turns the id in
        // n into a readable name for the message.
        String resourceName = view.getResources().getResourceName(n);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
