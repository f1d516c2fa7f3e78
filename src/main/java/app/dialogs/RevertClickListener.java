/*
 * RevertClickListener maps an id to one click action on an owner object that it casts to the
 * screen type that id expects. Ids 0 to 8 each have their own case, and every other id falls to
 * the sky wizard revert. Most cases call the owner or its view model and log an Analytics event,
 * and several revert paths open the same confirm dialog built from four shared string resources.
 * Nothing is shared between clicks beyond the two final fields. An owner of the wrong type for its
 * id fails only when the view is clicked.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.photoeditor.EditorActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import ixvelio.app.remove.screen.removebg.customview.BrushImageView;
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundSelectionController;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity;
import ixvelio.app.remove.screen.skywizard.SkyWizardCancelAction;
import ixvelio.app.remove.screen.skywizard.SkyWizardRevertAction;

import analytics.Analytics;
import anime.AnimeResultSaveAction;
import backgroundeditor.RemoveBackgroundState;
import backgroundeditor.RemoveBackgroundViewModel;
import base.BaseActivity;
import billing.PremiumPlan;
import kotlin.Pair;
import databinding.ImagePickerBinding;
import databinding.RemoveBackgroundBinding;
import app.remove.editor.RevertCancelAction;
import app.remove.editor.RevertConfirmAction;
import photoeditor.ResetCancelAction;
import photoeditor.ResetConfirmAction;
import premiumplan.PremiumPlanFragment;
import premium.PremiumPlanViewModel;

/**
 * Click listener shared by several screens; {@code id} selects the action run on {@code owner}.
 */
public final class RevertClickListener implements View.OnClickListener {

    /**
     * Cast in onClick to the type the id expects; a mismatched owner throws ClassCastException at
     * click time, not at construction.
     */
    public final Object owner;

    /**
     * Values 0 to 8 select a case; any other value, negatives included, reaches default and treats
     * owner as a SkyWizardActivity.
     */
    public final int id;

