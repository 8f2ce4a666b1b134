/*
 * Holds one reusable DELETE for analytics_events; callers bind appEIDPID at index 1 before running
 * it.
 */
package o

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

internal class AnalyticsEventsDeleteQuery(database: RoomDatabase): SharedSQLiteStatement(database) {
  public override fun createQuery(): String = "DELETE From analytics_events WHERE appEIDPID = ?"
}
