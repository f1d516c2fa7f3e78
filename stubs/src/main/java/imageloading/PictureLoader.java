// Stand-in for Coil's ImageLoader (coil.ImageLoader; Coil is not served): enqueue decodes the
// request's Uri off the main thread, scaled down to at most MAX_SIDE pixels a side, and shows it
// in the target ImageView.
package imageloading;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import imagerequest.PictureRequest;

public final class PictureLoader {
    private static final int MAX_SIDE = 1024;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void enqueue(PictureRequest request) {
        ImageView target = request.target;
        if (target == null || !(request.data instanceof Uri)) {
            return;
        }
        Uri uri = (Uri) request.data;
        ContentResolver resolver = request.context.getContentResolver();
        executor.execute(() -> {
            Bitmap bitmap = decode(resolver, uri);
            if (bitmap != null) {
                main.post(() -> target.setImageBitmap(bitmap));
            }
        });
    }

    private static Bitmap decode(ContentResolver resolver, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = resolver.openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
