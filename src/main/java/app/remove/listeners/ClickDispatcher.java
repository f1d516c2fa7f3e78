/*
 * Routes clicks from several unrelated screens through one listener: the constructor captures a
 * target object and an integer, and onClick casts the target to the type that integer selects and
 * runs that screen's handler. The handlers cover undo in the background editor, action items, the
 * confirm dialog, the download banner, a bottom sheet, the color picker, tutorial dismissal,
 * restoration mode selection and select-all of detected objects. The handlers share no state. The
 * integer and the target's type must be paired correctly at construction, or the cast in onClick
 * throws ClassCastException.
 */
package app.remove.listeners;

import analytics.Analytics;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleKt;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import actions.ActionItem;
import adapter.DetectedObjectAdapter;
import colorpicker.ColorPickerDialog;
import databinding.ColorPickerBinding;
import dialogs.ConfirmDialogFragment;
import app.dialogs.DownloadCallbackSubmit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

import sheets.SimpleBottomSheet;

import ixvelio.app.remove.customview.AiDetectedObjectsView;
import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundType;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundUiState;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel;
import ixvelio.app.remove.screen.restore.RestorationActivity;

public final class ClickDispatcher implements View.OnClickListener {
    // Selects which handler runs for the captured target.
    public final int fieldId;
    /**
     * Held as Object because its concrete type depends on fieldId; it is cast only when a click
     * arrives.
     */
    public final Object target;

