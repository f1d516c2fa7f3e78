/*
 * SaveClickListener maps an id to the save-side or secondary action of several screens, casting
 * the owner to the type that id expects. Ids 0 to 8 have their own cases and any other id runs the
 * sky wizard save. Two cases branch on a blocking premium status check: premium users go straight
 * to saving, and others get a download or tier dialog whose callbacks lead back into the activity.
 * The whole switch sits in a try block whose catch rethrows any Throwable unchanged through
 * sneakyThrow, so checked exceptions from that check reach the caller as they are.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.View;
import androidx.core.os.BundleKt;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.editor.RemoveObjectActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.photoeditor.EditorActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import ixvelio.app.remove.screen.setting.SettingActivity;
import ixvelio.app.remove.screen.skywizard.SkyWizardActivity;
import ixvelio.app.remove.screen.skywizard.SkyWizardSaveAction;

import analytics.Analytics;
import app.remove.coroutines.RemoteConfig;
import kotlin.Pair;
import databinding.RemoveBackgroundBinding;
import databinding.SettingBinding;
import app.remove.editor.HighQualityAction;
import app.remove.editor.ImageQuality;
import app.remove.editor.PremiumPopupLambda;
import app.remove.editor.RemoveObjectViewModel;
import app.remove.editor.SessionLaunchLambda;
import premium.PremiumStatusAction;
import premiumplan.PremiumPlanFragment;
import removebg.CropAction;

/**
 * Click listener shared by several screens; {@code id} selects the action run on {@code owner}.
 */
public final class SaveClickListener implements View.OnClickListener {

    /**
     * Cast in onClick according to id; a wrong type surfaces as ClassCastException only when
     * clicked.
     */
    public final Object owner;

    /**
     * Values 0 to 8 select a case; anything else reaches default and casts owner to
     * SkyWizardActivity.
     */
    public final int id;

