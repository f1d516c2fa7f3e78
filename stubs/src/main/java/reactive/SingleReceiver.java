// Stand-in for RxJava 2's MaybeObserver (declaration only, for the library copies in app/runtime).
package reactive;

public interface SingleReceiver {

    void onSuccess(Object value);

    void onError(Throwable error);
}
