// Stand-in for the obfuscated kotlin.text.StringsKt that first-commit lines call as li.n; hands on to Kotlin.
package li;

import kotlin.text.StringsKt;

public final class n {
    /** StringsKt.contains(receiver, other, ignoreCase = false). */
    public static boolean I(String receiver, String other) {
        return StringsKt.contains(receiver, other, false);
    }

    /** split$default(receiver, delimiters, ...) with ignoreCase and limit defaulted (false, 0). */
    public static java.util.List<String> b0(CharSequence receiver, String[] delimiters, int unused, int mask) {
        return StringsKt.split(receiver, delimiters, false, 0);
    }
}
