/*
 * Maps a Cursor one row at a time: each call advances the cursor and returns column 0 as a Long,
 * or null once no rows remain.
 */
package o;

import android.database.Cursor;

public final class resolveShouldLayoutReverse implements computeScrollOffset.AudioAttributesCompatParcelizer {
    @Override // o.computeScrollOffset.AudioAttributesCompatParcelizer
    public final Object RemoteActionCompatParcelizer(Object obj) {
        // Throws ClassCastException if obj is not a Cursor.
        Cursor it = (Cursor) obj;
        // moveToNext is false on an empty cursor or past the last row, so null is returned without
        // reading a column.
        if (!it.moveToNext()) {
            return null;
        }
        return Long.valueOf(it.getLong(0));
    }
}
