// Stand-in for kotlin.jvm.functions.Function0 under another name (functions.Action); a thin
// bridge: it is a Function0.
package functions;

public interface Action<R> extends kotlin.jvm.functions.Function0<R> {
}
