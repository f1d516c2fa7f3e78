// Stand-in for joda-time's convert.PeriodConverter (declaration only, for the library copies in app/text/converter).
package app.text.converter;

import core.InputValue;
import core.Options;
import core.WritableValue;

public interface Parser {

    void parseInto(WritableValue period, InputValue object, Options chronology);
}
