// Stand-in for kotlin.collections.SetsKt.setOf(element), relocated by R8 to androidx.appcompat.widget.o_2.
package androidx.appcompat.widget;

import java.util.Set;

import kotlin.collections.SetsKt;

public final class o_2 {
    private o_2() {
    }

    public static <T> Set<T> i(T element) {
        return SetsKt.setOf(element);
    }
}
