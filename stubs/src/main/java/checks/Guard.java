// Stand-in for kotlin.jvm.internal.Intrinsics (declaration only, for the copy app/runtime/CallbackAdapter).
package checks;

import kotlin.jvm.internal.Intrinsics;

public final class Guard {

    public static void requireParam(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }
}
