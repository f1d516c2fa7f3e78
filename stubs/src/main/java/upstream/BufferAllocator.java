// Stand-in for androidx.media3 ExoPlayer's upstream.Allocator (declaration only, for the library copies in app/runtime).
package upstream;

public interface BufferAllocator {
}
