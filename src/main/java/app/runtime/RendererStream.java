/*
 * Declares the buffering contract a player relies on: readiness, buffered position, track
 * selection for renderers, start and continue-loading decisions from position and speed, the
 * allocator, and lifecycle hooks.
 */
package app.runtime;

import selection.TrackChoice;
import upstream.BufferAllocator;

public interface RendererStream {

    boolean isReady();

    long getBufferedPositionUs();

    void selectTracks(
            RenderUnit[] renderers,
            TrackChoice[] streams);

    boolean shouldStartPlayback(long positionUs, float playbackSpeed);

    void release();

    boolean shouldContinueLoading(long positionUs, float playbackSpeed, boolean finished, long bufferedUs);

    BufferAllocator getAllocator();

    void reset();

    void onPrepared();
}
