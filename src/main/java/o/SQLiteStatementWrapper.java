/*
 * Adapts an Android SQLiteStatement to CompiledStatement by passing update/delete and insert calls
 * straight to it, while the superclass is built on the same statement.
 */
package o;

import android.database.sqlite.SQLiteStatement;

final class SQLiteStatementWrapper extends SQLiteWrappers.ProgramWrapper implements CompiledStatement {
    private final SQLiteStatement statement;

    SQLiteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final int executeUpdateDelete() {
        return this.statement.executeUpdateDelete();
    }

    @Override
    public final long executeInsert() {
        // SQLiteStatement returns the new row ID here, or -1 when the insert fails.
        return this.statement.executeInsert();
    }
}