    public ClickDispatcher(Object target, int fieldId) {
        this.fieldId = fieldId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch(fieldId) {
            // Undo needs at least two entries: the top of undoStack is the current state and the
            // entry beneath it becomes the restored one. With a single entry nothing changes, but
            // the event is still logged.
            case 7: {
                EditBackgroundFragment this_run=(EditBackgroundFragment) target;
                Intrinsics.checkNotNullParameter(this_run, "this$0");
                EditBackgroundViewModel viewModel = this_run.getViewModel();
                Stack<EditBackgroundViewModel.HistoryParams> stack = viewModel.undoStack;
                if (stack.size()>1) {
                    ((AbstractCollection) viewModel.redoStack).add(stack.pop());
                    // Peek rather than pop, so the restored entry stays on undoStack as the new
                    // current state.
                    EditBackgroundViewModel.HistoryParams history_paramsPeek = stack.peek();
                    MutableStateFlow uiState;
                    Object previous;
                    EditBackgroundUiState state;
                    int index;
                    // Retry until the restored state is written atomically.
                    do {
                        // Each attempt reads the latest value; the copy keeps bitmap, background
                        // list, loading state and remove/show results from it and takes selected
                        // item, opacity, blur, object info and background info from the history
                        // entry.
                        uiState = viewModel.uiState;
                        previous = uiState.getValue();
                        state = (EditBackgroundUiState) previous;
                        List<BackgroundType> backgrounds = ((EditBackgroundUiState) uiState.getValue()).backgrounds;
                        if (backgrounds != null) {
                            kotlin.Pair backgroundInfo = history_paramsPeek.getSelectedItemId();
                            // Looks up where the history entry's background sits in the current
                            // list, e.g. backgrounds [A, B, C] with a stored pair whose first
                            // value is B gives 1.
                            Integer found = backgrounds.indexOf(backgroundInfo!=null ? (BackgroundType) backgroundInfo.getFirst() : null);
                            // indexOf returns -1 both when the background is absent and when the
                            // stored pair is null and the list holds no null; either case falls
                            // through to index 0.
                            if (!(found != -1)) {
                                found = null;
                            }
                            if (found != null) {
                                index = found;
                                // continue in a do-while jumps to the loop condition, so
                                // compareAndSet runs with the found index instead of the 0 below.
                                continue;
                            }
                        }
                        // Reached when the list is null or no match was found.
                        index = 0;
                    } while (!uiState.compareAndSet(previous, state.copy(state.getBitmap(), state.backgrounds,
                            index, history_paramsPeek.getSelectedItemId(), history_paramsPeek.getOpacity(), history_paramsPeek.getBlur(),
                                state.getLoadingState(), state.getRemoveResult(), state.getShowResult(), history_paramsPeek.getObjectInfo(),
                                history_paramsPeek.getBackgroundInfo())));
                }
                Bundle bundle= new Bundle();
                // Logged whether or not an undo took place.
                Analytics.getInstance().client.logEvent(null, "REMOVEBG_EDITBG_CLICK_UNDO", bundle, false);
                return;
            }
            case 1: {
                // Passes the item itself to its listener; with no listener the click has no
                // effect.
                ActionItem item = (ActionItem) target;
                Intrinsics.checkNotNullParameter(item, "this$0");
                ActionItem.OnActionListener listener = item.listener;
                if (listener!=null) {
                    listener.onAction(item);
                }
                return;
            }
            case 2: {
                ConfirmDialogFragment dialog = (ConfirmDialogFragment) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // The confirm callback, if any, runs before j0(false, false) is called, so it
                // still runs when j0 is reached.
                kotlin.jvm.functions.Function0<kotlin.Unit> onConfirm = dialog.confirmCallback;
                if (onConfirm!=null) {
                    onConfirm.invoke();
                }
                dialog.j0(false, false);
                return;
            }
            case 3: {
                DownloadCallbackSubmit this_run2 = (DownloadCallbackSubmit) target;
                Intrinsics.checkNotNullParameter(this_run2, "this$0");
                // The intent carries the source tag "download_image_banner" and the value of c0().
                this_run2.g0(PremiumPlanActivity.createIntent("download_image_banner", false, this_run2.c0()));
                return;
            }
            case 4: {
                SimpleBottomSheet at = (SimpleBottomSheet) target;
                Intrinsics.checkNotNullParameter(at, "this$0");
                at.i0();
                return;
            }
            case 5: {
                ColorPickerDialog this_run3 = (ColorPickerDialog) target;
                Intrinsics.checkNotNullParameter(this_run3, "this$0");
                ColorPickerBinding binding = this_run3.binding;
                // Throws NullPointerException when the binding is null.
                Intrinsics.checkNotNull(binding);
                // The typed text is sent unchanged under "bundle_color"; nothing here parses or
                // checks it.
                String obj = binding.colorInput.getText().toString();
                Bundle bundle= BundleKt.bundleOf(new kotlin.Pair<>("bundle_color", obj));
                androidx.fragment.app.FragmentManager childFragmentManager = this_run3.s();
                // The bundle goes straight to the listener registered under "color_picker" when it
                // is at least STARTED; otherwise it is stored under that key until one is.
                childFragmentManager.setFragmentResult("color_picker", bundle);
                // Called only after the result has been posted.
                this_run3.i0();
                return;
            }
            case 6: {
                EnhanceImageActivity this_run4 = (EnhanceImageActivity) target;
                Intrinsics.checkNotNullParameter(this_run4, "this$0");
                this_run4.dismissTutorial();
                Bundle bundle= new Bundle();
                Analytics.getInstance().client.logEvent(null, "TUTORIAL_VIEW_BEFORE_AFTER_CLICK_DISMISS", bundle, false);
                return;
            }
            default: {
                // Every fieldId other than 0 through 7 lands here, so such a listener's target
                // must be a RestorationActivity.
                RestorationActivity this_run5 = (RestorationActivity) target;
                Intrinsics.checkNotNullParameter(this_run5, "this$0");
                this_run5.getViewModel().selectMode(1);
                return;
            }
            case 0: {
                AiDetectedObjectsView this_run6 = (AiDetectedObjectsView) target;
                Intrinsics.checkNotNullParameter(this_run6, "this$0");
                DetectedObjectAdapter detected_object_adapter =  this_run6.detectedObjectAdapter;
                ArrayList<DetectObjectModel> detected_items = detected_object_adapter.getItems();
                // itemIds holds every item's mask id in adapter order; it is built before any
                // selection changes and is also what onMasksSelected receives.
                ArrayList<String> itemIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(detected_items, 10));
                for (DetectObjectModel detected_item : detected_items) {
                    String id_detect = detected_item.getRequiredMaskId();
                    itemIds.add(id_detect);
                }
                boolean detected_list_empty = detected_items.isEmpty();
                // Starts true so that an empty list counts as all selected and a click then takes
                // the deselect branch, which changes nothing but still logs.
                boolean detect_list_all_selected = true;
                if (!detected_list_empty) {
                    for (DetectObjectModel detect_item : detected_items) {
                        if (!detect_item.isSelected()) {
                            detect_list_all_selected = false;
                            break;
                        }
                    }
                }
                Set<String> cur_selected_mask_ids = detected_object_adapter.selectedMaskIds;
                // Acts as a toggle: when all items are selected they are all deselected, otherwise
                // they are all selected, e.g. three items with two selected end with all three
                // selected.
                if(detect_list_all_selected) {
                    ArrayList<DetectObjectModel> all_items = detected_object_adapter.getItems();
                    ArrayList<String> id_items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(all_items, 10));
                    for (DetectObjectModel item_s : all_items) {
                        String id_detect = item_s.getRequiredMaskId();
                        id_items.add(id_detect);
                    }
                    // Removes only the ids of items in the adapter; ids in selectedMaskIds that
                    // match no current item stay.
                    cur_selected_mask_ids.removeAll((Collection) CollectionsKt.toList(id_items));
                    for (DetectObjectModel item_s : detected_object_adapter.getItems()) {
                        item_s.setSelected(false);
                    }
                    detected_object_adapter.notifyDataSetChanged();
                    Bundle bundle = new Bundle();
                    Analytics.getInstance().client.logEvent(null, "EDITOR_CLICK_DESELECT_ALL", bundle, false);
                } else {
                    // Being a Set, ids already present are not added twice.
                    cur_selected_mask_ids.addAll(itemIds);
                    for (DetectObjectModel item_s : detected_object_adapter.getItems()) {
                        item_s.setSelected(true);
                    }
                    detected_object_adapter.notifyDataSetChanged();
                    Bundle bundle = new Bundle();
                    Analytics.getInstance().client.logEvent(null, "EDITOR_CLICK_SELECT_ALL", bundle, false);
                }
                Function2 set_mask_ids = this_run6.onMasksSelected;
                if (set_mask_ids!=null) {
                    // The flag is true when this click selected all items and false when it
                    // deselected them.
                    set_mask_ids.invoke(itemIds, !detect_list_all_selected);
                }
                // Runs after the callback, so the view refreshes once the selection has been
                // reported.
                this_run6.refreshSelection();
                return;
            }
        }
    }
}
