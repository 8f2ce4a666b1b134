package o;

/**
 * A store built from two parameters, its settings and its schema.
 */
public final class DatabaseStore {
    public final StoreParameter start;
    public final StoreParameter secondStart;
    public final StoreSettings settings;
    public final DatabaseSchema schema;

    public DatabaseStore(StoreParameter start, StoreParameter secondStart, StoreSettings settings, DatabaseSchema schema) {
        this.start = start;
        this.secondStart = secondStart;
        this.settings = settings;
        this.schema = schema;
    }
}
