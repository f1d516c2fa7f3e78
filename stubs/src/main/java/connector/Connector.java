// Stand-in for the connector interface a Firebase SDK hands through Deferred (declaration only, for the library copy app/runtime/CallbackAdapter).
package connector;

public interface Connector {
}
