// Stand-in for RxJava 2's internal.functions.Functions empty consumer (declaration only, for the library copy app/runtime/ContinuationHandler).
package operators;

public final class Defaults {

    public static NoOp NO_OP;

    public static final class NoOp {
    }
}
