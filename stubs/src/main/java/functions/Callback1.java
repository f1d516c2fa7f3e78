// Stand-in for kotlin.jvm.functions.Function1 (declaration only, for the copy app/runtime/CallbackAdapter).
package functions;

public interface Callback1 {

    Object invoke(Object value);
}
