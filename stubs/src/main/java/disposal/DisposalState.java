// Stand-in for RxJava 2's internal.disposables.DisposableHelper (declaration only, for the library copies in app/runtime).
package disposal;

import disposables.Handle;

public enum DisposalState implements Handle {
    DISPOSED;

    @Override
    public void dispose() {
    }
}
