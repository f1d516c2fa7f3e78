/*
 * Switches the drawing view between lasso and brush input from a boolean. True logs a lasso click
 * and false logs a brush click, each tagged with the session id. The drawing view's lassoMode flag
 * is then set to the same value.
 */
package app.remove.editor;

import analytics.Analytics;
import android.os.Bundle;
import androidx.core.os.BundleKt;

import app.databinding.CanvasBinding;
import app.databinding.EditorBinding;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class LassoModeAction extends Lambda implements Function1 {
    public final RemoveObjectActivity activity;

    public LassoModeAction(RemoveObjectActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean booleanValue = (Boolean) obj;
        RemoveObjectActivity removeObjectActivity = this.activity;
        // The event is sent before either binding is read, so it is logged even if an unset
        // binding then throws and the mode never changes.
        if (booleanValue) {
            int unused = RemoveObjectActivity.DEFAULT_INT;
            Bundle bundle = BundleKt.bundleOf(new Pair<>("session_id", removeObjectActivity.getSessionId()));
            Analytics.getInstance().client.logEvent(null, "EDITOR_MANUAL_CLICK_LASSO", bundle, false);
        } else {
            int unused = RemoveObjectActivity.DEFAULT_INT;
            Bundle bundle = BundleKt.bundleOf(new Pair<>("session_id", removeObjectActivity.getSessionId()));
            Analytics.getInstance().client.logEvent(null, "EDITOR_MANUAL_CLICK_BRUSH", bundle, false);
        }
        EditorBinding editorBinding = removeObjectActivity.binding;
        if (editorBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // The flag sits two bindings deep, the activity's and the pad view's; each must be set or
        // the call throws here.
        CanvasBinding canvasBinding = editorBinding.padView.binding;
        if (canvasBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // Only the flag is written; no invalidate or refresh follows it in this action.
        canvasBinding.drawingView.lassoMode = booleanValue;
        return Unit.INSTANCE;
    }
}
