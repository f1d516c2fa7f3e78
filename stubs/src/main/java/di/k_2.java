// Stand-in for kotlin.jvm.internal.Intrinsics under its obfuscated name k_2 (used by app/parameters/DefinitionParameters and by app code).
package di;

import kotlin.jvm.internal.Intrinsics;

public final class k_2 {

    public static void c(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void e(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void f(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static String k(Object value, String prefix) {
        return prefix + value;
    }

    public static void l(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
