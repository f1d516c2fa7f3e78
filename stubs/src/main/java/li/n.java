// Stand-in for the obfuscated kotlin.text.StringsKt that first-commit lines call as li.n; hands on to Kotlin.
package li;

import kotlin.text.StringsKt;

public final class n {
    /** StringsKt.contains(receiver, other, ignoreCase = false). */
    public static boolean I(String receiver, String other) {
        return StringsKt.contains(receiver, other, false);
    }
}
