// Stand-in for kotlin.coroutines.jvm.internal.DebugMetadata under its obfuscated name wh.e_2 (the
// elements the first commit sets: class, file, line, method).
package wh;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface e_2 {
    String c() default "";

    String f() default "";

    int[] l() default {};

    String m() default "";
}
