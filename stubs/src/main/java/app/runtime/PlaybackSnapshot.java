// Stand-in for androidx.media3 ExoPlayer's PlaybackInfo and its TrackSelectorResult (declaration only, for the library copies in app/runtime).
package app.runtime;

public class PlaybackSnapshot {

    public int status;
    public TrackResult trackResult;

    public static class TrackResult {

        public Object tracks;
    }
}
