// Stand-in for kotlin.collections.CollectionsKt under its obfuscated name n (used by app/parameters/DefinitionParameters and by app code).
package rh;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class n {

    public static <T> T B(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    public static <T> T G(List<? extends T> list) {
        return CollectionsKt.lastOrNull(list);
    }

    public static <T> List<T> O(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> P(Collection<? extends T> items) {
        return CollectionsKt.toMutableList(items);
    }

    public static <T> Collection<T> R(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }
}
