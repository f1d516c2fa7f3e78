/*
 * Routes a view click to one of eight handlers, chosen by the action id fixed at construction, and
 * each handler casts the stored target to the screen or dialog it expects. The handlers log
 * analytics events, invoke callbacks held by dialogs, launch coroutines on view-model or lifecycle
 * scopes, step the editor's undo history back, or start another activity. Apart from the two final
 * fields, the handlers share no state.
 */
package app.ui;

import analytics.Analytics;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.core.os.BundleKt;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import app.dialogs.DownloadCallbackSubmit;
import app.dialogs.DownloadImageSelectionFragment;
import app.remove.coroutines.RemoteConfig;

import databinding.ActivityEnhanceImageBinding;

import editor.EditorViewModel;

import enhance.EnhanceTask;
import enhance.EnhanceViewModel;

import java.util.List;
import java.util.Stack;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import restoration.RestoreTask;

import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.photoeditor.EditorActivity;
import ixvelio.app.remove.screen.photoeditor.EditorState;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.restore.RestorationActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

import undo.UndoRedoHistory;

/**
 * Click listener shared by several screens; the action id selects the handler.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the switch branch and must match the type of target, or the cast in that branch
     * throws ClassCastException.
     */
    public final int actionId;
    /**
     * Untyped receiver of the click; each branch casts it to the one class that branch expects.
     */
    public final Object target;

    public ActionClickListener(Object target, int actionId) {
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
                DownloadImageSelectionFragment dialog = (DownloadImageSelectionFragment) target;
                // A null session id is logged as an empty string, so the event always carries the
                // session_id key.
                String sessionId = (String) dialog.sessionId.getValue();
                Bundle data = new Bundle();
                data.putString("session_id", sessionId != null ? sessionId : "");
                // The fixed tier and service mode are merged into the same bundle after the
                // session id.
                data.putAll(BundleKt.bundleOf(
                        new kotlin.Pair<>("tier", "pro"),
                        new kotlin.Pair<>("service_mode", "remove_object")
                ));
                Analytics.getInstance().client.logEvent(null, "POPUP_SELECT_TIER_TAP", data, false);
                // The tier callback runs only when both I0 and onTierSelected are non-null, and it
                // receives I0 itself; h0() below runs in every case.
                Dialog d = dialog.I0;
                if (d != null) {
                    kotlin.jvm.functions.Function1 l = dialog.onTierSelected;
                    if (l != null) {
                        l.invoke(d);
                    }
                }
                dialog.h0();
                break;
            }
            case 2: {
                DownloadCallbackSubmit f = (DownloadCallbackSubmit) target;
                kotlin.jvm.functions.Function0<kotlin.Unit> onAnsweringClick = f.onGoHome;
                if (onAnsweringClick != null) {
                    onAnsweringClick.invoke();
                }
                break;
            }
            case 3: {
                EnhanceImageActivity act = (EnhanceImageActivity) target;
                ActivityEnhanceImageBinding binding = act.binding;
                Intrinsics.checkNotNull(binding);
                boolean isChecked = binding.scaleOption.isEnabled();
                // A factor of 4 is requested when scaleOption is enabled, otherwise 2, and the
                // enhance task runs on the IO dispatcher inside the view model's scope.
                int baseFactor = isChecked ? 4 : 2;
                EnhanceViewModel m = act.getViewModel();
                BuildersKt.launch(ViewModelKt.getViewModelScope(m), Dispatchers.getIO(), CoroutineStart.DEFAULT, new EnhanceTask(m, baseFactor, false, null));
                break;
            }
            case 4:
                // Nothing to do for the home screen
                break;
            // Undo steps back through the undo stack until it applies a state that resolves,
            // passing over entries for which resolveState returns null.
            case 5: {
                EditorActivity act3 = (EditorActivity) target;
                EditorViewModel m2 = act3.getViewModel();
                while (true) {
                    // The check runs on a copy with the top entry removed and asks whether the
                    // state that would become current can be restored; if it cannot, the real
                    // stacks are untouched. With undo stack [A, B, C], canRestore sees [A, B]; if
                    // that passes, C moves to the redo stack and B is resolved, and if B resolves
                    // to null the loop repeats with [A].
                    List<EditorState> listBeforeRemove = CollectionsKt.toMutableList(m2.history.undoStack);
                    if (!listBeforeRemove.isEmpty()) {
                        listBeforeRemove.remove(CollectionsKt.getLastIndex(listBeforeRemove));
                    }
                    if (!m2.canRestore(listBeforeRemove)) {
                        break;
                    }
                    UndoRedoHistory history = m2.history;
                    Stack<EditorState> stack = history.undoStack;
                    if (!stack.isEmpty()) {
                        history.redoStack.add(stack.pop());
                    }
                    EditorState editorState = m2.resolveState(stack.peek());
                    if (editorState != null) {
                        m2.applyState(editorState, true);
                        break;
                    }
                }
                // The buttons are refreshed and the event is logged even when nothing was undone.
                act3.updateUndoRedoButtons();
                Bundle data2 = new Bundle();
                Analytics.getInstance().client.logEvent(null, "LOCAL_EDITOR_CLICK_UNDO", data2, false);
                break;
            }
            case 6: {
                RestorationActivity act1 = (RestorationActivity) target;
                // With the remote flag off, restoration starts directly on the view model; with it
                // on, a RestoreTask is queued on the activity's lifecycle scope and runs once the
                // activity is at least started.
                if (!RemoteConfig.isEnabled()) {
                    act1.getViewModel().restore();
                } else {
                    LifecycleOwnerKt.getLifecycleScope(act1).launchWhenStarted(new RestoreTask(act1, null));
                }
                break;
            }
            // Any id other than 0 to 6 opens the premium plan screen from settings, tagging the
            // source and passing false for enable_popup.
            default: {
                Context context = (SettingActivity) target;
                Intent intent = new Intent(context, PremiumPlanActivity.class);
                intent.putExtra("source", "setting_premium_banner");
                intent.putExtra("enable_popup", false);
                context.startActivity(intent);
                break;
            }
        }
    }
}
