package com.prirero.android.models

import java.io.Serializable

/** The event (and participant in it) a notification leads to. */
data class TargetEventInfo(val eventId: String?, val personId: String?) : Serializable
