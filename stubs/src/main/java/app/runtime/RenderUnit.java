// Stand-in for androidx.media3 ExoPlayer's Renderer and Renderer.WakeupListener (declaration only, for the library copies in app/runtime).
package app.runtime;

public interface RenderUnit {

    interface WakeupListener {

        void onIdle();

        void onWakeup();
    }
}
