/*
 * Deletes every events row that shares a PrireRoEvent's appEIDPID, not just that one event. bind
 * fills the single placeholder for each entity.
 */
package o

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.prirero.android.domain.data.model.PrireRoEvent

internal class EventDeleteAdapter(database: RoomDatabase): EntityDeletionOrUpdateAdapter<PrireRoEvent>(database) {
  public override fun createQuery(): String =
      "DELETE FROM `events` WHERE `appEIDPID` = ?"

  public override fun bind(stmt: SupportSQLiteStatement, `value`: PrireRoEvent) {
    // A null appEIDPID binds NULL, which matches no row.
    if (value.appEIDPID == null) {
      stmt.bindNull(1)
    } else {
      stmt.bindString(1, value.appEIDPID)
    }
  }
}
