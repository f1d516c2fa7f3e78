// Stand-in for Firebase Remote Config's ConfigCacheClient (declaration only, for the library copy app/runtime/CallbackAdapterTwo).
package storage;

import com.google.android.gms.tasks.Task;

public class ConfigCache {

    public Task<Object> pendingTask;
    public ConfigFile file;
}
