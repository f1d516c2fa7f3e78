/*
 * Reacts to a photo result from the view model, choosing by the ordinal of its type: one kind
 * opens the saved-image dialog and another shares the image, and either one then tells the view
 * model the result is consumed.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.net.Uri;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import result.RemoveBackgroundResult;

import util.EnumOrdinals;

public final class ProfilePhotoResultHandler extends Lambda implements Function1 {
        public final ProfilePhotoActivity $activity;

        public ProfilePhotoResultHandler(final ProfilePhotoActivity profilePhotoActivity) {
            super(1);
            this.$activity = profilePhotoActivity;
        }

        @Override
        public final Object invoke(final Object o) {
            final ProfilePhotoViewModel.PhotoResult photoResult = (ProfilePhotoViewModel.PhotoResult) o;
            final ProfilePhotoActivity $activity = this.$activity;
            final int type = EnumOrdinals.ordinal(photoResult.type);
            Uri uri = null;
            final RemoveBackgroundResult result = photoResult.result;
            // Ordinal 1 shows the dialog and ordinal 2 shares; any other ordinal does nothing and
            // leaves the result unconsumed.
            if (type != 1) {
                if (type == 2) {
                    if (result != null) {
                        // A missing result still shares, passing a null URI rather than skipping
                        // the share.
                        uri = result.getImageURI();
                    }
                    $activity.shareImage(uri);
                    $activity.getViewModel().consumeResult();
                }
            } else {
                $activity.showSavedImageDialog(result, null, null);
                $activity.getViewModel().consumeResult();
            }
            return Unit.INSTANCE;
        }
    }
