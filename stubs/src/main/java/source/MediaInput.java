// Stand-in for androidx.media3 ExoPlayer's source.MediaSource and MediaSource.Factory (declaration only, for the library copies in app/runtime).
package source;

public interface MediaInput {

    interface Factory {
    }
}
