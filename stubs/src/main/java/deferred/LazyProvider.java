// Stand-in for firebase-components' inject.Provider (declaration only, for the library copy app/runtime/CallbackAdapter).
package deferred;

public interface LazyProvider {

    Object get();
}
