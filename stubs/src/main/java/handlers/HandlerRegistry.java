// Stand-in for an unidentified library interface with no visible method (declaration only, for the library copy app/runtime/CallbackAdapterTwo).
package handlers;

public final class HandlerRegistry {

    public interface Entry {
    }
}
