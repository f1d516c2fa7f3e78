// Stand-in for androidx.media3 ExoPlayer's upstream.BandwidthMeter (declaration only, for the library copies in app/runtime).
package upstream;

public interface BandwidthEstimator {
}
