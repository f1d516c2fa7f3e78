/*
 * Gives converters a shared default value type and a readable name. Subclasses supply getType.
 */
package app.text.converter;

import core.InputValue;
import core.ValueType;

import text.Strings;

public abstract class AbstractConverter
implements Converter {
    /**
     * The argument is ignored, and ValueType.defaultType() is always returned.
     */
    public ValueType defaultChronology(InputValue object) {
        return ValueType.defaultType();
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("Converter[");
        String string2 = this.getType() == null ? "null" : this.getType().getName();
        return Strings.concat(stringBuilder, string2, "]");
    }
}
