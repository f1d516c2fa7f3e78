/*
 * Handles clicks for the Magic Fill button and the good-rating control, and the mode passed at
 * construction picks which one. Mode 0 reads the view model's current Magic Fill state. It either
 * opens the premium plan screen through the activity's Magic Fill launcher or applies Magic Fill
 * right away, and then logs the click in both cases. Any other mode logs a good rating and tells
 * the view model that the rating is done, which mirrors the bad-rating path in
 * EditorClickListener.
 */
package app.remove.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.Analytics;

import androidx.core.os.BundleKt;
import kotlin.Pair;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

public final class MagicFillClickListener implements View.OnClickListener {
    public final int mode;
    public final RemoveObjectActivity activity;

    public MagicFillClickListener(RemoveObjectActivity removeObjectActivity, int mode) {
        this.mode = mode;
        this.activity = removeObjectActivity;
    }

    @Override
    public final void onClick(View view) {
        RemoveObjectActivity removeObjectActivity = this.activity;
        switch (this.mode) {
            case 0: {
                // The view state value is cast to MagicFillUiModel with no null check, so this
                // assumes the state has been set before the button can be clicked.
                if (((MagicFillUiModel)removeObjectActivity.getViewModel().viewState.getValue()).isLimited) {
                    Intent intent = new Intent(removeObjectActivity, PremiumPlanActivity.class);
                    // The extras tell the plan screen that it was opened from the Magic Fill
                    // button and turn off its popup.
                    intent.putExtra("source", "select_magic_fill");
                    intent.putExtra("enable_popup", false);
                    removeObjectActivity.magicFillPlanLauncher.launch(intent);
                } else {
                    removeObjectActivity.getViewModel().applyMagicFill();
                }
                // This analytics step runs after both branches, so a limited user who is sent to
                // the plan screen is still counted as a Magic Fill click.
                String sessionId = removeObjectActivity.getSessionId();
                String imageId = removeObjectActivity.getViewModel().getImageId();
                Bundle bundle = new Bundle();
                bundle.putAll(BundleKt.bundleOf(new Pair<String, String>("session_id", sessionId), new Pair<String, String>("image_id", imageId)));
                Analytics.getInstance().client.logEvent(null, "REMOVE_OBJECT_CLICK_MAGIC_FILL", bundle, false);
                return;
            }
            default: {
                Bundle bundle = new Bundle();
                Analytics.getInstance().client.logEvent(null, "RATE_MAGIC_FILL_GOOD", bundle, false);
                removeObjectActivity.getViewModel().onMagicFillRated();
                return;
            }
        }
    }
}
