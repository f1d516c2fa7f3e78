// Coil's ImageRequest under the name that first-commit lines use (R8 renamed it): the builder
// hands its data and target on to a real coil.request.ImageRequest.
package imagerequest;

import android.content.Context;
import android.widget.ImageView;

import coil.request.ImageRequest;

public final class PictureRequest {
    public final ImageRequest request;

    PictureRequest(ImageRequest request) {
        this.request = request;
    }

    public static final class Builder {
        private final ImageRequest.Builder builder;
        public Object data;

        public Builder(Context context) {
            builder = new ImageRequest.Builder(context);
        }

        public Builder target(ImageView imageView) {
            builder.target(imageView);
            return this;
        }

        public PictureRequest build() {
            return new PictureRequest(builder.data(data).build());
        }
    }
}
