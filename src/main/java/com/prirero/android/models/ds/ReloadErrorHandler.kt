/*
 * Handles a flow error by reporting it and emitting nothing further.
 */
package com.prirero.android.models.ds

import o.ErrorReporter
import kotlinx.coroutines.flow.FlowCollector

private class ReloadErrorHandler {

    suspend fun handle(collector: FlowCollector<Any>, e: Throwable) = ErrorReporter.report(e)
}
