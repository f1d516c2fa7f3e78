// Stand-in for an obfuscated Firebase Remote Config internal (declaration only, for the library copy app/runtime/ContinuationHandler).
package com.google.firebase.remoteconfig.internal;

public final class d_2 {

    public static int[] p;
}
