// Stand-in for joda-time's format.PeriodFormatter (declaration only, for the library copies in app/text/converter).
package format;

import java.util.Locale;

import core.ValueType;

public class Formatter {

    public Object printer;
    public TextParser parser;
    public Locale locale;
    public ValueType valueType;

    public Formatter(Object printer, TextParser parser, Locale locale, ValueType valueType) {
    }

    public void parse(String text) {
    }
}
