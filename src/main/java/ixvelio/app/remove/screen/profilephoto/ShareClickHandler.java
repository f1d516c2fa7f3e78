/*
 * Handles the share button for the current options. If the view model already holds a result made
 * with equal options, it shares that one; otherwise it runs a ShareImageAction through the
 * activity to make one. Either way it logs PROFILE_PHOTO_CLICK_SHARE_IMAGE with the color and
 * ratio text, and with no current options nothing happens.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.os.Bundle;

import analytics.Analytics;

import androidx.core.os.BundleKt;
import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareClickHandler extends Lambda implements Function1 {
        public final ProfilePhotoActivity $activity;

        public ShareClickHandler(final ProfilePhotoActivity profilePhotoActivity) {
            super(1);
            this.$activity = profilePhotoActivity;
        }

        @Override
        public final Object invoke(final Object o) {
            final ProfilePhotoActivity $activity = this.$activity;
            final ProfilePhotoViewModel.PhotoOptions options = ProfilePhotoActivity.currentOptions($activity);
            if (options != null) {
                final ProfilePhotoViewModel viewModel = $activity.getViewModel();
                final LinkedHashSet results = viewModel.results;
                // Whether a result for these options already exists
                boolean b = false;
                // A linear scan of the results set by options equality, stopping at the first
                // match; an empty set always leads to the action branch.
                final Iterator iterator = results.iterator();
                while (iterator.hasNext()) {
                    if (Intrinsics.areEqual(((ProfilePhotoViewModel.PhotoResult) iterator.next()).options, options)) {
                        b = true;
                        break;
                    }
                }
                if (b) {
                    $activity.getViewModel().shareProfilePhoto(options);
                } else {
                    ProfilePhotoActivity.runAction($activity, new ShareImageAction($activity, options));
                }
                // Logged after either branch, so the event counts share taps, not completed
                // shares.
                final String text = options.ratio.getText();
                final String colorHex = options.colorHex;
                final Bundle bundle = BundleKt.bundleOf(new Pair<String, String>("color", colorHex), new Pair<String, String>("size", text));
                Analytics.getInstance().client.logEvent(null, "PROFILE_PHOTO_CLICK_SHARE_IMAGE", bundle, false);
            }
            return Unit.INSTANCE;
        }
    }
