/*
 * Adapts the abstract SQLCipher open helper to a configuration object by forwarding each database
 * lifecycle event (create, upgrade, downgrade and open) unchanged to the configuration's callback.
 */
package o;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

final class DatabaseOpenHelper extends NoOpTrackingStrategy {
    /**
     * Source of the callback for all four overrides; it must hold a callback, because every event
     * dereferences it.
     */
    private AbsSavedState.Configuration config;

    DatabaseOpenHelper(Context context, String name, SQLiteDatabase.read factory, int version, ErrorHandling.Handler errorHandler, AbsSavedState.Configuration configuration) {
        super(context, name, factory, version, errorHandler);
        this.config = configuration;
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        this.config.callback.onCreate(database);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        this.config.callback.onUpgrade(database, oldVersion, newVersion);
    }

    @Override
    public final void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        this.config.callback.onDowngrade(database, oldVersion, newVersion);
    }

    @Override
    public final void onOpen(SQLiteDatabase database) {
        this.config.callback.onOpen(database);
    }
}
