// Stand-in for the Facebook SDK's FeatureManager under its obfuscated name e_2, with its Callback as a_2 (declaration only, for r0.CallbackDispatcher).
package com.facebook.internal;

public final class e_2 {

    public interface a_2 {

        void d(boolean enabled);
    }
}
