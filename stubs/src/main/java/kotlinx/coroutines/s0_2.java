// Stand-in for kotlinx.coroutines.Dispatchers under its obfuscated name s0_2 (b = Dispatchers.IO).
package kotlinx.coroutines;

public final class s0_2 {
    /** Dispatchers.IO */
    public static final CoroutineDispatcher b = Dispatchers.getIO();

    private s0_2() {
    }
}
