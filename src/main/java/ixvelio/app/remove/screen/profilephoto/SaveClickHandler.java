/*
 * Handles the save button: when the activity has current options, it runs a SaveImageAction for
 * them through runAction and logs PROFILE_PHOTO_CLICK_SAVE_IMAGE with the chosen color and the
 * ratio text.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.os.Bundle;

import analytics.Analytics;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SaveClickHandler extends Lambda implements Function1 {
        public final ProfilePhotoActivity $activity;

        public SaveClickHandler(final ProfilePhotoActivity profilePhotoActivity) {
            super(1);
            this.$activity = profilePhotoActivity;
        }

        @Override
        public final Object invoke(final Object o) {
            final ProfilePhotoActivity $activity = this.$activity;
            // The click argument is ignored; everything comes from the activity's current options.
            final ProfilePhotoViewModel.PhotoOptions options = ProfilePhotoActivity.currentOptions($activity);
            // With no current options the click does nothing at all, not even logging.
            if (options != null) {
                ProfilePhotoActivity.runAction($activity, new SaveImageAction($activity, options));
                final String text = options.ratio.getText();
                final String colorHex = options.colorHex;
                final Bundle bundle = BundleKt.bundleOf(new Pair<String, String>("color", colorHex), new Pair<String, String>("size", text));
                Analytics.getInstance().client.logEvent(null, "PROFILE_PHOTO_CLICK_SAVE_IMAGE", bundle, false);
            }
            return Unit.INSTANCE;
        }
    }
