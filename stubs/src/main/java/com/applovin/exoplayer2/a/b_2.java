// Stand-in for AppLovin's bundled ExoPlayer AnalyticsListener and its EventTime (obfuscated b_2 / b_2.a_2; declaration only, for the library copy app/callbacks/EventHandler).
package com.applovin.exoplayer2.a;

public interface b_2 {

    final class a_2 {
    }
}
