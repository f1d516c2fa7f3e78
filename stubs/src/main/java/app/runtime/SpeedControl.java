// Stand-in for androidx.media3 ExoPlayer's DefaultLivePlaybackSpeedControl (declaration only, for the library copies in app/runtime).
package app.runtime;

public class SpeedControl {

    public SpeedControl(long minUs, long maxUs, float factor) {
    }
}
