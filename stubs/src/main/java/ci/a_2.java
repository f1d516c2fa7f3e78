// Stand-in for kotlin.jvm.functions.Function0 under its obfuscated name ci.a_2; it is the real interface.
package ci;

import kotlin.jvm.functions.Function0;

public interface a_2<R> extends Function0<R> {
}
