// Stand-in for Firebase Remote Config (FirebaseRemoteConfig.getInstance().getString(key)) under the name ConfigSource; reads the app's shipped defaults through RemoteConfig.
package config;

import app.remove.coroutines.RemoteConfig;

public final class ConfigSource {
    private static final ConfigSource INSTANCE = new ConfigSource();

    public static ConfigSource instance() {
        return INSTANCE;
    }

    public String getString(String key) {
        return RemoteConfig.getString(key);
    }
}
