/*
 * Holds an object and a string key; a(value) passes the key and the value to that object's e
 * method and returns the same object so calls can chain, and clear() drops both references.
 */
package app.runtime;

import com.google.android.gms.internal.measurement.x3_2;

public final class ChainedInvoker implements com.google.android.gms.internal.measurement.c0_2 {

    public Object first;
    public Object second;

    public ChainedInvoker() {
    }

    public ChainedInvoker(x3_2 first, String second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final x3_2 a(com.google.android.gms.internal.measurement.o_2 value) {
        ((x3_2) first).e((String) second, value);
        return (x3_2) first;
    }

    public final void clear() {
        first = null;
        second = null;
    }
}
