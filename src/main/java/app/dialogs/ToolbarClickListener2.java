/*
 * ToolbarClickListener2 maps an id to a toolbar-side click action, casting the owner to the type
 * that id expects. Ids 0 to 6 have their own cases and any other id opens the settings share
 * dialog. Several cases only delegate to the screen's back handling. The remove-object redo
 * chooses between two histories, the view model's undo/redo controller and the drawing view's own
 * stacks, and changes at most one of them per click.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.lifecycle.ViewModelKt;
import java.util.AbstractCollection;
import java.util.Stack;

import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.screen.anime.effects.EffectSelectionActivity;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.photoeditor.EditorActivity;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import ixvelio.app.remove.screen.setting.SettingActivity;

import analytics.Analytics;
import app.remove.coroutines.RemoteConfig;
import kotlin.Pair;
import app.databinding.EditorBinding;
import databinding.RemoveBackgroundBinding;
import app.remove.editor.RemoveObjectSaveAction;
import app.remove.editor.RemoveObjectViewModel;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import removebg.SaveBackgroundAction;
import removebg.SaveDownloadAction;

/**
 * Click listener shared by several screens; {@code id} selects the action run on {@code owner}.
 */
public final class ToolbarClickListener2 implements View.OnClickListener {

    /**
     * Cast in onClick according to id; a mismatch only fails when the view is clicked.
     */
    public final Object owner;

    /**
     * Values 0 to 6 select a case; any other value reaches default and casts owner to
     * SettingActivity.
     */
    public final int id;

    public ToolbarClickListener2(Object obj, int i) {
        this.id = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int bgNumber = this.id;
        Object obj = this.owner;
        switch (bgNumber) {
            case 0:
                ToolFragment toolFragment = (ToolFragment) obj;
                // Tool index 1 of the three used across the sibling listeners.
                toolFragment.selectTool(1);
                return;
            case 1:
                CommonDialogFragment dialogFragment = (CommonDialogFragment) obj;
                // Mirrors RevertClickListener case 1 but uses the secondary action; with none set
                // the click does nothing.
                ToolListener toolListener = dialogFragment.secondaryAction;
                if (toolListener != null) {
                    toolListener.onAction(dialogFragment.I0);
                    return;
                }
                return;
            case 2:
                EffectSelectionActivity effectActivity = (EffectSelectionActivity) obj;
                // Several toolbar buttons here just delegate to the activity's own back handling.
                effectActivity.onBackPressed();
                return;
            case 3:
                AnimeResultActivity animeActivity = (AnimeResultActivity) obj;
                animeActivity.onBackPressed();
                return;
            case 4:
                RemoveObjectActivity removeActivity = (RemoveObjectActivity) obj;
                // The view model's redo stack takes priority. The drawing view's own stack is
                // touched only when the view model's stack is empty, so one click never changes
                // both.
                if (!removeActivity.getViewModel().undoRedoController.redoStack.isEmpty()) {
                    RemoveObjectViewModel viewModel = removeActivity.getViewModel();
                    String sessionId = viewModel.getSessionId();
                    String imageId = viewModel.getImageId();
                    new Bundle();
                    Bundle parameters = new Bundle();
                    parameters.putString("session_id", sessionId);
                    parameters.putString("image_id", imageId);
                    // Only this branch logs EDITOR_CLICK_REDO; a redo served by the drawing view
                    // below logs nothing.
                    Analytics.getInstance().client.logEvent(null, "EDITOR_CLICK_REDO", parameters, false);
                    if (!viewModel.undoRedoController.redoStack.isEmpty()) {
                        // Runs RemoveObjectSaveAction in viewModelScope, so the work is cancelled
                        // if the view model is cleared.
                        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RemoveObjectSaveAction(viewModel, null));
                        return;
                    }
                    return;
                }
                EditorBinding editorBinding = removeActivity.binding;
                if (!editorBinding.canvasLayout.canvasBinding.drawView.redoStack.isEmpty()) {
                    EditorBinding editorBinding2 = removeActivity.binding;
                    SnapDrawingView snapDrawingView = editorBinding2.canvasLayout.canvasBinding.drawView;
                    Stack redoStack = snapDrawingView.redoStack;
                    // Stack.pop throws EmptyStackException on an empty stack, so the pop stays
                    // behind this check.
                    if (!redoStack.isEmpty()) {
                        ((AbstractCollection) snapDrawingView.undoStack).add(redoStack.pop());
                        // Redraws first, then tells the optional listener that the paths changed.
                        snapDrawingView.invalidate();
                        kotlin.jvm.functions.Function0<kotlin.Unit> onChanged = snapDrawingView.onPathsChanged;
                        if (onChanged != null) {
                            onChanged.invoke();
                        }
                    }
                }
                return;
            case 5:
                EditorActivity editorActivity = (EditorActivity) obj;
                editorActivity.onBackPressed();
                return;
            case 6:
                RemoveBackgroundMainEditorFragment editorFragment = (RemoveBackgroundMainEditorFragment) obj;
                Bundle bundle2 = new Bundle();
                // The save click is logged before the remote config branch, so both save paths
                // record it.
                Analytics.getInstance().client.logEvent(null, "REMOVEBG_RESULT_CLICK_SAVE", bundle2, false);
                // When enabled, an enhance dialog in the fragment's child manager defers the save
                // to SaveDownloadAction on dismiss; otherwise the background is saved at once
                // through performAction.
                if (RemoteConfig.isEnhanceDialogEnabled()) {
                    androidx.fragment.app.FragmentManager childFragmentManager = editorFragment.getChildFragmentManager();
                    SaveDownloadAction saveDownloadAction = new SaveDownloadAction(editorFragment);
                    DownloadEnhanceImageFragment downloadFragment = new DownloadEnhanceImageFragment();
                    // Marks the dialog's service as remove_background, the same value set as
                    // service_mode in SaveClickListener case 2 when that case logs for
                    // remove_object.
                    downloadFragment.f0(BundleKt.bundleOf(new Pair<>("BUNDLE_SERVICE", "remove_background")));
                    downloadFragment.onDismissCallback = saveDownloadAction;
                    downloadFragment.q0(childFragmentManager, "DownloadEnhanceImageFragment");
                    return;
                }
                RemoveBackgroundBinding removeBackgroundBinding = editorFragment.binding;
                removeBackgroundBinding.editorView.performAction(new SaveBackgroundAction(editorFragment));
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) obj;
                Bundle bundle3 = new Bundle();
                // The share click is logged before the dialog is created.
                Analytics.getInstance().client.logEvent(null, "SETTING_CLICK_SHARE", bundle3, false);
                new ShareDialogFragment().q0(settingActivity.getSupportFragmentManager(), "ShareDialogFragment");
                return;
        }
    }
}
