// Stand-in for Firebase Remote Config's ConfigStorageClient (declaration only, for the library copy app/runtime/CallbackAdapterTwo).
package storage;

import android.content.Context;

public class ConfigFile {

    public Context context;
    public String fileName;
}
