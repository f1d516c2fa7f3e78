// Stand-in for androidx.media3 common's util.Util (declaration only, for the library copies in app/runtime).
package common;

import android.os.Build;

public final class Util {

    public static final int SDK_INT = Build.VERSION.SDK_INT;

    public static long msToUs(long timeMs) {
        return 0L;
    }
}