    public SaveClickListener(Object obj, int i) {
        this.id = i;
        this.owner = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // There is no recovery path here; the catch exists only so checked exceptions need no
        // declaration on onClick.
        try {
            int bgNumber = this.id;
            Object obj = this.owner;
            switch (bgNumber) {
                case 0:
                    ToolFragment toolFragment = (ToolFragment) obj;
                    // Tool index 3, next to the indices 2 and 1 used by the sibling listeners'
                    // case 0.
                    toolFragment.selectTool(3);
                    return;
                case 1:
                    AnimeResultActivity animeActivity = (AnimeResultActivity) obj;
                    animeActivity.getViewModel().selectTab(1);
                    return;
                case 2:
                    final RemoveObjectActivity removeActivity = (RemoveObjectActivity) obj;
                    RemoveObjectViewModel viewModel = removeActivity.getViewModel();
                    // The flag is cleared right after logging, so FIRST_TIME_CLICK_SAVE fires once
                    // per view model while the flag stays false.
                    if (viewModel.isFirstRun) {
                        Bundle bundle = BundleKt.bundleOf(new Pair<>("session_id", viewModel.getSessionId()));
                        Analytics.getInstance().client.logEvent(null, "FIRST_TIME_CLICK_SAVE", bundle, false);
                        viewModel.isFirstRun = false;
                    }
                    // Premium users skip the popup and get BEST quality selected at once; everyone
                    // else sees the tier selection dialog.
                    if ((Boolean) kotlinx.coroutines.h_2.h(new PremiumStatusAction(null))) {
                        removeActivity.getViewModel().selectQuality(ImageQuality.BEST);
                    } else {
                        String sessionId = removeActivity.getSessionId();
                        String imageId = removeActivity.getViewModel().getImageId();
                        new Bundle();
                        Bundle bundle3 = new Bundle();
                        bundle3.putString("session_id", sessionId);
                        bundle3.putString("image_id", imageId);
                        // The single-entry bundle is merged in, so the event carries session_id,
                        // image_id and service_mode together.
                        bundle3.putAll(BundleKt.bundleOf(new Pair<>("service_mode", "remove_object")));
                        Analytics.getInstance().client.logEvent(null, "POPUP_SELECT_TIER_LAUNCH", bundle3, false);
                        String sessionId2 = removeActivity.getSessionId();
                        Bundle args = new Bundle();
                        // Passed as a Serializable argument under ARG_SESSION_ID.
                        args.putSerializable("ARG_SESSION_ID", sessionId2);
                        DownloadImageSelectionFragment fragment = new DownloadImageSelectionFragment();
                        fragment.f0(args);
                        // All three callbacks are set on the new fragment before q0 is called with
                        // the activity's fragment manager.
                        fragment.onDismissCallback = new SessionLaunchLambda(removeActivity);
                        fragment.onStandardSelected = new HighQualityAction(removeActivity);
                        fragment.onTierSelected = new PremiumPopupLambda(removeActivity);
                        fragment.q0(removeActivity.getSupportFragmentManager(), "DownloadImageSelectionFragment");
                    }
                    return;
                case 3:
                    EnhanceImageActivity enhanceActivity = (EnhanceImageActivity) obj;
                    // On this screen the save-side button behaves exactly like the back button.
                    enhanceActivity.onBackPressed();
                    return;
                case 4:
                    EditorActivity editorActivity = (EditorActivity) obj;
                    // Premium saves locally right away; otherwise the enhance download dialog
                    // opens tagged "editor", and the save click is logged in both branches
                    // afterwards.
                    if ((Boolean) kotlinx.coroutines.h_2.h(new PremiumStatusAction(null))) {
                        editorActivity.saveLocally();
                    } else {
                        DownloadEnhanceImageFragment.Companion.newInstance("editor").q0(editorActivity.getSupportFragmentManager(), "DownloadEnhanceImageFragment");
                    }
                    Bundle bundle4 = new Bundle();
                    Analytics.getInstance().client.logEvent(null, "LOCAL_EDITOR_CLICK_SAVE", bundle4, false);
                    return;
                case 5:
                    ImagePickerActivity pickerActivity = (ImagePickerActivity) obj;
                    // Always hides the album, where RevertClickListener case 5 toggles it.
                    pickerActivity.setAlbumVisible(false);
                    return;
                case 6:
                    PremiumPlanFragment planFragment = (PremiumPlanFragment) obj;
                    // finish does not end this method, so the back event below is still logged
                    // after the activity is asked to close.
                    planFragment.requireActivity().finish();
                    Bundle bundle5 = new Bundle();
                    Analytics.getInstance().client.logEvent(null, "PREMIUM_PLAN_CLICK_BACK", bundle5, false);
                    return;
                case 7:
                    RemoveBackgroundMainEditorFragment editorFragment = (RemoveBackgroundMainEditorFragment) obj;
                    RemoveBackgroundBinding removeBackgroundBinding = editorFragment.binding;
                    // The crop runs through the editor view's performAction with an action that
                    // holds the fragment.
                    removeBackgroundBinding.editorView.performAction(new CropAction(editorFragment));
                    Bundle bundle6 = new Bundle();
                    Analytics.getInstance().client.logEvent(null, "REMOVEBG_RESULT_CLICK_CROP", bundle6, false);
                    return;
                case 8:
                    SettingActivity settingActivity = (SettingActivity) obj;
                    SettingBinding settingBinding = settingActivity.binding;
                    SwitchMaterial switchMaterial = settingBinding.switchView;
                    // Inverts the switch; setChecked notifies the switch's change listener
                    // whenever the state actually changes.
                    switchMaterial.setChecked(!switchMaterial.isChecked());
                    return;
                default:
                    SkyWizardActivity skyActivity = (SkyWizardActivity) obj;
                    Bundle bundle7 = new Bundle();
                    // The save click is logged before the remote config decision, so it is
                    // recorded on both paths.
                    Analytics.getInstance().client.logEvent(null, "SKY_EDITOR_CLICK_SAVE", bundle7, false);
                    // When enabled, saving is deferred until the enhance dialog is dismissed,
                    // through SkyWizardSaveAction; when disabled, the result is saved immediately.
                    if (RemoteConfig.isEnhanceDialogEnabled()) {
                        androidx.fragment.app.FragmentManager supportFragmentManager = skyActivity.getSupportFragmentManager();
                        SkyWizardSaveAction saveAction = new SkyWizardSaveAction(skyActivity);
                        DownloadEnhanceImageFragment downloadFragment = DownloadEnhanceImageFragment.Companion.newInstance("sky_wizard");
                        downloadFragment.onDismissCallback = saveAction;
                        downloadFragment.q0(supportFragmentManager, "DownloadEnhanceImageFragment");
                        return;
                    }
                    skyActivity.getViewModel().saveResult();
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow is declared to return RuntimeException only so the throw statement makes
            // this branch end; it never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions from the blocking coroutine call without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown as it is,
        // without wrapping or a cast check.
        throw (T) thrown;
    }
}
