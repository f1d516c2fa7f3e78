// Stand-in for androidx.core's ViewCompat under its obfuscated name h0_2 (declaration only, for r0.CallbackDispatcher; g_2.c = ViewCompat.isLaidOut, for LazyViewStubBinding).
package o0;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class h0_2 {

    public static f_2 g(View view, f_2 payload) {
        return payload;
    }

    /** ViewCompat's inner API helper (used by app/remove/listeners/LazyViewStubBinding). */
    public static final class g_2 {
        private g_2() {
        }

        /** ViewCompat.isLaidOut(view) */
        public static boolean c(View view) {
            return ViewCompat.isLaidOut(view);
        }
    }
}
