/*
 * Deletes the accounts row whose id matches each DBAccount given; Room compiles the query once and
 * calls bind for each entity to fill its one placeholder.
 */
package o

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.prirero.android.domain.db.dto.DBAccount

internal class AccountDeleteAdapter(database: RoomDatabase): EntityDeletionOrUpdateAdapter<DBAccount>(database) {
  public override fun createQuery(): String =
      "DELETE FROM `accounts` WHERE `id` = ?"

  public override fun bind(stmt: SupportSQLiteStatement, `value`: DBAccount) {
    // A null id binds NULL, and id = NULL matches no row.
    if (value.id == null) {
      stmt.bindNull(1)
    } else {
      stmt.bindString(1, value.id)
    }
  }
}
