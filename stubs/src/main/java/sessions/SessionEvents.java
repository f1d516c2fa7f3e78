// Stand-in for androidx.media3 ExoPlayer's drm.DrmSessionEventListener (declaration only, for the library copies in app/runtime).
package sessions;

public final class SessionEvents {

    public interface Listener {

        void onError(Exception error);
    }
}
