/*
 * Base open helper for SQLCipher databases: it caches one connection, opens the database file with
 * a passphrase, and brings the stored schema version to the required one inside an exclusive
 * transaction. Subclasses supply creation and upgrade steps; downgrades fail unless overridden.
 * All opening runs while holding the instance lock, and a flag blocks reentry from the callbacks.
 */
package o;

import android.content.Context;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public abstract class NoOpTrackingStrategy {
    final String databaseName;
    private final Context context;
    private final SQLiteDatabase.read factory;
    private final ErrorHandling.Handler errorHandler;
    private final DatabaseHook hook;
    /**
     * True only while an open is running on this instance; it catches recursive opens and closes
     * made during the open.
     */
    boolean initializing = false;
    SQLiteDatabase openDatabase = null;
    /**
     * A write-ahead logging request made while no usable connection existed, applied on the next
     * open.
     */
    boolean pendingWriteAheadLogging;
    private final int version;
    boolean writeAheadLoggingEnabled;

    public abstract void onCreate(SQLiteDatabase database);

    public abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    public NoOpTrackingStrategy(Context context, String databaseName, SQLiteDatabase.read factory, int version, ErrorHandling.Handler errorHandler) {
        this(context, databaseName, factory, version, errorHandler, new DatabaseFileCloser());
    }

    private NoOpTrackingStrategy(Context context, String databaseName, SQLiteDatabase.read factory, int version, ErrorHandling.Handler errorHandler, DatabaseHook hook) {
        // Version 0 means a new database in the open path, so the required version must be 1 or
        // more.
        if (version >= 1) {
            this.context = context;
            this.databaseName = databaseName;
            this.factory = factory;
            this.version = version;
            this.errorHandler = errorHandler;
            this.hook = hook;
            return;
        }
        throw new IllegalArgumentException("Version must be >= 1, was " + version);
    }

    /**
     * Default downgrade fails; the exception is thrown inside the open's transaction, so the
     * version is not changed.
     */
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
    }

    public final SQLiteDatabase getWritableDatabase(byte[] passphrase) {
        synchronized (this) {
            // A cached connection is reused while its native handle is live and bit 0 of its flags
            // is clear; otherwise a new one is opened.
            if (this.openDatabase != null && this.openDatabase.mNativeHandle != 0 && (this.openDatabase.write & 1) != 1) {
                return this.openDatabase;
            } else if (this.initializing) {
                throw new IllegalStateException("getWritableDatabase called recursively");
            } else {
                SQLiteDatabase previousDatabase = this.openDatabase;
                if (previousDatabase != null) {
                    previousDatabase.MediaSessionCompat$ResultReceiverWrapper();
                }
                SQLiteDatabase database = null;
                boolean success = false;
                try {
                    this.initializing = true;
                    String name = this.databaseName;
                    if (name == null) {
                        database = SQLiteDatabase.RemoteActionCompatParcelizer(null, "");
                    } else {
                        String path = this.context.getDatabasePath(name).getPath();
                        File file = new File(path);
                        // Missing parent folders are created first so the file can be made on
                        // first open.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                        }
                        database = SQLiteDatabase.read(path, passphrase, this.factory, this.errorHandler, this.hook);
                    }
                    // A logging request saved while closed is applied now, and the recorded state
                    // takes the result of enabling.
                    if (this.pendingWriteAheadLogging) {
                        this.writeAheadLoggingEnabled = database.MediaBrowserCompat$MediaItem();
                    }
                    int currentVersion = database.MediaDescriptionCompat();
                    // With a stored version 2 and a required version 3, onUpgrade(db, 2, 3) runs,
                    // then user_version becomes 3 and the transaction is marked successful; a
                    // stored 0 runs onCreate instead.
                    if (currentVersion != this.version) {
                        database.IconCompatParcelizer(null, SQLiteDatabase.SQLiteDatabaseTransactionType.Exclusive);
                        try {
                            if (currentVersion == 0) {
                                onCreate(database);
                            } else if (currentVersion > this.version) {
                                onDowngrade(database, currentVersion, this.version);
                            } else {
                                onUpgrade(database, currentVersion, this.version);
                            }
                            database.read("PRAGMA user_version = " + this.version);
                            database.AudioAttributesImplBaseParcelizer();
                        } finally {
                            // Ends the transaction even when a callback throws, so a failed step
                            // leaves the stored version as it was.
                            database.write();
                        }
                    }
                    onOpen(database);
                    success = true;
                } finally {
                    // On any failure the flag is reset and the new connection closed, so the next
                    // call can try again.
                    if (!success) {
                        this.initializing = false;
                        SQLiteDatabase failedPrevious = this.openDatabase;
                        if (failedPrevious != null) {
                            failedPrevious.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver();
                        }
                        if (database != null) {
                            database.close();
                        }
                    }
                }
                this.initializing = false;
                // The old connection is closed before the new one is cached, with close errors
                // ignored, so one helper never keeps two connections.
                SQLiteDatabase replacedDatabase = this.openDatabase;
                if (replacedDatabase != null) {
                    try {
                        replacedDatabase.close();
                    } catch (Exception ignored) {
                    }
                    this.openDatabase.MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver();
                }
                this.openDatabase = database;
                return database;
            }
        }
    }

    public void onOpen(SQLiteDatabase database) {
    }
}
