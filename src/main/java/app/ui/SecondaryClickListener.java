/*
 * Routes clicks the same way: an action id chosen at construction selects a branch that casts the
 * stored target and acts on it. The branches move a viewer selection to the previous item, replay
 * one redo step in the background editor, log tutorial and close events, request storage
 * permission from the home screen, switch the restoration mode, or finish the share screen. The
 * two branches that change a state flow write through compare-and-set retry loops. If the state
 * changes between the read and the write, the copy is rebuilt from the newer value.
 */
package app.ui;

import analytics.Analytics;
import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import colorpicker.ColorPickerDialog;

import com.karumi.dexter.Dexter;

import j1.p0_2;

import java.util.List;
import java.util.Stack;

import kotlinx.coroutines.flow.MutableStateFlow;

import permissions.StoragePermissionListener;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundType;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundFragment;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundUiState;
import ixvelio.app.remove.screen.removebg.editbackground.EditBackgroundViewModel;
import ixvelio.app.remove.screen.restore.RestorationActivity;
import ixvelio.app.remove.screen.share.ShareImageToIxveLioActivity;

import viewer.ViewerActivity;
import viewer.ViewerItem;
import viewer.ViewerState;
import viewer.ViewerViewModel;

public final class SecondaryClickListener implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public SecondaryClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                // The three steps below run only when Q is non-null; otherwise the click changes
                // nothing.
                androidx.media3.ui.c_2 controlView = ((androidx.media3.ui.c_2.a_2) target).this$0$;
                p0_2 player = controlView.Q;
                if (player != null) {
                    player.l(player.P().a().b(1).g(1).a());
                    String str = controlView.getResources().getString(R.string.exo_track_selection_auto);
                    controlView.M0.j[1] = str;
                    controlView.O0.dismiss();
                }
            }
            break;
            case 1: {
                ViewerActivity activity = (ViewerActivity) target;
                ViewerViewModel viewModel = (ViewerViewModel) activity.viewModel.getValue();
                MutableStateFlow m0 = viewModel.uiState;
                ViewerItem selectedImage = ((ViewerState) m0.getValue()).selectedItem;
                if (selectedImage != null) {
                    List<ViewerItem> allImages = ((ViewerState) m0.getValue()).items;
                    // The previous item is selected only when the current one sits at index 1 or
                    // higher. With items [x, y, z] and y selected, x becomes selected; with x
                    // selected, nothing changes.
                    int index = allImages.indexOf(selectedImage);
                    if (index != -1 && index - 1 >= 0) {
                        ViewerItem prevImage = allImages.get(index - 1);
                        Object value;
                        // Each attempt copies the exact value it just read with only the selected
                        // item replaced, so a concurrent update is retried rather than
                        // overwritten.
                        do {
                            value = m0.getValue();
                        } while (!m0.compareAndSet(value, ViewerState.copy$default((ViewerState) value, null, prevImage, null, null, null, false, false, 0, false, false, false, null, 4093)));
                    }
                }
                break;
            }
            case 2: {
                // The dialog's i0() is called first, and the close event is logged after it.
                androidx.fragment.app.m_2 dialog = (ColorPickerDialog) target;
                dialog.i0();
                Bundle data2 = new Bundle();
                Analytics.getInstance().client.logEvent(null, "REMOVEBG_EDITBG_COLOR_PICKER_CLOSE", data2, false);
                break;
            }
            case 3: {
                EnhanceImageActivity act2 = (EnhanceImageActivity) target;
                Bundle data1 = new Bundle();
                Analytics.getInstance().client.logEvent(null, "TUTORIAL_VIEW_BEFORE_AFTER_CLICK_BUTTON", data1, false);
                act2.onBeforeAfterTutorialClick();
                break;
            }
            case 4: {
                HomeActivity act = (HomeActivity) target;
                Bundle data = new Bundle();
                Analytics.getInstance().client.logEvent(null, "TUTORIAL_VIEW_ADD_PHOTO_CLICK_SPOTLIGHT", data, false);
                // Storage permission is requested through Dexter with a listener bound to this
                // activity. The tutorial click handler then runs, and the view model marks the
                // tutorial as seen.
                Dexter.withContext(act).withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new StoragePermissionListener(act)).check();
                act.onAddPhotoTutorialClick();
                act.getViewModel().markTutorialSeen();
                break;
            }
            case 5: {
                EditBackgroundFragment editBgFrag = (EditBackgroundFragment) target;
                EditBackgroundViewModel redoVM = editBgFrag.getViewModel();
                // Redo moves the top redo entry onto the undo stack and restores the entry now on
                // top of it. With an empty redo stack the ui state is left alone, but the redo
                // event is still logged.
                Stack<EditBackgroundViewModel.HistoryParams> redoStack = redoVM.redoStack;
                if (!redoStack.isEmpty()) {
                    redoVM.undoStack.add(redoStack.pop());
                    EditBackgroundViewModel.HistoryParams redoState = (EditBackgroundViewModel.HistoryParams) redoVM.undoStack.peek();
                    MutableStateFlow m0;
                    EditBackgroundUiState uiState;
                    int index;
                    // Each attempt rereads uiState. The bitmap, background list, loading state and
                    // results come from the latest value, while the selection, opacity, blur,
                    // object info and background info come from the history entry.
                    do {
                        m0 = redoVM.uiState;
                        uiState = (EditBackgroundUiState) m0.getValue();
                        List<BackgroundType> backgroundList = ((EditBackgroundUiState) m0.getValue()).backgrounds;
                        index = 0;
                        if (backgroundList != null) {
                            // The selected background is the first element of the entry's
                            // selectedItemId pair, and its position in backgrounds becomes the
                            // index. A null list, a null pair or a missing item gives 0; with
                            // backgrounds [P, Q, R] and Q selected, the index is 1.
                            Integer i = Integer.valueOf(backgroundList.indexOf(redoState.getSelectedItemId() != null ? (BackgroundType) redoState.getSelectedItemId().getFirst() : null));
                            if (i.intValue() == -1) {
                                i = null;
                            }

                            if (i != null) {
                                index = i;
                            }
                        }

                    } while (!m0.compareAndSet(uiState, uiState.copy(uiState.getBitmap(), uiState.backgrounds, index, redoState.getSelectedItemId(), redoState.getOpacity(), redoState.getBlur(), uiState.getLoadingState(), uiState.getRemoveResult(), uiState.getShowResult(), redoState.getObjectInfo(), redoState.getBackgroundInfo())));
                }
                Bundle data3 = new Bundle();
                Analytics.getInstance().client.logEvent(null, "REMOVEBG_EDITBG_CLICK_REDO", data3, false);
                break;
            }
            case 6: {
                RestorationActivity act1 = (RestorationActivity) target;
                // Selects mode 2; the default branch of ToolbarClickListener selects mode 4 on the
                // same view model.
                act1.getViewModel().selectMode(2);
                break;
            }
            // Any id other than 0 to 6 lands here, logs the back tap and finishes the activity, so
            // target must be a ShareImageToIxveLioActivity.
            default: {
                Activity act3 = (ShareImageToIxveLioActivity) target;
                Bundle data5 = new Bundle();
                Analytics.getInstance().client.logEvent(null, "SHARE_IMAGE_TO_SNAP_CLICK_BACK", data5, false);
                act3.finish();
                break;
            }
        }
    }
}
