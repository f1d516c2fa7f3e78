// Stand-in for kotlin.jvm.functions.Function2 under its obfuscated name ci.p, whose invoke is renamed k.
package ci;

import kotlin.jvm.functions.Function2;

public interface p<P1, P2, R> extends Function2<P1, P2, R> {
    R k(P1 p1, P2 p2);

    @Override
    default R invoke(P1 p1, P2 p2) {
        return k(p1, p2);
    }
}
