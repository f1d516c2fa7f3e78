// Stand-in for androidx.media3 ExoPlayerImpl under its obfuscated name m0_2 (declaration only, for r0.CallbackDispatcher).
package app.runtime;

public final class m0_2 {

    public static int m0;
}
