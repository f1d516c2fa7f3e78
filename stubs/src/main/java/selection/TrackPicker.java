// Stand-in for androidx.media3 ExoPlayer's trackselection.TrackSelector (declaration only, for the library copies in app/runtime).
package selection;

public abstract class TrackPicker {
}
