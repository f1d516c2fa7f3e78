// Stand-in for androidx.core's ViewCompat under its obfuscated name h0_2 (declaration only, for r0.CallbackDispatcher).
package o0;

import android.view.View;

public final class h0_2 {

    public static f_2 g(View view, f_2 payload) {
        return payload;
    }
}
