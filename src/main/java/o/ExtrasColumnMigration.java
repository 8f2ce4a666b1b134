package o;

import android.database.sqlite.SQLiteDatabase;

public final class ExtrasColumnMigration implements DatabaseSchema.Migration {
    // Adds the extras column and replaces the unique index so that it includes extras
    @Override
    public void migrate(SQLiteDatabase db) {
        db.execSQL("ALTER TABLE transport_contexts ADD COLUMN extras BLOB");
        // Existing rows get NULL extras. SQLite treats NULLs as distinct in unique indexes, so
        // those rows do not collide.
        db.execSQL("CREATE UNIQUE INDEX contexts_backend_priority_extras on transport_contexts(backend_name, priority, extras)");
        db.execSQL("DROP INDEX contexts_backend_priority");
    }
}
