/*
 * Handles a tap on a color swatch: the hex string tints the photo card and is logged as the
 * "color" parameter of a PROFILE_PHOTO_CLICK_COLOR analytics event.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.graphics.Color;
import android.os.Bundle;

import analytics.Analytics;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ColorClickHandler extends Lambda implements Function1 {
        public final ProfilePhotoActivity $activity;

        public ColorClickHandler(final ProfilePhotoActivity profilePhotoActivity) {
            super(1);
            this.$activity = profilePhotoActivity;
        }

        @Override
        public final Object invoke(final Object o) {
            final String s = (String) o;
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // in that case nothing is logged.
            this.$activity.getBinding().photoCard.setCardBackgroundColor(Color.parseColor(s));
            final Bundle bundle = BundleKt.bundleOf(new Pair<String, String>("color", s));
            Analytics.getInstance().client.logEvent(null, "PROFILE_PHOTO_CLICK_COLOR", bundle, false);
            return Unit.INSTANCE;
        }
    }
