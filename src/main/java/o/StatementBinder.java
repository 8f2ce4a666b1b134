/*
 * Compiles a SQL statement on a database, binds the spec's arguments to it in order, then passes
 * the bound statement to the wrapped transformer and returns that transformer's result.
 */
package o;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class StatementBinder implements Transformer {
    public final QueryRunner.BindSpec spec;
    public final Transformer transformer;

    public StatementBinder(QueryRunner.BindSpec spec, Transformer transformer) {
        this.spec = spec;
        this.transformer = transformer;
    }

    @Override
    public final Object apply(Object database) {
        QueryRunner.BindSpec spec = this.spec;
        Transformer transformer = this.transformer;
        SupportSQLiteStatement statement = ((SupportSQLiteDatabase) database).compileStatement(spec.sql);
        for (int i = 0; i < spec.args.size(); i++) {
            Object arg = spec.args.get(i);
            // statement parameters are 1-based
            int index = i + 1;
            // Each bind call is chosen by the argument's runtime type. For args [5L, "x"],
            // parameter 1 gets the long 5 and parameter 2 gets the string x.
            if (arg == null) {
                statement.bindNull(index);
            } else if (arg instanceof Long) {
                statement.bindLong(index, ((Long) arg).longValue());
            } else if (arg instanceof Double) {
                statement.bindDouble(index, ((Double) arg).doubleValue());
            } else if (arg instanceof String) {
                statement.bindString(index, (String) arg);
            } else if (arg instanceof byte[]) {
                statement.bindBlob(index, (byte[]) arg);
            }
        }
        // This method does not close the statement; it is passed on still open.
        return transformer.apply(statement);
    }
}
