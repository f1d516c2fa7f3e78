/*
 * Parses a String input into a writable value using the formatter returned by as0.g(). The whole
 * string must be consumed, and anything less fails. A shared singleton INSTANCE is provided.
 */
package app.text.converter;

import com.google.android.gms.internal.ads.as0;

import core.InputValue;
import core.Options;
import core.ValueType;
import core.WritableValue;

import format.Formatter;
import format.TextParser;

import java.util.Locale;

public final class StringConverter
extends AbstractConverter
implements Parser {
    public static final StringConverter INSTANCE = new StringConverter();

    @Override
    public final void parseInto(WritableValue writableValue, InputValue inputValue, Options options) {
        String string2 = (String)(Object)inputValue;
        Formatter formatter = as0.g();
        // The target is cleared before parsing, so a failed parse leaves it empty rather than
        // holding its old value.
        writableValue.clear();
        TextParser textParser = formatter.parser;
        if (textParser == null) {
            throw new UnsupportedOperationException("Parsing not supported");
        }
        Locale locale = formatter.locale;
        // Parsing starts at index 0. The return value is read as the position parsing reached, and
        // a negative value means failure.
        int position = textParser.parseInto(writableValue, string2, 0, locale);
        // Success requires consuming every character. For "12abc", a parser that stops at 2 is
        // below 5, so the method throws.
        if (position >= string2.length()) {
            return;
        }
        // The result of this parse is discarded. It either throws its own error or falls through
        // to the generic exception below.
        if (position < 0) {
            // Parse again with the target's value type before failing
            ValueType valueType = writableValue.getValueType();
            (valueType != formatter.valueType ? new Formatter(formatter.printer, formatter.parser, locale, valueType) : formatter).parse(string2);
        }
        // This is reached both for partial parses and for failed parses whose retry did not throw.
        throw new IllegalArgumentException("Invalid format: \"" + string2 + "\"");
    }

    @Override
    public final Class<?> getType() {
        return String.class;
    }
}
