/*
 * Database interface with SQL execution, plain and cancellable queries, compiled statements,
 * versioning, transaction control, and checks on open state, write-ahead logging and attached
 * databases. It is closed through Closeable.
 */
package o;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;
import android.util.Pair;

import java.io.Closeable;
import java.util.List;

public interface SupportDatabase extends Closeable {
    String getPath();

    /**
     * Runs a statement with its bind arguments given as an object array.
     */
    void execSQL(final String p0, final Object[] p1) throws SQLException;

    boolean isWriteAheadLoggingEnabled();

    void endTransaction();

    Cursor query(final DatabaseQuery p0);

    void beginTransaction();

    void setVersion(final int p0);

    boolean isOpen();

    boolean inTransaction();

    Cursor query(final String p0);

    List<Pair<String, String>> getAttachedDbs();

    Cursor query(final DatabaseQuery p0, final CancellationSignal p1);

    void setTransactionSuccessful();

    void execSQL(final String p0) throws SQLException;

    DatabaseStatement compileStatement(final String p0);

    void beginTransactionNonExclusive();
}
