// Stand-in for joda-time's ReadWritablePeriod (declaration only, for the library copies in app/text/converter).
package core;

public interface WritableValue {

    void clear();

    ValueType getValueType();
}
