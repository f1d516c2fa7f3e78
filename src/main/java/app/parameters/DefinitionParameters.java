/*
 * Holds a list for definition parameters, created empty, that toString prints after the class
 * name.
 */
package app.parameters;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DefinitionParameters {
    public final List<Object> a;

    public DefinitionParameters() {
        this(null);
    }

    /**
     * The argument is not stored; each instance starts with a new, empty ArrayList.
     */
    public DefinitionParameters(Object obj) {
        List<Object> parameter = new ArrayList<>();
        this.a = parameter;
    }

    @Override
    public final String toString() {
        // Prints a read-only copy of the list after the name, for example "DefinitionParameters[]"
        // when the list is empty.
        return Intrinsics.stringPlus("DefinitionParameters", CollectionsKt.toList(a));
    }
}
