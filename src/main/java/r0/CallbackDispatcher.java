/*
 * One object serves as several callback types, and the kind value fixed at construction picks
 * which branch of onActivityResult and invoke runs, while the other callbacks ignore kind and use
 * target directly. Each branch casts target and the incoming argument to the types that branch
 * expects, so a mismatched pair of kind and target fails with a ClassCastException only when the
 * callback fires. Activity results are routed to the crop, home, editor and picker screens, b
 * turns committed keyboard content into a content payload for a view, and d and onSuccess pass
 * their values on to target.
 */
package r0;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputContentInfo;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.canhub.cropper.CropImageActivity;
import com.canhub.cropper.CropImageActivityAccess;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.google.protobuf.j1_2;

import j1.b1_2;
import j1.p0_2;
import kotlin.jvm.internal.Intrinsics;

import l1.m_2;

import o0.h0_2;

import app.runtime.f1_2;
import app.runtime.m0_2;

import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.home.service.model.HomeServiceUseCaseItem;
import ixvelio.app.remove.screen.photoeditor.EditorActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;

/** Shared callback whose behaviour is selected by {@code kind}. */
public final class CallbackDispatcher<T> implements g_2, m_2.a_2,
        ActivityResultCallback<T>, com.facebook.internal.e_2.a_2, ug.c_2, OnSuccessListener {
    /**
     * In onActivityResult, any value other than 3, 8 or 9 reaches the picker branch; in invoke,
     * any value other than 1 reaches the default branch.
     */
    public final int kind;
    /**
     * Set once in the constructor; each branch casts it to its own expected type.
     */
    public final Object target;

    public CallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(T object) {
        switch (kind) {
            case 3:
                // Case 3 passes the returned Uri straight to CropImageActivityAccess.P with no
                // result-code check.
                CropImageActivity cropActivity = (CropImageActivity) target;
                Uri uri = (Uri) object;
                int cropDefault = CropImageActivityAccess.F;
                Intrinsics.checkNotNullParameter(cropActivity, "this$0");
                CropImageActivityAccess.P(cropActivity, uri);
                return;
            case 8:
                HomeActivity homeActivity = (HomeActivity) target;
                ActivityResult activityResult = (ActivityResult) object;
                int homeDefault = HomeActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                int resultCode = activityResult.getResultCode();
                // Navigation happens only when the result is RESULT_OK and its data carries a
                // use-case item. A cancelled result, missing data or missing item does nothing.
                // Otherwise the item's deep link is parsed and opened with ACTION_VIEW.
                if (resultCode == Activity.RESULT_OK) {
                    Intent intentResult = activityResult.getData();
                    if (intentResult != null) {
                        HomeServiceUseCaseItem item = intentResult.getParcelableExtra(
                                "KEY_SERVICE_USE_CASE_ID");
                        if (item != null) {
                            String deepLink = item.getDeepLink();
                            Uri deepLinkUri = Uri.parse(deepLink);
                            Intent intent = new Intent(Intent.ACTION_VIEW, deepLinkUri);
                            homeActivity.startActivity(intent);
                        }
                    }
                }
                return;
            case 9:
                EditorActivity editorActivity = (EditorActivity) target;
                ActivityResult editorResult = (ActivityResult) object;
                int editorDefault = EditorActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(editorActivity, "this$0");
                int editorResultCode = editorResult.getResultCode();
                // Any result code other than RESULT_OK leaves the editor untouched.
                if (editorResultCode == Activity.RESULT_OK) {
                    editorActivity.onResultOk();
                }
                return;
            default:
                ImagePickerActivity pickerActivity = (ImagePickerActivity) target;
                ActivityResult pickerResult = (ActivityResult) object;
                int pickerDefault = ImagePickerActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(pickerActivity, "this$0");
                int pickerResultCode = pickerResult.getResultCode();
                if (pickerResultCode == Activity.RESULT_OK) {
                    boolean b;
                    Intent pickerData = pickerResult.getData();
                    // When pickerData is null the ternary yields null, and
                    // Boolean.TRUE.equals(null) is false, so null data falls through to the else
                    // branch, where newService is then null too.
                    if (Boolean.TRUE.equals(pickerData != null ? pickerData.getBooleanExtra("extra_close", false) : null)) {
                        pickerActivity.finish();
                    } else {
                        String newService = pickerData != null ? pickerData.getStringExtra("EXTRA_NEW_SERVICE") : null;
                        // b ends up true for a null or empty service name. For example, "" gives b
                        // = true and the picker stays open. Only a non-empty name opens the
                        // service and then finishes the picker.
                        if (newService != null && newService.length() != 0) {
                            b = false;
                        } else {
                            b = true;
                        }
                        if (!b) {
                            pickerActivity.openService(newService);
                            pickerActivity.finish();
                        }
                    }
                }

        }
    }

    @Override
    public final Object apply(Object object) {
        // Returns target unchanged whatever the argument is, but the casts still throw if target
        // or the argument has the wrong type.
        ff.b_2 animator = (ff.b_2) target;
        Boolean changed = (Boolean) object;
        return target;
    }

    public final boolean b(l_2 inputContentCompat, int flags,
            Bundle opts) {
        View view = (View) target;
        boolean isSdkAtLeast25 = Build.VERSION.SDK_INT >= 25;
        // Flag 1 asks for read permission on the content URI.
        boolean flagGrantRead = (flags & 1) != 0;
        // The extra work runs only on API 25 and above when the read flag is set. If the call on
        // inputContentCompat.a throws, the method returns false before building any payload.
        if (isSdkAtLeast25 && flagGrantRead) {
            try {
                inputContentCompat.a.b();
            } catch (Exception e) {
                return false;
            }
            InputContentInfo inputContentInfo = (InputContentInfo) inputContentCompat.a.d();
            // The caller's bundle is copied rather than changed, so the added key stays out of the
            // caller's opts. A null bundle is replaced by a new empty one.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", inputContentInfo);
        }
        // The clip holds the content's description and a single item built from a.a().
        ClipData clipData = new ClipData(inputContentCompat.a.getDescription(),
                new ClipData.Item(inputContentCompat.a.a()));
        o0.f_2.b_2 builder;
        // API 31 and above uses one builder class and older versions another. Both receive the
        // same clip and the same second argument.
        if (Build.VERSION.SDK_INT >= 31) {
            builder = new o0.f_2.a_2(clipData, 2);
        } else {
            builder = new o0.f_2.c_2(clipData, 2);
        }
        builder.a(inputContentCompat.a.c());
        builder.setExtras(opts);
        // Returns true exactly when h0_2.g returns null for the built payload.
        return h0_2.g(view, builder.build()) == null;
    }

    @Override
    public final void d(boolean enabled) {
        String admobSdkVersion = (String) target;
        int hostValue = b7.h_2.c;
        // When disabled, nothing is parsed or written.
        if (!enabled) {
            return;
        }
        try {
            t7.a_2 sdkBlacklist = new t7.a_2(admobSdkVersion);
            // The write happens only when both b and c were set. Any exception while building or
            // writing is swallowed, so a failure leaves nothing written.
            boolean isValid = sdkBlacklist.b != null && sdkBlacklist.c != null;
            if (!isValid) {
                return;
            }

            j1_2.p(sdkBlacklist.a, sdkBlacklist.toString());
        } catch (Exception e) {
        }
    }

    @Override
    public final void invoke(Object object) {
        switch (kind) {
            // Case 1 passes the binding's e and l fields to the listener's c0; the default branch
            // hands target to the listener's b.
            case 1:
                f1_2 binding = (f1_2) target;
                p0_2.c_2 listener = (p0_2.c_2) object;
                int i = m0_2.m0;
                boolean isLifeTime = binding.l;
                listener.c0(binding.e, isLifeTime);
                return;
            default:
                b1_2 viewModel = (b1_2) target;
                ((p0_2.c_2) object).b(viewModel);
        }
    }

    @Override
    public final void onSuccess(Object object) {
        // Casts the success result to Boolean and forwards it with target to
        // RemoteConfigManager.a.
        RemoteConfigManager.a((RemoteConfigManager) target, (Boolean) object);
    }
}
