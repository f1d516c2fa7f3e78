// Stand-in for AppLovin's bundled ExoPlayer AnalyticsCollector (obfuscated a_2; declaration only, for the library copies app/runtime/TaskRunnable and app/callbacks/EventHandler).
package com.applovin.exoplayer2.a;

public class a_2 {

    public static void b0(a_2 collector) {
    }

    public static void Y(b_2.a_2 eventTime, boolean value, b_2 listener) {
    }
}
