// Stand-in for joda-time's convert.Converter (declaration only, for the library copies in app/text/converter).
package app.text.converter;

public interface Converter {

    Class<?> getType();
}
