// Stand-in for RxJava 2's io.reactivex.functions.Function under its obfuscated name c_2 (declaration only, for r0.CallbackDispatcher).
package ug;

public interface c_2 {

    Object apply(Object value) throws Exception;
}
