package app.runtime;

import android.content.Context;
import android.os.PowerManager;

public final class PowerServiceReader {

    public PowerServiceReader(Context context) {
        // The service is looked up but not retained.
        PowerManager systemService = (PowerManager) context.getApplicationContext().getSystemService("power");
    }
}
