// The app's own bitmap and status-bar helpers, under the name androidx.activity.p that the first-commit code calls.
package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import java.io.ByteArrayOutputStream;

public final class p {
    /** The bitmap as Base64 text of a PNG. */
    public static String w(Bitmap bitmap, Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /** Colours the status bar with colorRes; lightIcons picks dark icons for a light bar. */
    public static void b(Activity activity, int colorRes, boolean lightIcons) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        WindowCompat.getInsetsController(activity.getWindow(), activity.getWindow().getDecorView())
                .setAppearanceLightStatusBars(lightIcons);
    }
}
