/*
 * Binds the magic fill hint. It finds the close button and the message text inside the given view,
 * makes the close button clickable, and fills the text with a localized message in which the magic
 * fill button name is bold. The message is split around that name and rebuilt as first part, bold
 * name, last part. If a child view is missing, it throws an exception naming the first id that was
 * not found.
 */
package app.remove.editor;

import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import java.util.List;

import app.dialogs.PrimaryClickListener;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class MagicFillViewBinder extends Lambda implements Function1 {
    public final RemoveObjectActivity activity;

    public MagicFillViewBinder(RemoveObjectActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // missingId is moved forward before each lookup, so the error names the view that was
        // actually absent.
        int missingId = R.id.close_message;
        ImageView closeButton = (ImageView) ViewBindings.findChildViewById(view, R.id.close_message);
        if (closeButton != null) {
            missingId = R.id.magic_fill_message;
            TextView messageView = (TextView) ViewBindings.findChildViewById(view, R.id.magic_fill_message);
            if (messageView != null) {
                LinearLayout root = (LinearLayout) view;
                androidx.navigation.fragment.b_2 binding = new androidx.navigation.fragment.b_2(closeButton, messageView);
                RemoveObjectActivity removeObjectActivity = this.activity;
                closeButton.setOnClickListener(new PrimaryClickListener(removeObjectActivity, 5));
                // Build the message with the magic fill button name in bold.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String magicFillText = removeObjectActivity.getString(R.string.remove_objects_editor_button_magic_fill);
                String message = removeObjectActivity.getString(R.string.toast_magic_fill, magicFillText);
                // Splits with case-sensitive matching and no limit. For example, "Tap X to fill"
                // with the name "X" gives ["Tap ", " to fill"].
                List parts = StringsKt.split(message, new String[]{magicFillText}, false, 0);
                // Only the outer parts are kept. If the name occurs twice, the text between the
                // two occurrences is not used. If the name does not occur, the single part is both
                // first and last, so it is appended on both sides of the bold name.
                String first = (String) CollectionsKt.firstOrNull(parts);
                builder.append(first == null ? "" : first);
                StyleSpan span = new StyleSpan(1);
                // start is taken before the name is appended, so the span covers exactly the
                // name's characters.
                int start = builder.length();
                builder.append(magicFillText);
                builder.setSpan(span, start, builder.length(), 17);
                String last = (String) CollectionsKt.lastOrNull(parts);
                builder.append(last != null ? last : "");
                // The view receives a SpannedString copy of the built text, which keeps the bold
                // span.
                messageView.setText(new SpannedString(builder));
                return binding;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
