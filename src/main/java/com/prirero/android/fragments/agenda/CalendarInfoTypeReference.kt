package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

/**
 * Helper class needed for API client to remember what type it should return
 */
internal class CalendarInfoTypeReference : TypeReference<CalendarInfo>()
