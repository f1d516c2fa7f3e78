// Stand-in for RxJava 2's functions.Function (declaration only, for the library copy app/runtime/ContinuationHandler).
package transform;

public interface Mapper {

    Object apply(Object value);
}
