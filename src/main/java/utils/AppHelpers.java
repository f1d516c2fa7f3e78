package utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * The app's small helpers: whether a network is connected, a content Uri for a file (androidx
 * FileProvider), the loading spinner's rotation, and the saved-image popup's hook.
 */
public final class AppHelpers {

    /** The authority of the app's FileProvider (declared in the manifest). */
    public static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
    }

    public static Animation spinnerRotation() {
        RotateAnimation rotation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000L);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        return rotation;
    }

    /**
     * Called as the saved-image popup opens; its callers use no result and pass only the screen,
     * so what it did is not known. It does nothing here.
     */
    public static void onSavedImagePopupShown(Activity activity) {
    }
}
