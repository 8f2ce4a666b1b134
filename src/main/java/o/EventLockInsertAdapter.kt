/*
 * Inserts or replaces event_locks rows from DBEventLock. bind fills the five placeholders in
 * column order and stores the boolean as an integer.
 */
package o

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.prirero.android.domain.db.dto.DBEventLock as EventLock

internal class EventLockInsertAdapter(database: RoomDatabase): EntityInsertionAdapter<EventLock>(database) {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `event_locks` (`id`,`appEIDPID`,`areBiometricsEnabled`,`attempts`,`code`) VALUES (nullif(?, 0),?,?,?,?)"

  public override fun bind(stmt: SupportSQLiteStatement, `value`: EventLock) {
    // nullif turns id 0 into NULL, so the row is inserted with no explicit id. An id of 7 stays 7
    // and replaces any row that clashes with it.
    stmt.bindLong(1, value.id.toLong())
    if (value.appEIDPID == null) {
      stmt.bindNull(2)
    } else {
      stmt.bindString(2, value.appEIDPID)
    }
    // true binds 1 and false binds 0.
    val _tmp: Int = if (value.areBiometricsEnabled) 1 else 0
    stmt.bindLong(3, _tmp.toLong())
    stmt.bindLong(4, value.attempts.toLong())
    if (value.code == null) {
      stmt.bindNull(5)
    } else {
      stmt.bindString(5, value.code)
    }
  }
}
