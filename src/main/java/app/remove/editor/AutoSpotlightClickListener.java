/*
 * Handles a tap on the auto AI tutorial spotlight. It closes the AI tutorial on the activity,
 * switches the bottom tool bar to AUTO mode, logs the click, and then runs an optional follow-up
 * callback.
 */
package app.remove.editor;

import analytics.Analytics;
import android.os.Bundle;
import android.view.View;

import app.databinding.EditorBinding;

import ixvelio.app.remove.customview.BottomToolsView;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AutoSpotlightClickListener implements View.OnClickListener {
    public final RemoveObjectActivity activity;
    /**
     * Optional follow-up that runs last in onClick; when it is null, the click ends after the
     * event is logged.
     */
    public final kotlin.jvm.functions.Function0 onDone;

    public AutoSpotlightClickListener(RemoveObjectActivity activity, kotlin.jvm.functions.Function0 onDone) {
        this.activity = activity;
        this.onDone = onDone;
    }

    @Override
    public final void onClick(View view) {
        int unused = RemoveObjectActivity.DEFAULT_INT;
        RemoveObjectActivity removeObjectActivity = this.activity;
        removeObjectActivity.dismissAiTutorial();
        EditorBinding editorBinding = removeObjectActivity.binding;
        // throwUninitializedPropertyAccessException always throws. An unset binding therefore ends
        // the click here, after the AI tutorial has already been dismissed but before the mode
        // changes.
        if (editorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        editorBinding.bottomTools.setToolMode(BottomToolsView.ToolMode.AUTO);
        Analytics.getInstance().client.logEvent(null, "TUTORIAL_VIEW_AUTO_AI_CLICK_SPOTLIGHT", new Bundle(), false);
        kotlin.jvm.functions.Function0 callback = this.onDone;
        if (callback != null) {
            callback.invoke();
        }
    }
}
