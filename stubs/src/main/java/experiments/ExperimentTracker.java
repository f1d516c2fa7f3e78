// Stand-in for firebase-abt's FirebaseABTesting (declaration only, for the library copy app/runtime/CallbackAdapterTwo).
package experiments;

import java.util.List;

public class ExperimentTracker {

    public void replaceAll(List<Object> experiments) throws ExperimentException {
    }
}