    /**
     * Stores the pair without validation, so the only type check is the cast made on click.
     */
    public RevertClickListener(Object obj, int i) {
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
                // Tool index 2 here; the sibling listeners in this package select tools 3 and 1
                // through the same case 0.
                toolFragment.selectTool(2);
                return;
            case 1:
                CommonDialogFragment dialogFragment = (CommonDialogFragment) obj;
                // With no primary action set, the click does nothing; the secondary action is
                // wired the same way in ToolbarClickListener2 case 1.
                ToolListener toolListener = dialogFragment.primaryAction;
                if (toolListener != null) {
                    toolListener.onAction(dialogFragment.I0);
                    return;
                }
                return;
            case 2:
                AnimeResultActivity animeActivity = (AnimeResultActivity) obj;
                // The save coroutine runs on the activity's lifecycle scope and only while the
                // activity is at least started; it is launched before saveResult is requested.
                LifecycleOwnerKt.getLifecycleScope(animeActivity).launchWhenStarted(new AnimeResultSaveAction(animeActivity, null));
                animeActivity.getViewModel().saveResult();
                return;
            case 3:
                RemoveObjectActivity removeActivity = (RemoveObjectActivity) obj;
                Bundle bundle = BundleKt.bundleOf(new Pair<>("session_id", removeActivity.getSessionId()));
                // The revert click is logged on every click, even when there is nothing to undo.
                Analytics.getInstance().client.logEvent(null, "EDITOR_CLICK_REVERT", bundle, false);
                // The dialog and its launch event only happen when undo is possible; otherwise the
                // click ends after the first log.
                if (removeActivity.getViewModel().undoRedoController.canUndo()) {
                    Bundle bundle2 = BundleKt.bundleOf(new Pair<>("session_id", removeActivity.getSessionId()));
                    Analytics.getInstance().client.logEvent(null, "POPUP_REVERT_LAUNCH", bundle2, false);
                    // The confirm and cancel actions both receive the activity, so either outcome
                    // is handled by the screen itself.
                    removeActivity.showConfirmDialog(
                            removeActivity.getString(R.string.popup_revert_title),
                            removeActivity.getString(R.string.popup_revert_body),
                            removeActivity.getString(R.string.common_cancel),
                            removeActivity.getString(R.string.popup_revert_button),
                            new RevertConfirmAction(removeActivity),
                            new RevertCancelAction(removeActivity));
                    return;
                }
                return;
            case 4:
                EditorActivity editorActivity = (EditorActivity) obj;
                Bundle bundle3 = new Bundle();
                // Unlike case 3, the editor reset dialog is shown unconditionally, with no undo
                // check, and the event carries an empty bundle.
                Analytics.getInstance().client.logEvent(null, "LOCAL_EDITOR_CLICK_RESET", bundle3, false);
                editorActivity.showConfirmDialog(
                        editorActivity.getString(R.string.popup_revert_title),
                        editorActivity.getString(R.string.popup_revert_body),
                        editorActivity.getString(R.string.common_cancel),
                        editorActivity.getString(R.string.popup_revert_button),
                        new ResetConfirmAction(editorActivity),
                        ResetCancelAction.INSTANCE);
                return;
            case 5:
                ImagePickerActivity pickerActivity = (ImagePickerActivity) obj;
                ImagePickerBinding imagePickerBinding = pickerActivity.binding;
                View layoutAlbum = imagePickerBinding.layoutAlbum;
                // Toggles the album: a VISIBLE layout passes false and hides it, while an
                // INVISIBLE or GONE layout passes true and shows it.
                pickerActivity.setAlbumVisible(layoutAlbum.getVisibility() != View.VISIBLE);
                return;
            case 6:
                PremiumPlanFragment planFragment = (PremiumPlanFragment) obj;
                PremiumPlan premiumPlan = planFragment.selectedProduct;
                String productId = premiumPlan.getProductId();
                Bundle bundle4 = new Bundle();
                // The chosen product id is logged before the purchase is started on the plan view
                // model.
                bundle4.putAll(BundleKt.bundleOf(new Pair<>("product_id", productId)));
                Analytics.getInstance().client.logEvent(null, "PREMIUM_PLAN_CLICK_SUBSCRIBE", bundle4, false);
                ((PremiumPlanViewModel) planFragment.viewModelLazy.getValue()).purchase(planFragment.requireActivity(), premiumPlan);
                return;
            case 7:
                // The clicked view is passed through, so the controller can tell which background
                // option was tapped.
                BackgroundSelectionController.handleClick((BackgroundSelectionController) obj, view);
                return;
            case 8:
                RemoveBackgroundMainEditorFragment editorFragment = (RemoveBackgroundMainEditorFragment) obj;
                RemoveBackgroundBinding removeBackgroundBinding = editorFragment.binding;
                BrushImageView brushImageView = removeBackgroundBinding.editorView.brushContainer.brushImageView;
                // Both histories are emptied before redrawing, so the reset cannot be undone or
                // redone afterwards.
                brushImageView.undoStack.clear();
                brushImageView.redoStack.clear();
                brushImageView.invalidate();
                // The listener is optional; when present it is handed the two now-empty stacks so
                // observers see a cleared history.
                Function2 onPathsChanged = brushImageView.changeListener;
                if (onPathsChanged != null) {
                    onPathsChanged.invoke(brushImageView.undoStack, brushImageView.redoStack);
                }
                RemoveBackgroundViewModel viewModel = editorFragment.getSecondaryViewModel();
                MutableStateFlow stateFlow = viewModel.stateFlow;
                String imageUri = ((RemoveBackgroundState) stateFlow.getValue()).imageUri;
                String maskUri = ((RemoveBackgroundState) stateFlow.getValue()).maskUri;
                // Reprocessing runs only when both URIs are present; if either is null, the brush
                // history is still cleared and the reset still logged.
                if (!(imageUri == null || maskUri == null)) {
                    viewModel.processBackground(imageUri, maskUri, null, true);
                }
                Bundle bundle5 = new Bundle();
                Analytics.getInstance().client.logEvent(null, "REMOVEBG_RESULT_CLICK_RESET", bundle5, false);
                return;
            default:
                SkyWizardActivity skyActivity = (SkyWizardActivity) obj;
                // The sky wizard shows its dialog first, then logs the click and the launch as two
                // separate events with empty bundles, in that order.
                skyActivity.showConfirmDialog(
                        skyActivity.getString(R.string.popup_revert_title),
                        skyActivity.getString(R.string.popup_revert_body),
                        skyActivity.getString(R.string.common_cancel),
                        skyActivity.getString(R.string.popup_revert_button),
                        new SkyWizardRevertAction(skyActivity),
                        SkyWizardCancelAction.INSTANCE);
                Bundle bundle6 = new Bundle();
                Analytics.getInstance().client.logEvent(null, "SKY_EDITOR_CLICK_REVERT", bundle6, false);
                Bundle bundle7 = new Bundle();
                Analytics.getInstance().client.logEvent(null, "SKY_EDITOR_REVERT_LAUNCH", bundle7, false);
                return;
        }
    }
}
