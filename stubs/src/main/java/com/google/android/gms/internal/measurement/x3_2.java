// Stand-in for an obfuscated play-services-measurement class (declaration only, for the library copy app/runtime/ChainedInvoker).
package com.google.android.gms.internal.measurement;

public class x3_2 {

    public void e(String name, o_2 value) {
    }
}
