// The app's own bitmap helper, under the name androidx.activity.p that the first-commit code calls.
package androidx.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public final class p {
    /** The bitmap as Base64 text of a PNG. */
    public static String w(Bitmap bitmap, Context context) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
