// Stand-in for Firebase Remote Config's ConfigContainer (declaration only, for the library copy app/runtime/CallbackAdapterTwo).
package storage;

import org.json.JSONArray;

public class ConfigSnapshot {

    public JSONArray entries;
}
