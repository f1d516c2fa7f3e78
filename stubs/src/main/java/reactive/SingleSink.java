// Stand-in for RxJava 2's MaybeEmitter (declaration only, for the library copies in app/runtime).
package reactive;

public interface SingleSink {
}
