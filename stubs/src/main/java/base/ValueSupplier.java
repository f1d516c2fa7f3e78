// Stand-in for Guava's base.Supplier as used by androidx.media3 ExoPlayer.Builder (declaration only, for the library copies in app/runtime).
package base;

public interface ValueSupplier<T> {

    T get();
}
