/*
 * Turns a load failure into an error report and emits nothing to the receiving collector.
 */
package com.prirero.android.fragments.agenda

import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import o.ErrorReporter

internal suspend fun FlowCollector<CalendarInfo>.handleLoadError(e: Throwable) {
    ErrorReporter.reportError(e)
}
