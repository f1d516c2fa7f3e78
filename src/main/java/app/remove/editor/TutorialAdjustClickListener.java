/*
 * Click listener with two cases, chosen by kind: 0 advances the editor's tutorial overlay, and any
 * other value forwards to the adjust menu controller. For kind 0, the visible overlay step decides
 * what happens. From the auto AI step, it records that step as seen and shows the brush step. From
 * the brush step, it records that and closes the tutorials. Otherwise it just closes them. The
 * optional callback runs on both closing paths but not when moving to the brush step.
 */
package app.remove.editor;

import analytics.Analytics;
import android.os.Bundle;
import android.view.View;

import databinding.TutorialOverlayBinding;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustMenuEpoxyController;
import ixvelio.app.remove.screen.photoeditor.adjustment.AdjustMenuItem;

public final class TutorialAdjustClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public TutorialAdjustClickListener(Object owner, int kind, Object payload) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object owner = this.owner;
        switch (kind) {
            case 0: {
                RemoveObjectActivity activity = (RemoveObjectActivity) owner;
                kotlin.jvm.functions.Function0 onDone = (kotlin.jvm.functions.Function0) payload;
                int unused = RemoveObjectActivity.DEFAULT_INT;
                TutorialOverlayBinding tutorialBinding = activity.tutorialBinding;
                View aiTutorialView;
                Boolean aiTutorialVisible;
                // A missing overlay binding or AI view yields null rather than false; only an
                // explicit TRUE counts as visible, and 0 is View.VISIBLE.
                if (tutorialBinding != null && (aiTutorialView = tutorialBinding.aiTutorialView) != null) {
                    aiTutorialVisible = aiTutorialView.getVisibility() == 0;
                } else {
                    aiTutorialVisible = null;
                }
                if (Boolean.TRUE.equals(aiTutorialVisible)) {
                    // The auto AI step is showing: remember it was seen and go on to the brush step.
                    IxveLioApplication app = IxveLioApplication.instance;
                    // Written to the snap_edit preferences in private mode (0). apply updates the
                    // in-memory value at once and writes it to disk later.
                    IxveLioApplication.Companion.getInstance().getSharedPreferences("snap_edit", 0).edit()
                            .putBoolean("SHOWN_AI_TUTORIAL", true).apply();
                    Analytics.getInstance().client.logEvent(null, "TUTORIAL_VIEW_AUTO_AI_CLICK_BUTTON", new Bundle(), false);
                    // Returns without calling onDone, so the callback waits until the brush step
                    // is closed.
                    activity.showBrushTutorialStep();
                    return;
                }
                TutorialOverlayBinding tutorialBinding2 = activity.tutorialBinding;
                View brushTutorialView;
                Boolean brushTutorialVisible;
                // Checked only when the AI step is not visible, so if both steps were visible, the
                // AI step would take priority.
                if (tutorialBinding2 != null && (brushTutorialView = tutorialBinding2.brushTutorialView) != null) {
                    brushTutorialVisible = brushTutorialView.getVisibility() == 0;
                } else {
                    brushTutorialVisible = null;
                }
                if (Boolean.TRUE.equals(brushTutorialVisible)) {
                    IxveLioApplication app = IxveLioApplication.instance;
                    IxveLioApplication.Companion.getInstance().getSharedPreferences("snap_edit", 0).edit()
                            .putBoolean("show_brush", true).apply();
                    Analytics.getInstance().client.logEvent(null, "TUTORIAL_VIEW_BRUSH_CLICK_BUTTON", new Bundle(), false);
                    activity.dismissTutorials();
                    if (onDone != null) {
                        onDone.invoke();
                        return;
                    }
                    return;
                }
                // Fallback when neither step is visible or the overlay is unset: the tutorials are
                // closed without saving any flag.
                activity.dismissTutorials();
                if (onDone != null) {
                    onDone.invoke();
                    return;
                }
                return;
            }
            default:
                // Any kind other than 0 comes here, passing the controller, the item and the
                // clicked view.
                AdjustMenuEpoxyController.onItemClicked((AdjustMenuEpoxyController) owner, (AdjustMenuItem) payload, view);
                return;
        }
    }
}
