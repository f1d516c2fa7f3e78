// Stand-in for Coil's context.imageLoader (coil.Coil.imageLoader), relocated by R8 to this name; one
// shared PictureLoader stand-in.
package kotlinx.coroutines.internal;

import android.content.Context;

import imageloading.PictureLoader;

public final class p {
    private static PictureLoader loader;

    private p() {
    }

    public static synchronized PictureLoader c(Context context) {
        if (loader == null) {
            loader = new PictureLoader();
        }
        return loader;
    }
}
