// Stand-in for androidx.media3 ExoPlayer's RenderersFactory (declaration only, for the library copies in app/runtime).
package app.runtime;

public interface RendererProvider {
}
