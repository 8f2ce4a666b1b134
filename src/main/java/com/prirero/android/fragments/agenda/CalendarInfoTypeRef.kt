/*
 * Holds a reusable Jackson type token for reading CalendarInfo values.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

internal val calendarInfoTypeRef = object : TypeReference<CalendarInfo>() {}
