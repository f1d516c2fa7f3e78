// Stand-in for datatransport's SQLiteEventStore (its encoding constant, cursor Function and event-metadata entry; declaration only, for the library copy app/runtime/CallbackAdapter).
package eventstore;

import transport.Encoding;

public class EventDatabase {

    public static Encoding DEFAULT_ENCODING;

    public interface RowMapper {

        Object apply(Object value);
    }

    public static class MetadataEntry {

        public MetadataEntry(String name, String value) {
        }
    }
}
