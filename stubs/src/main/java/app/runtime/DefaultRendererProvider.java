// Stand-in for androidx.media3 ExoPlayer's DefaultRenderersFactory (declaration only, for the library copies in app/runtime).
package app.runtime;

import android.content.Context;

public class DefaultRendererProvider implements RendererProvider {

    public DefaultRendererProvider(Context context) {
    }
}
