package viewer;

import android.net.Uri;

/**
 * One image of the viewer.
 */
public final class ViewerItem {
    public final Uri uri;

    public ViewerItem(Uri uri) {
        this.uri = uri;
    }
}
