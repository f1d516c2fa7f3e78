package ixvelio.app.remove.screen.setting;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import app.dialogs.ActionClickListener2;
import app.dialogs.SaveClickListener;
import app.dialogs.ToolbarClickListener2;
import app.ui.ActionClickListener;
import databinding.SettingBinding;

/**
 * Settings: the premium banner, rate the app, share the app, and a switch row.
 */
public final class SettingActivity extends AppCompatActivity {

    public SettingBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SettingBinding.inflate(getLayoutInflater());
        setContentView(binding.root);
        binding.ibBack.setOnClickListener(v -> finish());
        // The merged listeners' cases for this screen: premium banner (default), rate (default),
        // share (default), switch row (8).
        binding.vPremiumBanner.setOnClickListener(new ActionClickListener(this, 7));
        binding.vRate.setOnClickListener(new ActionClickListener2(this, 5));
        binding.vShare.setOnClickListener(new ToolbarClickListener2(this, 7));
        binding.vSwitchRow.setOnClickListener(new SaveClickListener(this, 8));
    }
}
