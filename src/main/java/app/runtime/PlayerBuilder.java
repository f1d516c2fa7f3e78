/*
 * Collects the default components and settings used to build a player, setting every field in the
 * constructor from the given context. Component choices are held as suppliers, so the renderer
 * provider, source factory, track picker, renderer stream and bandwidth estimator are produced
 * only when a supplier is asked for one. The rest are fixed defaults such as seek steps, timeouts
 * and the playback looper.
 */
package app.runtime;

import android.content.Context;
import android.os.Looper;

import analytics.EventCollector;
import base.Transformer;
import base.ValueSupplier;
import common.SystemTimeSource;
import common.TimeSource;
import common.Util;
import media.AudioSettings;
import selection.TrackPicker;
import source.MediaInput;
import upstream.BandwidthEstimator;

public final class PlayerBuilder {

    public final Context context;
    public final ValueSupplier<RendererProvider> rendererProvider;
    public final ValueSupplier<MediaInput.Factory> sourceFactory;
    public final ValueSupplier<TrackPicker> trackPicker;
    public final ValueSupplier<RendererStream> rendererStream;
    public final ValueSupplier<BandwidthEstimator> bandwidthEstimator;
    public final Transformer<TimeSource, EventCollector> collectorFactory;
    public final Looper looper;
    public final AudioSettings audioSettings;
    public final int mode;
    public final boolean lazyPreparation;
    public final SeekSettings seekSettings;
    public final long seekBackMs;
    public final long seekForwardMs;
    public final SpeedControl speedControl;
    public final SystemTimeSource clock;
    public final long releaseTimeoutMs;
    public final long detachTimeoutMs;
    public final boolean reportingEnabled;
    /**
     * Starts false, and it is the only field that stays mutable after construction.
     */
    public boolean released;

    public PlayerBuilder(Context context) {
        // A lambda here, and a constructor reference below, put off creating the renderer provider
        // and the renderer stream until get is called.
        ValueSupplier rendererSupplier = () -> new DefaultRendererProvider(context);
        SourceFactorySupplier sourceSupplier = new SourceFactorySupplier(context);
        TrackPickerSupplier pickerSupplier = new TrackPickerSupplier(context, 0);
        ValueSupplier streamSupplier = DefaultRendererStream::new;
        BandwidthSupplier meterSupplier = new BandwidthSupplier(context);
        androidx.datastore.preferences.protobuf.k_2 collectorSupplier = new androidx.datastore.preferences.protobuf.k_2();
        this.context = context;
        this.rendererProvider = rendererSupplier;
        this.sourceFactory = sourceSupplier;
        this.trackPicker = pickerSupplier;
        this.rendererStream = streamSupplier;
        this.bandwidthEstimator = meterSupplier;
        this.collectorFactory = collectorSupplier;
        int sdkVersion = Util.SDK_INT;
        Looper looper = Looper.myLooper();
        // Uses the calling thread's looper when it has one and the main looper otherwise, so a
        // builder made on a thread without a looper still gets one.
        this.looper = looper == null ? Looper.getMainLooper() : looper;
        this.audioSettings = AudioSettings.DEFAULT;
        this.mode = 1;
        this.lazyPreparation = true;
        this.seekSettings = SeekSettings.DEFAULT;
        // Seek steps are 5000 ms back and 15000 ms forward.
        this.seekBackMs = 5000L;
        this.seekForwardMs = 15000L;
        // Both bounds pass through Util.msToUs before reaching SpeedControl, together with the
        // 0.999F factor.
        long minBuffer = Util.msToUs(20L);
        long maxBuffer = Util.msToUs(500L);
        this.speedControl = new SpeedControl(minBuffer, maxBuffer, 0.999F);
        this.clock = TimeSource.DEFAULT;
        this.releaseTimeoutMs = 500L;
        this.detachTimeoutMs = 2000L;
        this.reportingEnabled = true;
    }
}
