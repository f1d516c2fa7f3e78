// Stand-in for the Object argument of joda-time's converters (declaration only, for the library copies in app/text/converter).
package core;

public interface InputValue {
}
