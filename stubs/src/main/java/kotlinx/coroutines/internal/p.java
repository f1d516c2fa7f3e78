// Coil's context.imageLoader (coil.Coil.imageLoader), relocated by R8 to this name: the app's
// shared Coil ImageLoader, under the PictureLoader name.
package kotlinx.coroutines.internal;

import android.content.Context;

import coil.Coil;
import imageloading.PictureLoader;

public final class p {
    private p() {
    }

    public static PictureLoader c(Context context) {
        return new PictureLoader(Coil.imageLoader(context));
    }
}
