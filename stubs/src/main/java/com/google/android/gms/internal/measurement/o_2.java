// Stand-in for an obfuscated play-services-measurement value type (declaration only, for the library copy app/runtime/ChainedInvoker).
package com.google.android.gms.internal.measurement;

public interface o_2 {
}
