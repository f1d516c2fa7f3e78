/*
 * Reacts to the brush size slider, which passes a flag and a size. While the flag is true, it
 * shows the brush preview at the slider size, gives the pad view the same brush size and logs the
 * change with the session id. When the flag is false, it only hides the preview. The activity
 * binding is re-read and null-checked before each use, so an unset binding throws before any later
 * step runs.
 */
package app.remove.editor;

import analytics.Analytics;
import android.os.Bundle;
import android.view.ViewGroup;
import androidx.core.os.BundleKt;

import app.databinding.EditorBinding;

import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class BrushSizeSliderAction extends Lambda implements Function2 {
    public final RemoveObjectActivity activity;

    public BrushSizeSliderAction(RemoveObjectActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The flag is unboxed from Boolean and the size is read through Number, so any boxed
        // numeric type works for the second argument.
        boolean booleanValue = (Boolean) obj;
        int intValue = ((Number) obj2).intValue();
        RemoveObjectActivity removeObjectActivity = this.activity;
        if (booleanValue) {
            EditorBinding editorBinding = removeObjectActivity.binding;
            if (editorBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 0 is View.VISIBLE, so the preview appears on every call with a true flag.
            editorBinding.brushPreview.setVisibility(0);
            EditorBinding editorBinding2 = removeObjectActivity.binding;
            if (editorBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Resize the brush preview to the slider value.
            ViewGroup.LayoutParams layoutParams = editorBinding2.brushPreview.getLayoutParams();
            // Width and height both take the slider value, so the preview stays square; for
            // example, a value of 40 makes it 40 by 40 pixels.
            layoutParams.width = intValue;
            layoutParams.height = intValue;
            EditorBinding editorBinding3 = removeObjectActivity.binding;
            if (editorBinding3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // Changing the fields alone does not trigger a layout pass; passing the params back
            // through setLayoutParams requests one, so the new size is applied.
            editorBinding3.brushPreview.setLayoutParams(layoutParams);
            EditorBinding editorBinding4 = removeObjectActivity.binding;
            if (editorBinding4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            editorBinding4.brushPreview.invalidate();
            EditorBinding editorBinding5 = removeObjectActivity.binding;
            if (editorBinding5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // The pad view's brush takes the same value as the preview, so the preview and the pad
            // share one size.
            editorBinding5.padView.setBrushSize(intValue);
            Bundle bundle = BundleKt.bundleOf(new Pair<>("session_id", removeObjectActivity.getSessionId()));
            // Logged on each call with a true flag, not once per gesture.
            Analytics.getInstance().client.logEvent(null, "EDITOR_MANUAL_BRUSH_CLICK_SLIDER", bundle, false);
        } else {
            EditorBinding editorBinding6 = removeObjectActivity.binding;
            if (editorBinding6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            // 8 is View.GONE, so the hidden preview also takes no layout space.
            editorBinding6.brushPreview.setVisibility(8);
        }
        return Unit.INSTANCE;
    }
}
