// Stand-in for androidx.media3 common's MediaMetadata (declaration only, for the library copies in app/runtime).
package media;

public class MediaDetails {
}
