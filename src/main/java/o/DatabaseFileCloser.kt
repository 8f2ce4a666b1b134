/*
 * On a corruption report, closes the database if its native handle is open, ignoring close errors,
 * then deletes its file.
 */
package o

import java.io.File
import net.sqlcipher.database.SQLiteDatabase

class DatabaseFileCloser : DatabaseErrorHandler {
    override fun onCorruption(database: SQLiteDatabase) {
        if (database.mNativeHandle != 0L) {
            try {
                database.close()
            } catch (ignore: Exception) {
                // Closing failures are ignored
            }

        }

        val fileName = database.mPath

        // An in-memory database or a blank path has no file to delete.
        if (fileName.equals(":memory:", ignoreCase = true) || fileName.trim { it <= ' ' }.length == 0) {
            return
        }

        try {
            val sourceFile = File(fileName)
            sourceFile.delete()
        } catch (tw: Exception) {
            tw.message
        }

    }
}
