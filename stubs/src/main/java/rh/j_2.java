// Stand-in for kotlin.collections.CollectionsKt (CollectionsKt__IterablesKt) under its obfuscated name rh.j_2.
package rh;

import kotlin.collections.CollectionsKt;

public final class j_2 {
    private j_2() {
    }

    /** collectionSizeOrDefault(iterable, default) */
    public static <T> int q(Iterable<? extends T> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }
}
