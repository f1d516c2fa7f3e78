// Stand-in for the Facebook SDK's parsed SDK-version entry under the obfuscated name a_2 (declaration only, for r0.CallbackDispatcher).
package t7;

public final class a_2 {
    public final String a;
    public final String b;
    public final String c;

    public a_2(String value) {
        this.a = value;
        this.b = null;
        this.c = null;
    }
}
