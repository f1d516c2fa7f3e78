// Stand-in for RxJava 2's disposables.Disposable (declaration only, for the library copies in app/runtime).
package disposables;

public interface Handle {

    void dispose();
}
