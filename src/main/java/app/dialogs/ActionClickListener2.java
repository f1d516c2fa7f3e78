/*
 * Handles clicks for several screens through one listener class: the constructor stores a
 * clickType and a target, and onClick switches on clickType, casts target to the type that branch
 * expects and runs that branch's action. Branch 0 acts on a ToolFragment according to its rating
 * field, 1 on a DownloadEnhanceImageFragment, 2 on an AnimeResultActivity, 3 on a
 * BackgroundSelectionController, 4 on a RemoveBackgroundMainEditorFragment, and every other value
 * on a SettingActivity. Branches 0, 1 and the default log a named analytics event, and branch 0
 * can also record a flag in the private "snap_edit" shared preferences.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.core.os.BundleKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import analytics.Analytics;
import email.EmailHelper;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.anime.result.AnimeResultActivity;
import ixvelio.app.remove.screen.removebg.editbackground.BackgroundSelectionController;
import ixvelio.app.remove.screen.removebg.editor.RemoveBackgroundMainEditorFragment;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class ActionClickListener2 implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // If target is not of the type that the chosen branch casts to, the cast in that branch
        // throws ClassCastException.
        switch (clickType) {
            case 0: {
                Object obj = this.target;
                ToolFragment toolFragment = (ToolFragment) obj;
                int i2 = toolFragment.rating;
                // A rating of 5 takes the store path, any value from 1 to 4 takes the
                // feedback-email path, and 0 or below only shows a toast, with no flag written, no
                // close callback run and no j0 call.
                if (i2 == 5) {
                    Bundle bundle = new Bundle();
                    Analytics.getInstance().firebase.logEvent(null, "POPUP_RATE_APP_CLICK_LIKE", bundle, false);
                    // The market: scheme is tried first; if no installed app handles it,
                    // startActivity throws ActivityNotFoundException and the same details page is
                    // opened as a web address instead.
                    try {
                        toolFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=ixvelio.app.remove")));
                    } catch (ActivityNotFoundException e) {
                        toolFragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=ixvelio.app.remove")));
                    }
                    IxveLioApplication ixveLioApplication = IxveLioApplication.instance;
                    // Mode 0 is Context.MODE_PRIVATE; apply() writes the flag asynchronously, so
                    // the click handler does not wait on disk.
                    IxveLioApplication.Companion.getContext().getSharedPreferences("snap_edit", 0).edit().putBoolean("submitted_rating", true).apply();
                    // The close callback is optional and runs only when set; in this branch it
                    // runs after the flag is stored.
                    Function0<Unit> function02 = toolFragment.onCloseCallback;
                    if (function02 != null) {
                        function02.invoke();
                    }
                    toolFragment.j0(false, false);
                    return;
                }
                if (i2 > 0) {
                    Bundle bundle = new Bundle();
                    Analytics.getInstance().firebase.logEvent(null, "POPUP_RATE_APP_CLICK_DISLIKE", bundle, false);
                    // In this branch the close callback runs before the flag is written, the
                    // reverse of the rating-5 order.
                    Function0<Unit> function03 = toolFragment.onCloseCallback;
                    if (function03 != null) {
                        function03.invoke();
                    }
                    IxveLioApplication ixveLioApplication2 = IxveLioApplication.instance;
                    IxveLioApplication.Companion.getContext().getSharedPreferences("snap_edit", 0).edit().putBoolean("submitted_rating", true).apply();
                    Context context = toolFragment.c0();
                    // The subject is formatted from the rating_email_subject resource with a fixed
                    // argument and passed to EmailHelper together with the Context that c0()
                    // returns.
                    String subject = toolFragment.getString(R.string.rating_email_subject, "4.4.0");
                    EmailHelper.sendEmail(context, subject);
                    toolFragment.j0(false, false);
                    return;
                }
                // Length 1 is Toast.LENGTH_LONG; no j0 call follows, so nothing else happens on
                // this click.
                Toast.makeText(toolFragment.b0(), R.string.popup_rating_toast_no_rating, 1).show();
                return;
            }
            case 1: {
                Object obj2 = this.target;
                DownloadEnhanceImageFragment downloadEnhanceImageFragment = (DownloadEnhanceImageFragment) obj2;
                String serviceMode = downloadEnhanceImageFragment.getServiceMode();
                // The event bundle is built from two bundleOf calls merged with putAll; tier is
                // always "pro" in this handler and service_mode comes from the fragment.
                Bundle bundleOf = BundleKt.bundleOf(new Pair<>("session_id", ""));
                bundleOf.putAll(BundleKt.bundleOf(new Pair<>("tier", "pro"), new Pair<>("service_mode", serviceMode)));
                Analytics.getInstance().firebase.logEvent(null, "POPUP_SELECT_TIER_TAP", bundleOf, false);
                // The tier listener is optional and is notified before h0() runs.
                DownloadEnhanceImageFragment.TierSelectedListener tierSelectedListener = downloadEnhanceImageFragment.onTierSelectedCallback;
                if (tierSelectedListener != null) {
                    tierSelectedListener.onTierSelected();
                }
                downloadEnhanceImageFragment.h0();
                return;
            }
            case 2: {
                Object obj3 = this.target;
                AnimeResultActivity animeResultActivity = (AnimeResultActivity) obj3;
                // The same view model state is set to 1 by ToolbarClickListener branch 2 and to 4
                // by SecondaryClickListener branch 2; this button selects 3.
                animeResultActivity.getViewModel().setState(3);
                return;
            }
            case 3: {
                // The clicked view is passed on so the static handler can use it.
                BackgroundSelectionController.handleAddPhotoClick((BackgroundSelectionController) this.target, view);
                return;
            }
            case 4: {
                Object obj4 = this.target;
                RemoveBackgroundMainEditorFragment removeBackgroundMainEditorFragment = (RemoveBackgroundMainEditorFragment) obj4;
                removeBackgroundMainEditorFragment.onDoneClicked();
                return;
            }
            // Catches every clickType not matched above, not only 5.
            default: {
                Object obj5 = this.target;
                SettingActivity settingActivity = (SettingActivity) obj5;
                Bundle bundle = new Bundle();
                Analytics.getInstance().firebase.logEvent(null, "SETTING_CLICK_RATE", bundle, false);
                // Each click builds a fresh ToolFragment and passes it to q0 with the activity's
                // fragment manager and the tag "RatingDialogFragment", so repeated clicks create
                // separate instances.
                ToolFragment toolFragment2 = new ToolFragment();
                toolFragment2.q0(settingActivity.getSupportFragmentManager(), "RatingDialogFragment");
                return;
            }
        }
    }

    /**
     * Nothing checks that obj matches i; a mismatch surfaces only when onClick casts target.
     */
    public ActionClickListener2(Object obj, int i) {
        this.clickType = i;
        this.target = obj;
    }

    // Selects the handler that runs; target is the object that handler acts on.
    public final int clickType;
    public final Object target;
}
