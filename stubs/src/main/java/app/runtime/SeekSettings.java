// Stand-in for androidx.media3 ExoPlayer's SeekParameters (declaration only, for the library copies in app/runtime).
package app.runtime;

public class SeekSettings {

    public static SeekSettings DEFAULT;
}
