// Stand-in for the obfuscated kotlinx.coroutines.BuildersKt that first-commit lines call as
// kotlinx.coroutines.h_2; hands on to kotlinx.coroutines.
package kotlinx.coroutines;

import kotlin.coroutines.CoroutineContext;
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

    /** scope.launch(context, start, block): launch$default with the given mask of defaulted arguments */
    @SuppressWarnings("unchecked")
    public static Job g(CoroutineScope scope, CoroutineContext context, int start, Function2 block, int mask) {
        CoroutineContext ctx = (mask & 1) != 0 || context == null ? EmptyCoroutineContext.INSTANCE : context;
        CoroutineStart st = (mask & 2) != 0 ? CoroutineStart.DEFAULT : CoroutineStart.values()[start];
        return BuildersKt.launch(scope, ctx, st, block);
    }
}
