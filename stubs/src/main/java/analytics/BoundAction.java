// Stand-in for a Firebase In-App Messaging merged lambda (declaration only, for the library copy app/runtime/ContinuationHandler).
package analytics;

public final class BoundAction {

    public BoundAction(Object owner, int kind, Object payload) {
    }
}
