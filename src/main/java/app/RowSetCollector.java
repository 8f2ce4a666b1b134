/*
 * Groups cursor rows by the long id in column 0 into a map supplied by the caller. Each row adds
 * an Entry, built from the strings in columns 1 and 2, to the set for its id.
 */
package app;

import android.database.Cursor;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class RowSetCollector implements CursorStore.Function {
    private Map<Long, Set<CursorStore.Entry>> rowSets;

    @Override
    public final Object apply(Object input) {
        Map<Long, Set<CursorStore.Entry>> rowSets = this.rowSets;
        Cursor cursor = (Cursor) input;
        // Reads from the cursor's current position to the end and leaves the cursor open; apply
        // always returns null, so the results exist only in the map.
        while (cursor.moveToNext()) {
            long rowId = cursor.getLong(0);
            Set<CursorStore.Entry> rowSet = rowSets.get(rowId);
            if (rowSet == null) {
                rowSet = new HashSet<>();
                rowSets.put(rowId, rowSet);
            }
            rowSet.add(new CursorStore.Entry(cursor.getString(1), cursor.getString(2), (byte) 0));
        }
        return null;
    }

    public RowSetCollector(Map<Long, Set<CursorStore.Entry>> rowSets) {
        this.rowSets = rowSets;
    }
}
