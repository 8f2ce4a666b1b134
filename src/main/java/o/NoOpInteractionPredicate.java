/*
 * Opens an encrypted SQLCipher database through a helper built from a configuration and a raw
 * passphrase. It can zero that passphrase after the first successful open, and it reports a
 * clearer error when a later open fails with a zeroed key. Write-ahead logging and closing work on
 * the helper's state while holding the helper's lock, the same lock its open path takes.
 */
package o;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public final class NoOpInteractionPredicate implements AbsSavedState {
    /**
     * When true, the passphrase array is zeroed in place after each successful open, so the
     * caller's array is wiped too.
     */
    private final boolean clearPassphrase;
    private byte[] passphrase;
    private NoOpTrackingStrategy strategy;

    NoOpInteractionPredicate(AbsSavedState.Configuration configuration, byte[] passphrase, ErrorHandling.Handler errorHandler, boolean clearPassphrase) {
        SQLiteDatabase.write(configuration.context);
        this.passphrase = passphrase;
        this.clearPassphrase = clearPassphrase;
        // The helper gets a null factory and the callback's schema version, which must be at least
        // 1 or the helper constructor throws.
        this.strategy = new DatabaseOpenHelper(configuration.context, configuration.name, null, configuration.callback.version, errorHandler, configuration);
    }

    @Override
    public final String getDatabaseName() {
        return this.strategy.databaseName;
    }

    @Override
    public final void setWriteAheadLoggingEnabled(boolean enabled) {
        NoOpTrackingStrategy strategy = this.strategy;
        synchronized (strategy) {
            // A request matching the recorded state does nothing, including a repeat of a request
            // still pending.
            if (strategy.writeAheadLoggingEnabled != enabled) {
                SQLiteDatabase database = strategy.openDatabase;
                // The change applies at once only to a database with a live native handle and bit
                // 0 of its flags clear, the same test the helper uses to reuse a connection.
                if (database != null && database.mNativeHandle != 0 && (strategy.openDatabase.write & 1) != 1) {
                    if (enabled) {
                        strategy.openDatabase.MediaBrowserCompat$MediaItem();
                    } else {
                        SQLiteDatabase openDatabase = strategy.openDatabase;
                        // Any hold on the database's lock makes the disable fail, since the
                        // journal mode cannot change inside a transaction.
                        if (openDatabase.RemoteActionCompatParcelizer.getHoldCount() > 0) {
                            throw new IllegalStateException("Write Ahead Logging cannot be disabled while in a transaction");
                        }
                        openDatabase.AudioAttributesCompatParcelizer("PRAGMA journal_mode = DELETE;");
                    }
                    strategy.writeAheadLoggingEnabled = enabled;
                } else {
                    // applied once the database is opened
                    strategy.pendingWriteAheadLogging = enabled;
                }
            }
        }
    }

    @Override
    public final SupportDatabase getWritableDatabase() {
        try {
            // The helper returns its cached connection when it is still usable, so the passphrase
            // is only needed for a real open.
            SQLiteDatabase writableDatabase = this.strategy.getWritableDatabase(this.passphrase);
            // wipe the passphrase from memory once the database is open
            if (this.clearPassphrase && this.passphrase != null) {
                int i = 0;
                while (true) {
                    byte[] bytes = this.passphrase;
                    if (i >= bytes.length) {
                        break;
                    }
                    bytes[i] = 0;
                    i++;
                }
            }
            return writableDatabase;
        } catch (SQLiteException e) {
            byte[] bytes = this.passphrase;
            if (bytes != null) {
                // Checks whether every byte is zero: for the bytes 0, 0, 5 the flag ends false and
                // the original error is rethrown.
                boolean cleared = true;
                for (byte b : bytes) {
                    cleared = cleared && b == 0;
                }
                if (cleared) {
                    throw new IllegalStateException("The passphrase appears to be cleared. This happens by" + "default the first time you use the factory to open a database, so we can remove the" + "cleartext passphrase from memory. If you close the database yourself, please use a" + "fresh SupportFactory to reopen it. If something else (e.g., Room) closed the" + "database, and you cannot control that, use SupportFactory boolean constructor option to opt out" + " of the automatic password clearing step. See the project README for more information.", e);
                }
            }
            // Errors other than a zeroed passphrase, and any failure with a null passphrase, reach
            // the caller unchanged.
            throw e;
        }
    }

    @Override
    public final SupportDatabase getReadableDatabase() {
        // Reads use the same writable connection, so both calls share one handle and one
        // passphrase-clearing step.
        return getWritableDatabase();
    }

    @Override
    public final void close() {
        NoOpTrackingStrategy strategy = this.strategy;
        synchronized (strategy) {
            // Closing while the helper is opening is refused, so the half-built connection is not
            // torn down under the open path.
            if (strategy.initializing) {
                throw new IllegalStateException("Closed during initialization");
            }
            SQLiteDatabase database = strategy.openDatabase;
            // Only a connection with a live native handle is closed and dropped.
            if (database != null && database.mNativeHandle != 0) {
                strategy.openDatabase.close();
                strategy.openDatabase = null;
            }
        }
    }
}
