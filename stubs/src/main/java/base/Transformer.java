// Stand-in for Guava's base.Function as used by androidx.media3 ExoPlayer.Builder (declaration only, for the library copies in app/runtime).
package base;

public interface Transformer<A, B> {

    B apply(A input);
}
