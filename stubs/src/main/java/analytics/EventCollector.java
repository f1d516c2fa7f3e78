// Stand-in for androidx.media3 ExoPlayer's analytics.AnalyticsCollector (declaration only, for the library copies in app/runtime).
package analytics;

public interface EventCollector {
}
