/*
 * Routes clicks by action id: each branch casts the stored target, then closes or cancels a
 * dialog, shows an overlay, opens settings from home, replays redo steps in the photo editor,
 * confirms text entry, or switches the restoration mode. The redo branch mirrors the undo branch
 * of ActionClickListener over the same UndoRedoHistory stacks, moving entries the opposite way.
 * Branch 0 makes the same call as branch 0 of ActionClickListener.
 */
package app.ui;

import analytics.Analytics;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.dialogs.CloseableDialog;
import app.dialogs.DownloadCallbackSubmit;

import databinding.DialogTextInputBinding;

import editor.EditorViewModel;

import java.util.Stack;

import ixvelio.app.remove.customview.layer.SnapLayerImageView;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.photoeditor.EditorActivity;
import ixvelio.app.remove.screen.photoeditor.EditorState;
import ixvelio.app.remove.screen.photoeditor.text.input.TextInputDialog;
import ixvelio.app.remove.screen.restore.RestorationActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;
import kotlin.jvm.functions.Function2;

import textstyle.TextStyle;

import undo.UndoRedoHistory;

public final class ToolbarClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public ToolbarClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0:
                androidx.media3.ui.c_2.a((androidx.media3.ui.c_2) target);
                break;
            case 1: {
                SnapLayerImageView view1 = (SnapLayerImageView) target;
                // 0 is View.VISIBLE, so the overlay becomes visible.
                view1.overlay.setVisibility(0);
                break;
            }
            case 2: {
                androidx.fragment.app.m_2 dialog = (CloseableDialog) target;
                // I0 is cancelled only when it is non-null; otherwise the click does nothing.
                Dialog d = dialog.I0;
                if (d != null) {
                    d.cancel();
                }
                break;
            }
            case 3: {
                DownloadCallbackSubmit f = (DownloadCallbackSubmit) target;
                kotlin.jvm.functions.Function0<kotlin.Unit> onCancelClick = f.onClose;
                if (onCancelClick != null) {
                    onCancelClick.invoke();
                }
                break;
            }
            case 4: {
                Context context = (HomeActivity) target;
                Intent intent = new Intent(context, SettingActivity.class);
                context.startActivity(intent);
                break;
            }
            case 5: {
                EditorActivity act3 = (EditorActivity) target;
                EditorViewModel m = act3.getViewModel();
                // While canRestore accepts the redo stack, its top moves to the undo stack and the
                // new undo top is resolved. The first state that resolves is applied and ends the
                // loop, and entries that resolve to null stay on the undo stack. With redo [D, E],
                // E moves first; if E resolves to null, D is tried next.
                while (m.canRestore(m.history.redoStack)) {
                    UndoRedoHistory history = m.history;
                    Stack<EditorState> stack = history.redoStack;
                    if (!stack.isEmpty()) {
                        history.undoStack.add(stack.pop());
                    }
                    EditorState editorState = m.resolveState(history.undoStack.peek());
                    if (editorState != null) {
                        m.applyState(editorState, true);
                        break;
                    }
                }
                // The buttons are refreshed and the redo event is logged even when the loop
                // applied nothing.
                act3.updateUndoRedoButtons();
                Bundle data2 = new Bundle();
                Analytics.getInstance().client.logEvent(null, "LOCAL_EDITOR_CLICK_REDO", data2, false);
                break;
            }
            case 6: {
                TextInputDialog dialog1 = (TextInputDialog) target;
                Function2 ok = dialog1.onConfirm;
                // Builds a new TextStyle from the current one, keeping its id, gravity, alpha,
                // shadow color, spacing and font values. The size comes from the slider and the
                // color from the text field's current text color. i0() runs whether or not
                // onConfirm is set.
                if (ok != null) {
                    String text = dialog1.getBinding().textInput.getText().toString();
                    DialogTextInputBinding binding = dialog1.getBinding();
                    float fontSize = dialog1.getBinding().sizeSlider.getValue();
                    int textColor = binding.textInput.getCurrentTextColor();
                    TextStyle textInfo = dialog1.getTextStyle();
                    String text1 = textInfo.id;
                    Integer gravity = textInfo.gravity;
                    Integer alpha = textInfo.alpha;
                    Integer shadowColor = textInfo.shadowColor;
                    Integer spacingModel = textInfo.spacingModel;
                    Integer fontModel = textInfo.fontModel;

                    ok.invoke(text, new TextStyle(text1, fontSize, textColor, gravity, alpha, shadowColor, spacingModel, fontModel));
                }
                dialog1.i0();
                break;
            }
            // Any id other than 0 to 6 switches the restoration view model to mode 4.
            default: {
                RestorationActivity act1 = (RestorationActivity) target;
                act1.getViewModel().selectMode(4);
                break;
            }
        }
    }
}
