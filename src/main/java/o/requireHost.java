/*
 * Stores and reads key/long rows of the Preference table through a RoomDatabase. The anonymous
 * ParseException built in the constructor supplies the insert SQL and binds each PreferenceRow.
 * insertPreference runs it between the database calls shown, and getLongValue runs a one-parameter
 * select.
 */
package o;

import android.database.Cursor;

import androidx.room.RoomDatabase;

public final class requireHost implements restoreChildFragmentState {
    private final RoomDatabase database;
    private final ParseException<PreferenceRow> insertionAdapter;

    public requireHost(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new ParseException(roomDatabase) {
            @Override 
            public final void bind(clampViewPositionVertical clampviewpositionvertical, Object obj) {
                PreferenceRow preferenceRow = (PreferenceRow) obj;
                if (preferenceRow.key == null) {
                    clampviewpositionvertical.bindNull(1);
                } else {
                    clampviewpositionvertical.bindString(1, preferenceRow.key);
                }
                if (preferenceRow.longValue == null) {
                    clampviewpositionvertical.bindNull(2);
                } else {
                    clampviewpositionvertical.bindLong(2, preferenceRow.longValue.longValue());
                }
            }

            @Override 
            public final String createQuery() {
                // OR REPLACE makes a conflicting insert replace the existing row rather than fail.
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            }
        };
    }

    @Override
    public final void insertPreference(PreferenceRow preferenceRow) {
        this.database.RemoteActionCompatParcelizer();
        this.database.IconCompatParcelizer();
        // The finally block runs even if insert throws. It calls AudioAttributesCompatParcelizer
        // when read is null, and otherwise hands onPopulateAccessibilityEvent to read.
        try {
            this.insertionAdapter.insert(preferenceRow);
            this.database.MediaBrowserCompat$ItemReceiver.RemoteActionCompatParcelizer().AudioAttributesImplBaseParcelizer();
        } finally {
            RoomDatabase roomDatabase = this.database;
            onNestedFling onnestedfling = roomDatabase.read;
            if (onnestedfling == null) {
                roomDatabase.AudioAttributesCompatParcelizer();
            } else {
                onnestedfling.execute(new onPopulateAccessibilityEvent(roomDatabase));
            }
        }
    }

    @Override 
    public final Long getLongValue(String str) {
        Long l;
        onInitializeAccessibilityNodeInfo statement = onInitializeAccessibilityNodeInfo.acquire("SELECT long_value FROM Preference where `key`=?", 1);
        // A null key binds NULL, and `key`=NULL matches no row, so the result is null.
        if (str == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, str);
        }
        this.database.RemoteActionCompatParcelizer();
        Cursor cursor = this.database.IconCompatParcelizer(statement, null);
        try {
            // Null comes back both when no row matches and when the stored long_value is NULL.
            if (cursor.moveToFirst()) {
                if (!cursor.isNull(0)) {
                    l = Long.valueOf(cursor.getLong(0));
                    return l;
                }
            }
            l = null;
            return l;
        } finally {
            // The cleanup runs on both return paths and on exceptions.
            cursor.close();
            statement.release();
        }
    }
}
