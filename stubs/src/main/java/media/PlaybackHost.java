// Stand-in for androidx.media3 common's Player and Player.Listener (declaration only, for the library copies in app/runtime).
package media;

import text.CaptionGroup;

public interface PlaybackHost {

    interface Listener {

        void onFlagChanged(boolean enabled);

        void onMetadataChanged(MediaDetails metadata);

        void onDeviceInfoChanged(DeviceDetails deviceInfo);

        void onStatusChanged(int state);

        void onTracksChanged(Object tracks);

        void onCaptions(CaptionGroup cues);
    }
}
