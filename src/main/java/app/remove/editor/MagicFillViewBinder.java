package app.remove.editor;

import android.text.SpannableStringBuilder;
import android.text.SpannedString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.qp1;

import java.util.List;

import app.dialogs.PrimaryClickListener;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

/**
 * Binds the magic fill message layout. close_message and magic_fill_message must both exist, or it
 * throws naming the first missing one. The close button gets a listener, and the message shows the
 * button name in bold.
 */
public final class MagicFillViewBinder extends di.l_2 implements ci.l_2 {
    public final RemoveObjectActivity activity;

    public MagicFillViewBinder(RemoveObjectActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        View view = (View) obj;
        // missingId is updated before each lookup, so the exception names the view that failed.
        int missingId = R.id.close_message;
        ImageView closeButton = (ImageView) qp1.c(R.id.close_message, view);
        if (closeButton != null) {
            missingId = R.id.magic_fill_message;
            TextView messageView = (TextView) qp1.c(R.id.magic_fill_message, view);
            if (messageView != null) {
                LinearLayout root = (LinearLayout) view;
                androidx.navigation.fragment.b_2 binding = new androidx.navigation.fragment.b_2(closeButton, messageView);
                RemoveObjectActivity removeObjectActivity = this.activity;
                closeButton.setOnClickListener(new PrimaryClickListener(removeObjectActivity, 5));
                // Build the message with the magic fill button name in bold.
                SpannableStringBuilder builder = new SpannableStringBuilder();
                String magicFillText = removeObjectActivity.getString(R.string.remove_objects_editor_button_magic_fill);
                String message = removeObjectActivity.getString(R.string.toast_magic_fill, magicFillText);
                List parts = li.n.b0(message, new String[]{magicFillText}, 0, 6);
                String first = (String) rh.n.B(parts);
                // The text is first part + bold name + last part; a null part adds nothing.
                builder.append(first == null ? "" : first);
                // Style 1 is Typeface.BOLD.
                StyleSpan span = new StyleSpan(1);
                int start = builder.length();
                builder.append(magicFillText);
                // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so the last part appended next stays
                // outside the bold range. A 4-character first part and a 10-character name give
                // bold 4 to 14.
                builder.setSpan(span, start, builder.length(), 17);
                String last = (String) rh.n.G(parts);
                builder.append(last != null ? last : "");
                messageView.setText(new SpannedString(builder));
                return binding;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
