// Stand-in for joda-time's format.PeriodParser (declaration only, for the library copies in app/text/converter).
package format;

import java.util.Locale;

import core.WritableValue;

public interface TextParser {

    int parseInto(WritableValue period, String text, int position, Locale locale);
}
