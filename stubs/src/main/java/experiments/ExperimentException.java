// Stand-in for firebase-abt's AbtException (declaration only, for the library copy app/runtime/CallbackAdapterTwo).
package experiments;

public class ExperimentException extends Exception {
}
