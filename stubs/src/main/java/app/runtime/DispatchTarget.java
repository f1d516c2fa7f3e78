// Stand-in for an unidentified library lambda target (declaration only, for the library copy app/runtime/TaskRunnable).
package app.runtime;

public interface DispatchTarget {

    void dispatch();
}
