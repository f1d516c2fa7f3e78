// Stand-in for Coil's ImageRequest (coil.request.ImageRequest; Coil is not served): what to load
// (data: a Uri) and the ImageView it goes into.
package imagerequest;

import android.content.Context;
import android.widget.ImageView;

public final class PictureRequest {
    public final Context context;
    public final Object data;
    public final ImageView target;

    PictureRequest(Context context, Object data, ImageView target) {
        this.context = context;
        this.data = data;
        this.target = target;
    }

    public static final class Builder {
        private final Context context;
        public Object data;
        private ImageView target;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder target(ImageView imageView) {
            this.target = imageView;
            return this;
        }

        public PictureRequest build() {
            return new PictureRequest(context, data, target);
        }
    }
}
