package o

import androidx.room.RoomDatabase
import androidx.room.withTransaction

/** Runs a block in one Room transaction. */
object RoomTransactions {
    suspend fun <T> inTransaction(database: RoomDatabase, block: suspend () -> T): T = database.withTransaction(block)
}
