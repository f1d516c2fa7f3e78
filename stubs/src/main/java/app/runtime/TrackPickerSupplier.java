// Stand-in for androidx.media3 ExoPlayer.Builder's TrackSelector supplier lambda (declaration only, for the library copies in app/runtime).
package app.runtime;

import android.content.Context;

import base.ValueSupplier;
import selection.TrackPicker;

public final class TrackPickerSupplier implements ValueSupplier<TrackPicker> {

    public TrackPickerSupplier(Context context, int kind) {
    }

    @Override
    public TrackPicker get() {
        return null;
    }
}
