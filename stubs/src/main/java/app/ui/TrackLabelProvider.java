// Stand-in for androidx.media3 ui's TrackNameProvider (declaration only, for the library copy app/ui/TrackLabelFormatter).
package app.ui;

public interface TrackLabelProvider {

    String getLabel(j1.s_2 format);
}
