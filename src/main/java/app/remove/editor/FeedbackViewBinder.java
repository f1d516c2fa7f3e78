/*
 * Binds a feedback message view. It looks up the bad, close and good image buttons inside the
 * given view, wires each one to a click listener built on the activity, and returns a binding
 * object that holds all three. If any child is missing, it throws an exception naming the first id
 * that was not found.
 */
package app.remove.editor;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;
import app.dialogs.SecondaryClickListener;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class FeedbackViewBinder extends Lambda implements Function1 {
    public final RemoveObjectActivity activity;

    public FeedbackViewBinder(RemoveObjectActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // missingId is advanced before each lookup, so when a lookup fails it still holds the id
        // that was absent. For example, if close_message is missing, the error names close_message
        // rather than bad.
        int missingId = R.id.bad;
        ImageView badButton = (ImageView) ViewBindings.findChildViewById(view, R.id.bad);
        if (badButton != null) {
            missingId = R.id.close_message;
            ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.close_message);
            if (closeButton != null) {
                missingId = R.id.good;
                ImageView goodButton = (ImageView) ViewBindings.findChildViewById(view, R.id.good);
                if (goodButton != null) {
                    // This cast requires the given view to be a LinearLayout; otherwise
                    // ClassCastException is thrown even when all three children exist.
                    LinearLayout root = (LinearLayout) view;
                    androidx.navigation.y_2 binding = new androidx.navigation.y_2(badButton, closeButton, goodButton);
                    RemoveObjectActivity removeObjectActivity = this.activity;
                    closeButton.setOnClickListener(new SecondaryClickListener(removeObjectActivity, 4));
                    goodButton.setOnClickListener(new MagicFillClickListener(removeObjectActivity, 1));
                    badButton.setOnClickListener(new EditorClickListener(removeObjectActivity, 1));
                    return binding;
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the exception message.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
