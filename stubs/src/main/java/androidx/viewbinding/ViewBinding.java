// Stand-in for androidx.databinding:viewbinding's ViewBinding interface (not served), which the image cropper's classes name.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
