/*
 * Shows a permission prompt with a cancel action and a go-to-settings action, and reports the
 * outcome through two optional callbacks that the caller sets. The view binding is created lazily,
 * so the first binding.getValue() call, made in onCreateView, inflates the layout, and S attaches
 * listeners to that same binding instance. Cancel is handled by PrimaryClickListener branch 0 and
 * go-to-settings by SecondaryClickListener branch 0, which also runs onGoSettingsCallback;
 * onDismiss runs onDismissCallback.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import androidx.viewbinding.ViewBindings;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import databinding.DialogPermissionBinding;

import ixvelio.app.remove.R;

public final class PermissionDialogFragment extends androidx.fragment.app.m_2 {
    /**
     * Run from onDismiss after the superclass handling; may stay null, in which case nothing is
     * called.
     */
    public Function0<Unit> onDismissCallback;
    /**
     * Read by SecondaryClickListener branch 0 after it calls j0(false, false); may stay null.
     */
    public Function0<Unit> onGoSettingsCallback;
    /**
     * LazyKt.lazy without a mode is synchronized, so the binding is inflated at most once and the
     * same instance serves onCreateView and S.
     */
    public final Lazy binding = LazyKt.lazy(new InflateBinding());

    final class InflateBinding extends Lambda<DialogPermissionBinding> implements Function0<DialogPermissionBinding> {
        InflateBinding() {
            super(0);
        }

        @Override
        public final DialogPermissionBinding invoke() {
            // Inflated with no parent and attachToRoot false, so the root comes back detached and
            // onCreateView can return it as the fragment's view.
            View view = PermissionDialogFragment.this.p().inflate(R.layout.dialog_permission, null, false);
            // Holds the id of the view being looked up, for the error message if it is missing.
            int missingId = R.id.imgPermission;
            // The four views are checked in order, and each step sets missingId to the next id
            // before looking it up, so on failure missingId names the first view not found; for
            // example, if vCancel is absent the exception names R.id.vCancel. The image and text
            // views must exist but are not kept in the binding.
            if ((ImageView) ViewBindings.findChildViewById(view, R.id.imgPermission) != null) {
                missingId = R.id.tvPermission;
                if ((TextView) ViewBindings.findChildViewById(view, R.id.tvPermission) != null) {
                    missingId = R.id.vCancel;
                    LinearLayout vCancel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.vCancel);
                    if (vCancel != null) {
                        missingId = R.id.vGoSetting;
                        LinearLayout vGoSetting = (LinearLayout) ViewBindings.findChildViewById(view, R.id.vGoSetting);
                        if (vGoSetting != null) {
                            return new DialogPermissionBinding((ConstraintLayout) view, vCancel, vGoSetting);
                        }
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    @Override
    public final void F(Bundle bundle) {
        super.F(bundle);
        // Passes R.style.CenterDialog to o0 after the superclass call.
        o0(R.style.CenterDialog);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Window window;
        Dialog dialog = this.I0;
        // The rounded background is set only when I0 holds a dialog that has a window; otherwise
        // this step is skipped.
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
        }
        n0(false);
        // This first access triggers the lazy inflation.
        ConstraintLayout root = ((DialogPermissionBinding) this.binding.getValue()).root;
        return root;
    }

    @Override
    public final void S(View view) {
        ((DialogPermissionBinding) this.binding.getValue()).vCancel.setOnClickListener(new PrimaryClickListener(this, 0));
        ((DialogPermissionBinding) this.binding.getValue()).vGoSetting.setOnClickListener(new SecondaryClickListener(this, 0));
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // The callback runs after the superclass handling, and only if one was set.
        super.onDismiss(dialogInterface);
        Function0<Unit> function0 = this.onDismissCallback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
