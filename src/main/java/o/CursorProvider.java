/*
 * Abstracts querying a content Uri into an Android Cursor.
 */
package o;

import android.database.Cursor;
import android.net.Uri;

interface CursorProvider {
    Cursor query(Uri uri);
}
