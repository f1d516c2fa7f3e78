/*
 * Builds a mailto SENDTO intent to the support address from resources with the given subject and
 * starts it. If no app can take it, a long toast is shown instead of the exception escaping.
 */
package email;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ixvelio.app.remove.R;

/**
 * Opens a mail app with a message to the app's support address.
 */
public final class EmailHelper {

    private EmailHelper() {
    }

    public static void sendEmail(Context context, String subject) {
        // The bare "mailto:" data lets only apps that handle mailto answer; the recipient goes in
        // EXTRA_EMAIL.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[] {context.getString(R.string.rating_email_address)});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.no_email_app, Toast.LENGTH_LONG).show();
        }
    }
}
