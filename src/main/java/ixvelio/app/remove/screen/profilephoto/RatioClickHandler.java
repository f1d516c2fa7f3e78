/*
 * Handles the choice of a profile photo ratio: the activity applies it, then a
 * PROFILE_PHOTO_CLICK_SIZE analytics event records the ratio's display text as "size".
 */
package ixvelio.app.remove.screen.profilephoto;

import android.os.Bundle;

import analytics.Analytics;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.data.ProfilePhotoConfig;

public final class RatioClickHandler extends Lambda implements Function1 {
        public final ProfilePhotoActivity $activity;

        public RatioClickHandler(final ProfilePhotoActivity profilePhotoActivity) {
            super(1);
            this.$activity = profilePhotoActivity;
        }

        @Override
        public final Object invoke(final Object o) {
            // The argument must be a ProfilePhotoRatio; anything else throws ClassCastException
            // before the ratio is applied.
            final ProfilePhotoConfig.ProfilePhotoRatio profilePhotoRatio = (ProfilePhotoConfig.ProfilePhotoRatio) o;
            // Applied before logging, so the ratio change happens even if the logging step fails.
            ProfilePhotoActivity.applyRatio(this.$activity, profilePhotoRatio);
            final String text = profilePhotoRatio.getText();
            final Bundle bundle = BundleKt.bundleOf(new Pair<String, String>("size", text));
            Analytics.getInstance().client.logEvent(null, "PROFILE_PHOTO_CLICK_SIZE", bundle, false);
            return Unit.INSTANCE;
        }
    }
