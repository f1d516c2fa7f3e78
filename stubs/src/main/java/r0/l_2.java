// Stand-in for androidx.core's InputContentInfoCompat under its obfuscated name l_2 (declaration only, for the library branch of r0.CallbackDispatcher).
package r0;

import android.content.ClipDescription;
import android.net.Uri;

public final class l_2 {

    /** The platform implementation: b() requestPermission, d() unwrap, a() content uri, c() link uri. */
    public interface Impl {
        void b();

        Object d();

        ClipDescription getDescription();

        Uri a();

        Uri c();
    }

    public final Impl a;

    public l_2(Impl impl) {
        this.a = impl;
    }
}
