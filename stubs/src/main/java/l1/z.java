// Stand-in for androidx.media3 common's util.Util under its obfuscated name z; a is SDK_INT (declaration only, for the library copy app/ui/TrackLabelFormatter).
package l1;

import android.os.Build;

public final class z {

    public static final int a = Build.VERSION.SDK_INT;
}
