package o

import androidx.room.RoomDatabase

/** Made by EventAccountDao's init for the events table; nothing keeps or calls it. */
internal class EventTableAdapter(val database: RoomDatabase)
