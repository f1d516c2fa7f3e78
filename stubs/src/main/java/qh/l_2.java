// Stand-in for kotlin.Unit under its obfuscated name qh.l_2 (a = Unit.INSTANCE).
package qh;

import kotlin.Unit;

public final class l_2 {
    public static final Unit a = Unit.INSTANCE;

    private l_2() {
    }
}
