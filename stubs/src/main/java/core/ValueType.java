// Stand-in for joda-time's PeriodType (declaration only, for the library copies in app/text/converter).
package core;

public class ValueType {

    public static ValueType defaultType() {
        return null;
    }
}
