// Stand-in for androidx.media3 ExoPlayer.Builder's MediaSource.Factory supplier lambda (declaration only, for the library copies in app/runtime).
package app.runtime;

import android.content.Context;

import base.ValueSupplier;
import source.MediaInput;

public final class SourceFactorySupplier implements ValueSupplier<MediaInput.Factory> {

    public SourceFactorySupplier(Context context) {
    }

    @Override
    public MediaInput.Factory get() {
        return null;
    }
}
