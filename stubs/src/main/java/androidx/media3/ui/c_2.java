// Stand-in for androidx.media3.ui.PlayerControlView under its obfuscated name c_2 (declaration only,
// for the media3 branches of app.ui's merged click listeners): Q = player, M0 = settings adapter
// (j = its sub-texts), O0 = settings popup, a(view) = the full-screen button's click.
package androidx.media3.ui;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class c_2 extends FrameLayout {
    public j1.p0_2 Q;
    public SettingsAdapter M0;
    public PopupWindow O0;

    public c_2(Context context) {
        super(context);
    }

    public static void a(c_2 view) {
    }

    public static final class SettingsAdapter {
        public String[] j;
    }

    /** The audio-track adapter; this$0$ is its control view. */
    public static class a_2 {
        public c_2 this$0$;
    }
}
