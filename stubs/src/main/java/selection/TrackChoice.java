// Stand-in for androidx.media3 ExoPlayer's trackselection.ExoTrackSelection (declaration only, for the library copies in app/runtime).
package selection;

public interface TrackChoice {
}
