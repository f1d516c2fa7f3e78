// Stand-in for a Firebase SDK's deferred-connector proxy (declaration only, for the library copy app/runtime/CallbackAdapter).
package connector;

import java.util.concurrent.atomic.AtomicReference;

public class ConnectorHolder {

    public AtomicReference<Connector> instance;
}
