// Stand-in for the Firebase Analytics instance getter (Firebase.analytics) under the name AnalyticsProvider.get(); hands on to the FirebaseAnalytics stand-in.
package analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsProvider {

    public static FirebaseAnalytics get() {
        return FirebaseAnalytics.getInstance();
    }
}
