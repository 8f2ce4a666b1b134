package o

import androidx.room.RoomDatabase
import androidx.room.withTransaction

/** Runs a read of the app database in one Room transaction (the agenda step's stored-snapshot read). */
object RumDatabaseAccess {
    suspend fun query(database: RoomDatabase, read: suspend () -> Any?): Any? = database.withTransaction(read)
}
