// Stand-in for Firebase Analytics' getInstance() under its obfuscated name jc.a_2 (a() = getInstance());
// hands on to the analytics.Analytics stand-in, whose field a is the event delegate.
package jc;

import analytics.Analytics;

public final class a_2 {
    private a_2() {
    }

    public static Analytics a() {
        return Analytics.getInstance();
    }
}
