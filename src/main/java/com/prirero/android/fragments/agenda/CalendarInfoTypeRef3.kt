/*
 * Gives one more anonymous TypeReference instance that keeps CalendarInfo as its type argument.
 */
package com.prirero.android.fragments.agenda

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo

internal val typeRef3: TypeReference<CalendarInfo> = object : TypeReference<CalendarInfo>() {}
