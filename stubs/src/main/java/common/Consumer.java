// Stand-in for androidx.media3 common's util.Consumer (declaration only, for the library copies in app/runtime).
package common;

public interface Consumer {

    void accept(Object value);
}
