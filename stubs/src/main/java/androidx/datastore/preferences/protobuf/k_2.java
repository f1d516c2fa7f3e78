// Stand-in for media3's DefaultAnalyticsCollector::new factory lambda under its obfuscated name k_2 (declaration only, for the library copy app/runtime/PlayerBuilder).
package androidx.datastore.preferences.protobuf;

import analytics.EventCollector;
import base.Transformer;
import common.TimeSource;

public final class k_2 implements Transformer<TimeSource, EventCollector> {

    @Override
    public EventCollector apply(TimeSource clock) {
        return null;
    }
}
