// Stand-in for androidx.media3 common's Format under its obfuscated name s_2 (declaration only, for the library copy app/ui/TrackLabelFormatter).
package j1;

public class s_2 {

    public String d;
    public String e;
    public int g;
    public int j;
    public String k;
    public String n;
    public int s;
    public int t;
    public int A;
    public int B;
}
