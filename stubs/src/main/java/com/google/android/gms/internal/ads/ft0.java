// Stand-in for kotlin's lazy() under the obfuscated name ft0: c(mode, init) is lazy(LazyThreadSafetyMode) with R8's ordinal+1 mode, d(init) is lazy(init).
package com.google.android.gms.internal.ads;

import core.LazyValue;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;

public final class ft0 {

    public static <T> Lazy<T> c(int mode, Function0<? extends T> initializer) {
        return LazyKt.lazy(LazyThreadSafetyMode.values()[mode - 1], initializer);
    }

    /** lazy(init), seen as a core.LazyValue (a kotlin.Lazy) as the dialogs' binding fields declare it */
    public static <T> LazyValue<T> d(Function0<? extends T> initializer) {
        Lazy<T> lazy = LazyKt.lazy(initializer);
        return new LazyValue<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}
