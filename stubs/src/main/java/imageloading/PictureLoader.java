// Coil's ImageLoader under the name that first-commit lines use (R8 renamed it): hands each
// request on to the real coil.ImageLoader.
package imageloading;

import coil.ImageLoader;
import imagerequest.PictureRequest;

public final class PictureLoader {
    private final ImageLoader loader;

    public PictureLoader(ImageLoader loader) {
        this.loader = loader;
    }

    public void enqueue(PictureRequest request) {
        loader.enqueue(request.request);
    }
}
