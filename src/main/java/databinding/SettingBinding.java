/*
 * Inflates activity_setting with no parent and finds the settings screen's back button, premium
 * banner, rate and share rows, a switch row and its SwitchMaterial. Most fields are typed as plain
 * View, so callers can set click listeners on them but nothing type-specific. Only switchView
 * exposes a checked state. The constructor is private, so inflate is the only entry.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ixvelio.app.remove.R;

/** View binding of activity_setting, written by hand. */
public final class SettingBinding implements ViewBinding {
    public final LinearLayout root;
    public final View ibBack;
    public final View vPremiumBanner;
    public final View vRate;
    public final View vShare;
    public final View vSwitchRow;
    public final SwitchMaterial switchView;

    private SettingBinding(LinearLayout root) {
        this.root = root;
        this.ibBack = root.findViewById(R.id.ibBack);
        this.vPremiumBanner = root.findViewById(R.id.vPremiumBanner);
        this.vRate = root.findViewById(R.id.vRate);
        this.vShare = root.findViewById(R.id.vShare);
        this.vSwitchRow = root.findViewById(R.id.vSwitchRow);
        this.switchView = root.findViewById(R.id.switchView);
    }

    public static SettingBinding inflate(LayoutInflater inflater) {
        return new SettingBinding((LinearLayout) inflater.inflate(R.layout.activity_setting, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
