/*
 * Holds one reusable DELETE for events; callers bind appEIDPID at index 1 before running it.
 */
package o

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class EventsDeleteQuery(database: RoomDatabase): SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE From events WHERE appEIDPID = ?"
}
