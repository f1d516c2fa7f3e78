// Stand-in for firebase-components' Deferred and Deferred.DeferredHandler (declaration only, for the library copy app/runtime/CallbackAdapter).
package deferred;

public interface Deferred {

    interface Handler {

        void handle(LazyProvider provider);
    }
}
