/*
 * Builds cursors for one fixed SQL statement against a SQLCipher database. Each query call
 * compiles a new SQLiteQuery, binds the caller's arguments, and gives it either to a new
 * QueryCursor or to a supplied factory. The last cursor produced is kept in a field until close
 * clears it.
 */
package o;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQuery;

public final class DirectCursorDriver implements CursorDriver {
    private DatabaseCursor cursor;
    private SQLiteDatabase database;
    private String editTable;
    private String sql;

    public DirectCursorDriver(SQLiteDatabase db, String sql, String editTable) {

        this.database = db;
        this.editTable = editTable;
        this.sql = sql;
    }

    public final DatabaseCursor query(SQLiteDatabase.read factory, Object[] args) {
        // The statement is closed in the finally block unless it is handed to the cursor. Setting
        // query to null just before returning is what keeps it open, so an exception during
        // binding or cursor creation closes it instead.
        SQLiteQuery query = new SQLiteQuery(this.database, this.sql, args);

        try {
            query.IconCompatParcelizer(args);
            if (factory == null) {
                this.cursor = new QueryCursor(this.database, this, query);
            }
            else {
                this.cursor = factory.IconCompatParcelizer();
            }
                query = null;
            return this.cursor;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

    @Override
    public final DatabaseCursor rawQuery(SQLiteDatabase.read factory, String[] args) {
        SQLiteQuery query = new SQLiteQuery(this.database, this.sql, args);

        try {
            if (args != null) {
                int length = args.length;

                // Bind indexes are one-based, so args[0] goes to parameter 1 and args[2] to
                // parameter 3; a null args array binds nothing.
                for (int i = 0; i < length; ++i) {
                    query.AudioAttributesCompatParcelizer(i + 1, args[i]);
                }
            }

            if (factory == null) {
                this.cursor = new QueryCursor(this.database, this, query);
            }
            else {
                this.cursor = factory.IconCompatParcelizer();
            }
            query = null;
            return this.cursor;
        } finally {
            if (query != null) {
                query.close();
            }
        }
    }

 @Override
    public final void close() {
        this.cursor = null;
    }

    @Override
    public final String toString() {
        return "SQLiteDirectCursorDriver: " + this.sql;
    }
}
