// Stand-in for the obfuscated kotlinx.coroutines.BuildersKt that first-commit lines call as
// kotlinx.coroutines.h_2; hands on to kotlinx.coroutines.
package kotlinx.coroutines;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

public final class h_2 {
    /** runBlocking(block) */
    @SuppressWarnings("unchecked")
    public static Object h(Function2 block) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new java.util.concurrent.CancellationException(e.getMessage());
        }
    }
}
