/*
 * Handles a tap on the tutorial overlay by dismissing whichever tutorial step is visible, then
 * running an optional follow-up action. The AI-detection step takes priority over the brush step.
 * If neither step is found to be visible, every tutorial is dismissed. The activity's tutorial
 * binding is read fresh on each click, because it only exists after the overlay has been inflated.
 */
package app.remove.editor;

import android.os.Bundle;
import android.view.View;

import analytics.Analytics;

import databinding.TutorialOverlayBinding;

import kotlin.jvm.functions.Function0;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;

public final class TutorialClickListener implements View.OnClickListener {
    public final RemoveObjectActivity activity;
    /**
     * This may be null, and then nothing runs after the dismissal.
     */
    public final Function0 onAction;

    public TutorialClickListener(RemoveObjectActivity removeObjectActivity, Function0 function0) {
        this.activity = removeObjectActivity;
        this.onAction = function0;
    }

    @Override
    public final void onClick(View view) {
        RemoveObjectActivity removeObjectActivity = this.activity;
        TutorialOverlayBinding tutorialOverlayBinding = removeObjectActivity.tutorialBinding;
        boolean bl = true;
        View detectAiTutorial;
        Boolean aiVisible;
        // A missing binding or view leaves aiVisible null rather than false, and
        // Boolean.TRUE.equals below treats null as not visible.
        if (tutorialOverlayBinding != null && (detectAiTutorial = tutorialOverlayBinding.detectAiTutorial) != null) {
            aiVisible = detectAiTutorial.getVisibility() == 0;
        } else {
            aiVisible = null;
        }
        if (Boolean.TRUE.equals(aiVisible)) {
            Bundle bundle = new Bundle();
            Analytics.getInstance().client.logEvent(null, "TUTORIAL_VIEW_AUTO_AI_CLICK_DISMISS", bundle, false);
            removeObjectActivity.dismissAiTutorial();
        } else {
            TutorialOverlayBinding tutorialOverlayBinding2 = removeObjectActivity.tutorialBinding;
            View brushTutorial;
            Boolean brushVisible;
            if (tutorialOverlayBinding2 != null && (brushTutorial = tutorialOverlayBinding2.brushTutorial) != null) {
                // This is true only when the brush step is VISIBLE (0). bl is always true at this
                // point.
                brushVisible = brushTutorial.getVisibility() != 0 ? false : bl;
            } else {
                brushVisible = null;
            }
            if (Boolean.TRUE.equals(brushVisible)) {
                Bundle bundle = new Bundle();
                Analytics.getInstance().client.logEvent(null, "TUTORIAL_VIEW_BRUSH_CLICK_DISMISS", bundle, false);
                removeObjectActivity.dismissBrushTutorial();
            } else {
                // This is reached when the binding is missing or both steps are hidden, and it
                // clears all tutorials at once.
                removeObjectActivity.dismissTutorials();
            }
        }
        // The follow-up runs after every branch, including the one that dismisses everything.
        Function0 function0 = this.onAction;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
