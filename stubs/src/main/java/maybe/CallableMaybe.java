// Stand-in for RxJava 2's MaybeFromCallable (Maybe.fromCallable) (declaration only, for the library copy app/runtime/ContinuationHandler).
package maybe;

public final class CallableMaybe {

    public CallableMaybe(Object callable) {
    }
}
