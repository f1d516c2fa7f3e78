// Stand-in for kotlin.jvm.functions.Function1 under its obfuscated name ci.l_2; it is the real interface.
package ci;

import kotlin.jvm.functions.Function1;

public interface l_2<P1, R> extends Function1<P1, R> {
}
