/*
 * One click listener class serves three cases, picked by kind. Kind 0 handles the brush tutorial
 * spotlight on the editor activity, kind 1 forwards to the crop menu controller, and any other
 * value forwards to the ratio controller. owner and payload are plain Objects whose real types
 * depend on kind, so a mismatched pair fails with ClassCastException on click.
 */
package app.remove.editor;

import analytics.Analytics;
import android.os.Bundle;
import android.view.View;

import app.databinding.EditorBinding;

import ixvelio.app.remove.customview.BottomToolsView;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.photoeditor.crop.CropMenuEpoxyController;
import ixvelio.app.remove.screen.photoeditor.crop.CropMenuItem;
import ixvelio.app.remove.screen.removebg.crop.RatioEpoxyController;
import ixvelio.app.remove.screen.removebg.crop.RatioItem;
import kotlin.jvm.internal.Intrinsics;

public final class ToolClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value other than 0 and 1 takes the ratio path.
     */
    public final int kind;
    public final Object owner;
    public final Object payload;

    public ToolClickListener(Object owner, int kind, Object payload) {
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
                // Like the auto spotlight handler, but for the brush: the brush tutorial is
                // dismissed and the tool bar is set to MANUAL before the click is logged.
                activity.dismissBrushTutorial();
                EditorBinding editorBinding = activity.binding;
                if (editorBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                editorBinding.bottomTools.setToolMode(BottomToolsView.ToolMode.MANUAL);
                Analytics.getInstance().client.logEvent(null, "TUTORIAL_VIEW_BRUSH_CLICK_SPOTLIGHT", new Bundle(), false);
                // onDone is optional; whether or not it runs, nothing follows it in this branch.
                if (onDone != null) {
                    onDone.invoke();
                    return;
                }
                return;
            }
            case 1:
                // The controller, the item and the clicked view are passed through to the shared
                // handler unchanged.
                CropMenuEpoxyController.onItemClicked((CropMenuEpoxyController) owner, (CropMenuItem) payload, view);
                return;
            default:
                RatioEpoxyController.onItemClicked((RatioEpoxyController) owner, (RatioItem) payload, view);
                return;
        }
    }
}
