// Stand-in for RxJava 2's MaybePeek operator (declaration only, for the library copy app/runtime/ContinuationHandler).
package maybe;

public final class PeekMaybe {

    public PeekMaybe(Object source, Object onSubscribe, Object onSuccess) {
    }
}
