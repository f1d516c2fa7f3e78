// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (declaration only, for the library copy app/runtime/CallbackAdapterTwo).
package config;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;

import experiments.ExperimentTracker;
import storage.ConfigCache;

public class ConfigActivator {

    public ConfigCache cache;
    public ExperimentTracker experiments;

    public static List<Object> parseEntries(JSONArray entries) throws JSONException {
        return null;
    }
}
