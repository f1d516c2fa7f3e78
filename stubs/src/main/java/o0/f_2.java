// Stand-in for androidx.core's ContentInfoCompat under its obfuscated name f_2, with its Builder kinds b_2/a_2/c_2 (declaration only, for r0.CallbackDispatcher).
package o0;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

public final class f_2 {

    public interface b_2 {
        void a(Uri linkUri);

        void setExtras(Bundle extras);

        f_2 build();
    }

    public static final class a_2 implements b_2 {
        public a_2(ClipData clip, int source) {
        }

        public void a(Uri linkUri) {
        }

        public void setExtras(Bundle extras) {
        }

        public f_2 build() {
            return new f_2();
        }
    }

    public static final class c_2 implements b_2 {
        public c_2(ClipData clip, int source) {
        }

        public void a(Uri linkUri) {
        }

        public void setExtras(Bundle extras) {
        }

        public f_2 build() {
            return new f_2();
        }
    }
}
