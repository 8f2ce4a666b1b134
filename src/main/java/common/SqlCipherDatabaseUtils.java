/*
 * Helpers for SQLCipher. bindObject binds a Java value to a statement parameter, choosing the bind
 * method from the value's runtime type. fillWindow copies cursor rows into a CursorWindow starting
 * at a given row, continuing until the cursor ends or the window cannot allocate a row. It then
 * returns the cursor to where it was.
 */
package common;

import android.database.CursorWindow;

import net.sqlcipher.database.SQLiteProgram;

public final class SqlCipherDatabaseUtils {
    static {
        (new String[1])[0] = "count(*)";
    }

    /**
     * Order matters: Double and Float are tested before the general Number case so that they are
     * not truncated to long. For example, 2.5f binds as 2.5 and Integer 7 binds as 7. Booleans
     * bind as 1 or 0, null binds as SQL NULL, and any other type binds as its toString text.
     */
    public static void bindObject(SQLiteProgram program, int i, Object value) {
        if (value == null) {
            program.bindNull(i);
            return;
        }
        if ((value instanceof Double) || (value instanceof Float)) {
            program.bindDouble(i, ((Number) value).doubleValue());
            return;
        }
        if (value instanceof Number) {
            program.bindLong(i, ((Number) value).longValue());
            return;
        }
        if (value instanceof Boolean) {
            if (((Boolean) value).booleanValue()) {
                program.bindLong(i, 1L);
                return;
            } else {
                program.bindLong(i, 0L);
                return;
            }
        }
        if (value instanceof byte[]) {
            program.bindBlob(i, (byte[]) value);
            return;
        }
        program.bindString(i, value.toString());
    }

    public static void fillWindow(DatabaseCursor cursor, int i, CursorWindow cursorWindow) {
        boolean stored;
        // A start row that is negative, or at or past the row count, leaves the window and the
        // cursor untouched.
        if (i >= 0 && i < cursor.getCount()) {
            int savedPosition = cursor.getPosition();
            int columnCount = cursor.getColumnCount();
            cursorWindow.clear();
            // The window's start position is set to i so that the row numbers passed to the put
            // calls match cursor positions.
            cursorWindow.setStartPosition(i);
            cursorWindow.setNumColumns(columnCount);
            if (cursor.moveToPosition(i)) {
                while (true) {
                    // If allocRow fails because there is no room for another row, the copy ends.
                    if (cursorWindow.allocRow()) {
                        for (int column = 0; column < columnCount; column++) {
                            // The type codes follow Android's Cursor constants: 0 null, 1 integer,
                            // 2 float, 4 blob, and anything else is read as a string.
                            int type = cursor.getType(column);
                            if (type != 0) {
                                if (type != 1) {
                                    if (type != 2) {
                                        if (type != 4) {
                                            String string = cursor.getString(column);
                                            if (string != null) {
                                                stored = cursorWindow.putString(string, i, column);
                                            } else {
                                                stored = cursorWindow.putNull(i, column);
                                            }
                                        } else {
                                            byte[] blob = cursor.getBlob(column);
                                            if (blob != null) {
                                                stored = cursorWindow.putBlob(blob, i, column);
                                            } else {
                                                stored = cursorWindow.putNull(i, column);
                                            }
                                        }
                                    } else {
                                        stored = cursorWindow.putDouble(cursor.getDouble(column), i, column);
                                    }
                                } else {
                                    stored = cursorWindow.putLong(cursor.getLong(column), i, column);
                                }
                            } else {
                                stored = cursorWindow.putNull(i, column);
                            }
                            if (!stored) {
                                // A put that fails removes the partly written row and stops
                                // filling its remaining columns.
                                cursorWindow.freeLastRow();
                                break;
                            }
                        }
                        // i moves in step with the cursor so that each put goes to the row
                        // matching the cursor's position.
                        i++;
                        if (!cursor.moveToNext()) {
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            // For example, a cursor sitting at row 3 that fills from row 10 is moved back to row 3
            // here.
            cursor.moveToPosition(savedPosition);
        }
    }
}
