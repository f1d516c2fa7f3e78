/*
 * Sets the selection state of one mask in the object list from a mask id and a flag. It logs a
 * select or deselect event with the session id and the numeric mask id, then updates tool
 * visibility and notifies the view model. Unlike the checkbox handler, this passes the flag on as
 * the wanted state instead of toggling.
 */
package app.remove.editor;

import analytics.Analytics;
import android.os.Bundle;

import java.util.Set;

import app.databinding.EditorBinding;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MaskSelectionToggleAction extends Lambda implements Function2 {
    public final RemoveObjectActivity activity;

    public MaskSelectionToggleAction(RemoveObjectActivity activity) {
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
            // A non-numeric maskId throws NumberFormatException here, so neither the log event nor
            // the selection change happens.
            int parsedMaskId = Integer.parseInt(maskId);
            new Bundle();
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId);
            bundle.putInt("mask_id", parsedMaskId);
            Analytics.getInstance().client.logEvent(null, "EDITOR_OBJECT_SELECT_MASK", bundle, false);
        } else {
            int unused = RemoveObjectActivity.DEFAULT_INT;
            String sessionId = removeObjectActivity.getSessionId();
            int parsedMaskId = Integer.parseInt(maskId);
            new Bundle();
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId);
            bundle.putInt("mask_id", parsedMaskId);
            Analytics.getInstance().client.logEvent(null, "EDITOR_OBJECT_DESELECT_MASK", bundle, false);
        }
        EditorBinding editorBinding = removeObjectActivity.binding;
        if (editorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The id is wrapped in a one-element set because setMasksSelected takes a set of ids.
        Set maskIds = SetsKt.setOf(maskId);
        editorBinding.objectList.setMasksSelected(maskIds, booleanValue);
        // Tool visibility is updated first and the view model is notified second, both after the
        // object list has changed.
        removeObjectActivity.updateToolVisibility();
        removeObjectActivity.getViewModel().onSelectionChanged();
        return Unit.INSTANCE;
    }
}
