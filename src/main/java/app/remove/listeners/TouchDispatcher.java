/*
 * Handles touches for two screens chosen by fieldId: pad touches are passed to
 * IxveLioPadView.handleTouch, and in the editor the original image is shown while the compare
 * button is held. On press, the compare path logs an analytics event carrying the session and
 * image ids, makes the original image visible and marks the button pressed; on release or cancel
 * it hides the image and clears the pressed state.
 */
package app.remove.listeners;

import analytics.Analytics;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import app.databinding.CanvasBinding;
import app.databinding.EditorBinding;

import ixvelio.app.remove.customview.IxveLioPadView;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * A shared touch listener. fieldId 0 expects a IxveLioPadView, and any other value expects a
 * RemoveObjectActivity.
 */
public final class TouchDispatcher implements View.OnTouchListener{
    public final int fieldId;
    public final KeyEvent.Callback target;

    public TouchDispatcher(KeyEvent.Callback target, int fieldId) {
        this.fieldId = fieldId;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch(fieldId) {
            case 0: {
                IxveLioPadView.handleTouch((IxveLioPadView) target, motionEvent);
                // Returning false leaves the event unconsumed, so other handling for the view
                // still receives it.
                return false;
            }
            default: {
                RemoveObjectActivity it = (RemoveObjectActivity) target;
                Intrinsics.checkNotNullParameter(it, "this$0");
                // Masking with 255 keeps the action code and drops the pointer-index bits, so 0 is
                // ACTION_DOWN, 1 ACTION_UP and 3 ACTION_CANCEL.
                int action = motionEvent.getAction() & 255;
                if (action != 0) {
                    // Moves and other actions change nothing but are still consumed.
                    if (action == 1 || action == 3) {
                        EditorBinding editorbtmbarwrapperlayout = it.binding;
                        // The activity's binding is checked on each access and throws if it has
                        // not been set.
                        if (editorbtmbarwrapperlayout==null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        CanvasBinding replacedImageView = editorbtmbarwrapperlayout.canvasView.binding;
                        if (replacedImageView==null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        // 8 is View.GONE, so the edited image shows again once the finger lifts or
                        // the gesture is cancelled.
                        replacedImageView.originalImage.setVisibility(8);
                        EditorBinding binding = it.binding;
                        if (binding==null) {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                        binding.compareButton.setPressed(false);
                    }
                } else {
                    String r0 = it.getSessionId();
                    String A = it.getViewModel().getImageId();
                    new Bundle();
                    Bundle b = new Bundle();
                    b.putString("session_id", r0);
                    b.putString("image_id", A);
                    Analytics.getInstance().client.logEvent(null, "EDITOR_CLICK_COMPARE", b, false);
                    EditorBinding editorbinding = it.binding;
                    if (editorbinding==null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    CanvasBinding replacedImageView1 = editorbinding.canvasView.binding;
                    if (replacedImageView1==null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    // 0 is View.VISIBLE, so the original image is shown for as long as the button
                    // is held.
                    replacedImageView1.originalImage.setVisibility(0);
                    EditorBinding editorbinding1 = it.binding;
                    if (editorbinding1==null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    editorbinding1.compareButton.setPressed(true);
                }
                // Consuming the down event is what keeps the later up and cancel events coming to
                // this listener, so the image is hidden again.
                return true;
            }
        }
    }
}
