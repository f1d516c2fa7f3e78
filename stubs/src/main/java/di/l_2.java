// Stand-in for kotlin.jvm.internal.Lambda under its obfuscated name di.l_2 (the constructor takes the arity).
package di;

import kotlin.jvm.internal.Lambda;

public abstract class l_2<R> extends Lambda<R> {
    public l_2(int arity) {
        super(arity);
    }
}
