// Stand-in for androidx.media3 ExoPlayer's PlaybackInfo under its obfuscated name f1_2 (declaration only, for r0.CallbackDispatcher).
package app.runtime;

public final class f1_2 {
    public int e;
    public boolean l;
}
