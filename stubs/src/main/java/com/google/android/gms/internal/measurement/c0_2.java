// Stand-in for an obfuscated play-services-measurement functional interface (declaration only, for the library copy app/runtime/ChainedInvoker).
package com.google.android.gms.internal.measurement;

public interface c0_2 {

    x3_2 a(o_2 value);
}
