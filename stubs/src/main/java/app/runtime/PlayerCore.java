// Stand-in for androidx.media3 ExoPlayer's ExoPlayerImplInternal (declaration only, for the library copies in app/runtime).
package app.runtime;

import android.os.Handler;

public class PlayerCore {

    public boolean rendererIdle;
    public Handler handler;
}
