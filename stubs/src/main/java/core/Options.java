// Stand-in for joda-time's Chronology (declaration only, for the library copies in app/text/converter).
package core;

public abstract class Options {
}
