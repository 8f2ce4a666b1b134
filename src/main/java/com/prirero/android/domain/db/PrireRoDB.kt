package com.prirero.android.domain.db

import androidx.room.RoomDatabase
import o.LogsDao

/** The app's Room database (version 6); Room builds PrireRoDB_Impl for it. */
abstract class PrireRoDB : RoomDatabase() {
    abstract fun prireRoDao(): LogsDao

    /** The DAO under the name the account readers use. */
    fun accountDao(): LogsDao = prireRoDao()

    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        val tables = ArrayList<String>()
        db.query("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('room_master_table', 'android_metadata', 'sqlite_sequence')").use {
            while (it.moveToNext()) tables.add(it.getString(0))
        }
        runInTransaction {
            db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            for (table in tables) db.execSQL("DELETE FROM `$table`")
        }
    }
}
