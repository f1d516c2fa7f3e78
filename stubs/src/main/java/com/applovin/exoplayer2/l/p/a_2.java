// Stand-in for AppLovin's bundled ExoPlayer ListenerSet.Event (obfuscated a_2; declaration only, for the library copy app/callbacks/EventHandler).
package com.applovin.exoplayer2.l.p;

public interface a_2 {

    void invoke(Object listener);
}
