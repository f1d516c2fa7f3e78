// Stand-in for firebase-perf's RemoteConfigManager (declaration only, for r0.CallbackDispatcher): its fetch-success lambda a(manager, activated).
package com.google.firebase.perf.config;

public final class RemoteConfigManager {

    public static void a(RemoteConfigManager manager, Boolean activated) {
    }
}
