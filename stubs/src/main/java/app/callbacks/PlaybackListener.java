// Stand-in for androidx.media3 ExoPlayer's AnalyticsListener and AnalyticsListener.EventTime (declaration only, for the library copies in app/callbacks).
package app.callbacks;

public interface PlaybackListener {

    final class EventContext {
    }
}
