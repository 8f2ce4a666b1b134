package o;

/**
 * Schema of a DatabaseStore.
 */
public interface DatabaseSchema {

    /** One step of the schema upgrade. */
    interface Migration {
        void migrate(android.database.sqlite.SQLiteDatabase db);
    }
}
