/*
 * Handles a second family of clicks using the same scheme as PrimaryClickListener: the clickType
 * chosen at construction selects the branch, and target is cast to the type that branch expects.
 * Branches confirm the permission prompt, share the app, set the anime result state, open the
 * IronSource test suite, forward actions to editors and tutorials, open subscription management
 * and, by default, redo in the background editor. Branch 1 records submitted_sharing in the same
 * "snap_edit" preferences where ActionClickListener2 records submitted_rating. The redo branch
 * mirrors PrimaryClickListener branch 8 step for step with the two stacks swapped.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.ironsource.mediationsdk.IronSource;

import java.util.Stack;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import analytics.Analytics;
import databinding.RemoveBackgroundBinding;
import app.removebg.editor.EditHistory;
import app.removebg.editor.RemoveBackgroundEditorViewModel;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.developer.DeveloperActivity;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.photoeditor.view.EditorGraphicView;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import ixvelio.app.remove.screen.removebg.customview.BrushImageView;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import kotlin.jvm.functions.Function2;

public final class SecondaryClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        switch (clickType) {
            case 0: {
                Object obj = this.target;
                PermissionDialogFragment permissionDialogFragment = (PermissionDialogFragment) obj;
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "POPUP_PERMISSION_CLICK_GO_SETTING", bundle, false);
                // j0(false, false) is called before the optional callback is invoked, and when no
                // callback is set the branch just returns.
                permissionDialogFragment.j0(false, false);
                Function0<Unit> function0 = permissionDialogFragment.onGoSettingsCallback;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            }
            case 1: {
                Object obj = this.target;
                ShareDialogFragment shareDialogFragment = (ShareDialogFragment) obj;
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // The share text is formatted from popup_sharing_message with the store listing
                // address; the text/plain type lets the chooser offer any app that accepts plain
                // text.
                intent.putExtra("android.intent.extra.TEXT", shareDialogFragment.getString(R.string.popup_sharing_message, "https://play.google.com/store/apps/details?id=ixvelio.app.remove"));
                intent.setType("text/plain");
                // A null title leaves the chooser with the system's default title.
                shareDialogFragment.startActivity(Intent.createChooser(intent, null));
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "POPUP_SHARE_APP_CLICK_SHARE", bundle, false);
                // The optional callback runs after the chooser is started and the event is logged;
                // the flag below is then set as soon as the chooser opens, whether or not a share
                // is completed.
                Function0<Unit> function02 = shareDialogFragment.onShareCallback;
                if (function02 != null) {
                    function02.invoke();
                }
                IxveLioApplication ixveLioApplication = IxveLioApplication.instance;
                IxveLioApplication.Companion.getContext().getSharedPreferences("snap_edit", 0).edit().putBoolean("submitted_sharing", true).apply();
                shareDialogFragment.i0();
                return;
            }
            case 2: {
                Object obj = this.target;
                AnimeResultActivity animeResultActivity = (AnimeResultActivity) obj;
                // State 4; PrimaryClickListener-style siblings set 3 in ActionClickListener2 and 1
                // in ToolbarClickListener on the same view model.
                animeResultActivity.getViewModel().setState(4);
                return;
            }
            case 3: {
                Object obj = this.target;
                DeveloperActivity developerActivity = (DeveloperActivity) obj;
                IronSource.launchTestSuite(developerActivity);
                return;
            }
            case 4: {
                Object obj = this.target;
                RemoveObjectActivity removeObjectActivity = (RemoveObjectActivity) obj;
                removeObjectActivity.getViewModel().onMessageActionClick();
                return;
            }
            case 5: {
                Object obj = this.target;
                EnhanceImageActivity enhanceImageActivity = (EnhanceImageActivity) obj;
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "TUTORIAL_VIEW_SELECT_MODEL_CLICK_DISMISS", bundle, false);
                enhanceImageActivity.onTutorialFinished();
                return;
            }
            case 6: {
                Object obj = this.target;
                EditorGraphicView editorGraphicView = (EditorGraphicView) obj;
                editorGraphicView.clear();
                return;
            }
            case 7: {
                Object obj = this.target;
                PremiumPlanActivity premiumPlanActivity = (PremiumPlanActivity) obj;
                IxveLioApplication ixveLioApplication2 = IxveLioApplication.instance;
                // Reads from the application context, the same "snap_edit" file that the other
                // branches write.
                Context context = IxveLioApplication.Companion.getContext();
                // A missing preference opens the store's subscriptions page.
                String string = context.getSharedPreferences("snap_edit", 0).getString("SUBSCRIPTION_MANAGEMENT_URL", null);
                premiumPlanActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(string == null ? "https://play.google.com/store/account/subscriptions" : string)));
                return;
            }
            // Handles 8 and every other unmatched clickType.
            default: {
                Object obj = this.target;
                RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment = (RemoveBackgroundMainEditorFragment) obj;
                RemoveBackgroundBinding removeBackgroundBinding = removeBackgroundMainEditorFragment.binding;
                // Brush strokes are redone first; the edit history only once none are left.
                if (!removeBackgroundBinding.editorView.brushContainer.brushImageView.redoStack.isEmpty()) {
                    RemoveBackgroundBinding removeBackgroundBinding2 = removeBackgroundMainEditorFragment.binding;
                    BrushImageView brushImageView = removeBackgroundBinding2.editorView.brushContainer.brushImageView;
                    if (!brushImageView.redoStack.isEmpty()) {
                        // Moves the most recently undone stroke back onto the undo stack, redraws,
                        // and reports both stacks to changeListener.
                        brushImageView.undoStack.add(brushImageView.redoStack.pop());
                        brushImageView.invalidate();
                        Function2 function2 = brushImageView.changeListener;
                        if (function2 != null) {
                            function2.invoke(brushImageView.undoStack, brushImageView.redoStack);
                        }
                    }
                } else {
                    RemoveBackgroundEditorViewModel viewModel = removeBackgroundMainEditorFragment.getViewModel();
                    // The current state is captured before popping; an empty redo stack discards
                    // it. Continuing the undo example: with redo holding C and the editor showing
                    // B, the click pushes a snapshot of B onto undo and applies C, leaving undo
                    // with A and B and redo empty.
                    EditHistory.Snapshot createSnapshot = viewModel.createSnapshot(false);
                    EditHistory editHistory = viewModel.editHistory;
                    Stack<EditHistory.Snapshot> stack = editHistory.redoStack;
                    EditHistory.Snapshot pop;
                    if (stack.isEmpty()) {
                        pop = null;
                    } else {
                        pop = stack.pop();
                        editHistory.undoStack.add(createSnapshot);
                    }
                    if (pop != null) {
                        removeBackgroundMainEditorFragment.applySnapshot(pop);
                    }
                }
                // Logged on every click, including when there was nothing to redo.
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "REMOVEBG_RESULT_CLICK_REDO", bundle, false);
                return;
            }
        }
    }

    /**
     * As in the other listeners, the pairing of obj and i is unchecked until onClick casts target.
     */
    public SecondaryClickListener(Object obj, int i) {
        this.clickType = i;
        this.target = obj;
    }

    // Selects the handler that runs; target is the object that handler acts on.
    public final int clickType;
    public final Object target;
}
