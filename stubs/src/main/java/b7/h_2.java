// Stand-in for an obfuscated Facebook SDK constants holder h_2 (declaration only, for r0.CallbackDispatcher).
package b7;

public final class h_2 {

    public static int c;
}
