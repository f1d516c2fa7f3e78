// Stand-in for androidx.media3 common's ListenerSet under its obfuscated name m_2, with its Event as a_2 (declaration only, for r0.CallbackDispatcher).
package l1;

public final class m_2 {

    public interface a_2 {

        void invoke(Object listener);
    }
}
