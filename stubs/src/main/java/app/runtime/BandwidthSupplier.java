// Stand-in for androidx.media3 ExoPlayer.Builder's BandwidthMeter supplier lambda (declaration only, for the library copies in app/runtime).
package app.runtime;

import android.content.Context;

import base.ValueSupplier;
import upstream.BandwidthEstimator;

public final class BandwidthSupplier implements ValueSupplier<BandwidthEstimator> {

    public BandwidthSupplier(Context context) {
    }

    @Override
    public BandwidthEstimator get() {
        return null;
    }
}
