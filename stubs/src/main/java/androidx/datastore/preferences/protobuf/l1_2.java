// Stand-in for lifecycle's Lifecycle.coroutineScope (LifecycleKt.getCoroutineScope) under the obfuscated name l1_2.d.
package androidx.datastore.preferences.protobuf;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;

public final class l1_2 {

    public static LifecycleCoroutineScope d(Lifecycle lifecycle) {
        return LifecycleKt.getCoroutineScope(lifecycle);
    }
}
