// Stand-in for a Facebook SDK settings store under the obfuscated name j1_2 (declaration only, for r0.CallbackDispatcher).
package com.google.protobuf;

public final class j1_2 {

    public static void p(String key, String value) {
    }
}
