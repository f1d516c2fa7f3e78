/*
 * Reacts to the two choices of a DownloadEnhanceImageFragment prompt for one action: upgrading
 * stores the action as the activity's pendingAction and opens the premium plan screen, while
 * continuing runs the action through RunActionTask.
 */
package ixvelio.app.remove.screen.profilephoto;

import android.content.Intent;

import androidx.lifecycle.LifecycleOwnerKt;

import app.dialogs.DownloadEnhanceImageFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class ProfilePhotoPremiumCallback implements DownloadEnhanceImageFragment.Callback {
    public final ProfilePhotoActivity activity;

    public final Function0<Unit> onResult;

    public ProfilePhotoPremiumCallback(final ProfilePhotoActivity activity, final Function0<Unit> onResult) {
        this.activity = activity;
        this.onResult = onResult;
    }

    @Override
    public final void onUpgrade() {
        final Function0<Unit> onResult = this.onResult;
        final ProfilePhotoActivity activity = this.activity;
        // Set before the launch, so the activity already holds the action while the premium screen
        // is open.
        activity.pendingAction = onResult;
        final Intent intent = PremiumPlanActivity.createIntent("select_profile_photo_popup", false,
                activity);
        activity.premiumLauncher.launch(intent);
    }

    @Override
    public final void onContinue() {
        final ProfilePhotoActivity activity = this.activity;
        // launchWhenResumed waits until the activity is at least resumed before running
        // RunActionTask.
        LifecycleOwnerKt.getLifecycleScope(activity).launchWhenResumed(new RunActionTask(onResult, activity, null));
    }
}
