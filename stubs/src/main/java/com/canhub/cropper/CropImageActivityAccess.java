// Stand-in for the obfuscated members of the cropper library's CropImageActivity (com.canhub.cropper, android-image-cropper 4.5) that r0.CallbackDispatcher reads: F (an unused default) and P(uri), its pick-image result handler.
package com.canhub.cropper;

import android.net.Uri;

public final class CropImageActivityAccess {

    public static final int F = 0;

    public static void P(CropImageActivity activity, Uri uri) {
        activity.onPickImageResult(uri);
    }
}
