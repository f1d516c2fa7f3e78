// Stand-in for androidx.lifecycle.LifecycleOwnerKt (lifecycleScope) under its obfuscated name x_2; h is
// LifecycleCoroutineScope.launchWhenStarted.
package androidx.lifecycle;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Job;

public final class x_2 implements kotlinx.coroutines.CoroutineScope {
    private final LifecycleCoroutineScope scope;

    private x_2(LifecycleCoroutineScope scope) {
        this.scope = scope;
    }

    /** owner.lifecycleScope */
    public static x_2 b(LifecycleOwner owner) {
        return new x_2(LifecycleOwnerKt.getLifecycleScope(owner));
    }

    /** The scope itself, for launch(...) */
    @Override
    public kotlin.coroutines.CoroutineContext getCoroutineContext() {
        return scope.getCoroutineContext();
    }

    /** lifecycleScope.launchWhenStarted(block) */
    @SuppressWarnings({"unchecked", "deprecation"})
    public Job h(Function2 block) {
        return scope.launchWhenStarted(block);
    }
}
