package com.prirero.android.domain.db.dto

/** The lock of an installed event: one row of the event_locks table (id 0: a new row). */
data class DBEventLock(
    val id: Int = 0,
    val appEIDPID: String? = null,
    val areBiometricsEnabled: Boolean = false,
    val attempts: Int = 0,
    val code: String? = null,
)
