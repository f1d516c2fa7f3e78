/*
 * Dispatches clicks for many screens from one listener: the constructor stores clickType and
 * target, and onClick casts target to the type its branch expects before acting. Branches close
 * dialogs with analytics events, forward to activities and view models, wrap an arbitrary
 * Function1 so the clicked view is made unclickable while it runs, and undo in the background
 * editor. The undo branch works on two levels, brush strokes first and view-model snapshots after,
 * mirroring the redo in SecondaryClickListener's default branch. Values 10 and above, and any
 * other unmatched value, restart the SkyWizard view model's coroutines.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;

import java.util.Stack;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;

import analytics.Analytics;
import anime.LaunchBlock;
import app.remove.coroutines.RemoteConfig;
import databinding.RemoveBackgroundBinding;
import app.removebg.editor.EditHistory;
import app.removebg.editor.RemoveBackgroundEditorViewModel;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import ui.ClickDelayRunnable;

import ixvelio.app.remove.customview.layer.SnapLayerImageView;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.developer.DeveloperActivity;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.removebg.customview.BrushImageView;
import ixvelio.app.remove.screen.removebg.customview.EditBackgroundView;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import ixvelio.app.remove.screen.restyle.RestyleActivity;
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity;
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel;
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel$observeEvent$1;
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel$observeState$1;
import ixvelio.app.remove.screen.skywizard.SkyWizardViewModel$reload$1;

public final class PrimaryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View it) {
        switch (clickType) {
            case 0: {
                Object obj = this.target;
                androidx.fragment.app.m_2 dialogFragment = (PermissionDialogFragment) obj;
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "POPUP_PERMISSION_CLICK_CANCEL", bundle, false);
                dialogFragment.j0(false, false);
                return;
            }
            case 1: {
                Object obj = this.target;
                // Logs the same event name as ToolbarClickListener branch 1, so both close buttons
                // report as one event.
                androidx.fragment.app.m_2 dialogFragment = (ShareDialogFragment) obj;
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "POPUP_SHARE_APP_CLICK_CLOSE", bundle, false);
                dialogFragment.j0(false, false);
                return;
            }
            case 2: {
                Object obj = this.target;
                Function1 function1 = (Function1) obj;
                // The view stops taking clicks before the function runs, and a ClickDelayRunnable
                // built with the view and 3 is posted to run 300 ms later; if function1 throws,
                // that runnable is never posted.
                it.setClickable(false);
                function1.invoke(it);
                it.postDelayed(new ClickDelayRunnable(it, 3), 300L);
                return;
            }
            case 3: {
                Object obj = this.target;
                AnimeResultActivity animeResultActivity = (AnimeResultActivity) obj;
                // When RemoteConfig.isEnabled() is true, a LaunchBlock runs in the activity's
                // lifecycle scope once the lifecycle is at least STARTED; otherwise the view model
                // reloads directly.
                if (RemoteConfig.isEnabled()) {
                    LifecycleOwnerKt.getLifecycleScope(animeResultActivity).launchWhenStarted(new LaunchBlock(animeResultActivity, null));
                    return;
                } else {
                    animeResultActivity.getViewModel().reload();
                    return;
                }
            }
            case 4: {
                Object obj = this.target;
                DeveloperActivity developerActivity = (DeveloperActivity) obj;
                developerActivity.finish();
                return;
            }
            case 5: {
                Object obj = this.target;
                RemoveObjectActivity removeObjectActivity = (RemoveObjectActivity) obj;
                // Dismisses first and logs afterwards.
                removeObjectActivity.getViewModel().dismissMagicFill();
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "REMOVE_OBJECT_MAGIC_FILL_MESSAGE_CLICK_CLOSE", bundle, false);
                return;
            }
            case 6: {
                Object obj = this.target;
                EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) obj;
                Bundle bundle = new Bundle();
                // Logs this button's event; SecondaryClickListener branch 5 ends the same tutorial
                // with a dismiss event instead.
                Analytics.getInstance().firebase.logEvent(null, "TUTORIAL_VIEW_SELECT_MODEL_CLICK_BUTTON", bundle, false);
                enhanceImageActivity.onTutorialFinished();
                return;
            }
            case 7: {
                Object obj = this.target;
                EditBackgroundView editBackgroundView = (EditBackgroundView) obj;
                SnapLayerImageView snapLayerImageView = editBackgroundView.binding.layerImageView;
                // 8 is View.GONE, so the overlay also gives up its layout space.
                snapLayerImageView.overlay.setVisibility(8);
                return;
            }
            case 8: {
                Object obj = this.target;
                RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment = (RemoveBackgroundMainEditorFragment) obj;
                RemoveBackgroundBinding removeBackgroundBinding = removeBackgroundMainEditorFragment.binding;
                // Brush strokes are undone first; the edit history only once none are left.
                if (!removeBackgroundBinding.editorView.brushContainer.brushImageView.undoStack.isEmpty()) {
                    RemoveBackgroundBinding removeBackgroundBinding2 = removeBackgroundMainEditorFragment.binding;
                    BrushImageView brushImageView = removeBackgroundBinding2.editorView.brushContainer.brushImageView;
                    if (!brushImageView.undoStack.isEmpty()) {
                        // Moves the top stroke to the redo stack, invalidates so the view redraws
                        // without it, then passes both stacks to changeListener so it sees their
                        // new contents.
                        brushImageView.redoStack.add(brushImageView.undoStack.pop());
                        brushImageView.invalidate();
                        Function2 function2 = brushImageView.changeListener;
                        if (function2 != null) {
                            function2.invoke(brushImageView.undoStack, brushImageView.redoStack);
                        }
                    }
                } else {
                    RemoveBackgroundEditorViewModel viewModel = removeBackgroundMainEditorFragment.getViewModel();
                    // The current state is captured before popping; when the undo stack is empty
                    // this snapshot is discarded and nothing changes. Example: with undo holding A
                    // then B and the editor showing C, the click pushes a snapshot of C onto redo
                    // and applies B, leaving undo with A and redo with C.
                    EditHistory.Snapshot createSnapshot = viewModel.createSnapshot(true);
                    EditHistory editHistory = viewModel.editHistory;
                    Stack<EditHistory.Snapshot> stack = editHistory.undoStack;
                    EditHistory.Snapshot pop;
                    if (stack.isEmpty()) {
                        pop = null;
                    } else {
                        pop = stack.pop();
                        editHistory.redoStack.add(createSnapshot);
                    }
                    if (pop != null) {
                        removeBackgroundMainEditorFragment.applySnapshot(pop);
                    }
                }
                // The undo event is logged even when neither stack had anything to undo.
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "REMOVEBG_RESULT_CLICK_UNDO", bundle, false);
                return;
            }
            case 9: {
                Object obj = this.target;
                RestyleActivity restyleActivity = (RestyleActivity) obj;
                // Delegates to the activity's back handling instead of finishing it directly.
                restyleActivity.onBackPressed();
                return;
            }
            // Handles 10 and every other unmatched clickType.
            default: {
                Object obj = this.target;
                SkyWizardActivity skyWizardActivity = (SkyWizardActivity) obj;
                SkyWizardViewModel viewModel2 = skyWizardActivity.getViewModel();
                // Each launch returns at once; the three coroutines run concurrently in the view
                // model's scope and are cancelled when the view model is cleared. Every click
                // starts three more, and this branch cancels none that were launched before.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SkyWizardViewModel$reload$1(viewModel2, null));
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SkyWizardViewModel$observeState$1(viewModel2, null));
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SkyWizardViewModel$observeEvent$1(viewModel2, null));
                return;
            }
        }
    }

    /**
     * Nothing checks that obj matches i; a mismatch surfaces only as a ClassCastException in
     * onClick.
     */
    public PrimaryClickListener(Object obj, int i) {
        this.clickType = i;
        this.target = obj;
    }

    // Selects the handler that runs; target is the object that handler acts on.
    public final int clickType;
    public final Object target;
}
