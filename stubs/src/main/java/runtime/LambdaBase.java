// Stand-in for kotlin.jvm.internal.Lambda under another name (runtime.LambdaBase); a thin bridge.
package runtime;

public abstract class LambdaBase<R> extends kotlin.jvm.internal.Lambda<R> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
