package com.prirero.android.models.agenda

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/** The days of the agenda ("calendarDs" of the agenda doc) and the one shown first. */
@JsonIgnoreProperties(ignoreUnknown = true)
class CalendarInfo(
    val days: List<DayInfo> = emptyList(),
    var selectedDay: Int = 0,
) : Serializable
