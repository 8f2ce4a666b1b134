/*
 * Writes DBCachedResponse rows into responses. Room calls bind for each entity, which fills the
 * four placeholders in column order. A row that clashes on a key replaces the old row instead of
 * failing.
 */
package o

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

internal class CachedResponseInsertAdapter(database: RoomDatabase): EntityInsertionAdapter<DBCachedResponse>(database) {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `responses` (`endPoint`,`appEIDPID`,`paramsHash`,`responseJson`) VALUES (?,?,?,?)"

  public override fun bind(stmt: SupportSQLiteStatement, `value`: DBCachedResponse) {
    if (value.endPoint == null) {
      stmt.bindNull(1)
    } else {
      stmt.bindString(1, value.endPoint)
    }
    if (value.appEIDPID == null) {
      stmt.bindNull(2)
    } else {
      stmt.bindString(2, value.appEIDPID)
    }
    // The Int hash widens to Long without loss, so -7 is stored as -7.
    stmt.bindLong(3, value.paramsHash.toLong())
    if (value.responseJson == null) {
      stmt.bindNull(4)
    } else {
      stmt.bindString(4, value.responseJson)
    }
  }
}
