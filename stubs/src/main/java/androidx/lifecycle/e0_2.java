// Stand-in for androidx.lifecycle.Observer under its obfuscated name e0_2 (declaration only, for the copy app/runtime/CallbackAdapter).
package androidx.lifecycle;

public interface e0_2 {

    void c(Object value);
}
