package app.runtime;

import android.content.Context;
import android.net.wifi.WifiManager;

public final class WifiServiceReader {

    public WifiServiceReader(Context context) {
        // The service is looked up but not retained.
        WifiManager systemService = (WifiManager) context.getApplicationContext().getSystemService("wifi");
    }
}
