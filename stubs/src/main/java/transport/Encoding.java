// Stand-in for datatransport's com.google.android.datatransport.Encoding (declaration only, for the library copy app/runtime/CallbackAdapter).
package transport;

public final class Encoding {
}
