// Stand-in for Kotlin's List.firstOrNull(), as the code calls it (collections.ListUtils).
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    private ListUtils() {
    }

    /** list.firstOrNull() */
    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }
}
