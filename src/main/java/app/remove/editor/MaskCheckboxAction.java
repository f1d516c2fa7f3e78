/*
 * Handles a checkbox change for one mask. It logs a select or deselect event carrying the session
 * id and the mask id as an integer, then toggles that mask in the drawing view's selected list.
 * Finally it redraws the view and asks the activity to update its tools.
 */
package app.remove.editor;

import analytics.Analytics;
import android.os.Bundle;

import java.util.ArrayList;

import app.databinding.CanvasBinding;
import app.databinding.EditorBinding;

import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.customview.IxveLioPadView;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MaskCheckboxAction extends Lambda implements Function2 {
    public final RemoveObjectActivity activity;

    public MaskCheckboxAction(RemoveObjectActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String maskId = (String) obj;
        boolean booleanValue = (Boolean) obj2;
        RemoveObjectActivity removeObjectActivity = this.activity;
        if (booleanValue) {
            int unused = RemoveObjectActivity.DEFAULT_INT;
            String sessionId = removeObjectActivity.getSessionId();
            // maskId must be a decimal integer string; anything else throws NumberFormatException
            // here, before the selection list is touched.
            int parsedMaskId = Integer.parseInt(maskId);
            new Bundle();
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId);
            bundle.putInt("mask_id", parsedMaskId);
            // Both branches build the same bundle; only the event name differs.
            Analytics.getInstance().client.logEvent(null, "EDITOR_OBJECT_SELECT_CHECKBOX", bundle, false);
        } else {
            int unused = RemoveObjectActivity.DEFAULT_INT;
            String sessionId = removeObjectActivity.getSessionId();
            int parsedMaskId = Integer.parseInt(maskId);
            new Bundle();
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId);
            bundle.putInt("mask_id", parsedMaskId);
            Analytics.getInstance().client.logEvent(null, "EDITOR_OBJECT_DESELECT_CHECKBOX", bundle, false);
        }
        EditorBinding editorBinding = removeObjectActivity.binding;
        if (editorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        IxveLioPadView padView = editorBinding.padView;
        CanvasBinding canvasBinding = padView.binding;
        if (canvasBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SnapDrawingView snapDrawingView = canvasBinding.drawingView;
        // Toggle the mask in the drawing view's selection.
        ArrayList arrayList = snapDrawingView.selectedMaskIds;
        // Which way the toggle goes depends on whether the id is already in the list, not on the
        // flag, so a true flag for an id already listed removes it. Ids are compared with
        // String.equals, and remove drops only the first match.
        if (arrayList.contains(maskId)) {
            arrayList.remove(maskId);
        } else {
            arrayList.add(maskId);
        }
        // invalidate schedules a redraw so that the changed selection is shown.
        snapDrawingView.invalidate();
        // Runs after the list change, so the tool visibility reflects the updated selection.
        removeObjectActivity.updateToolVisibility();
        return Unit.INSTANCE;
    }
}
