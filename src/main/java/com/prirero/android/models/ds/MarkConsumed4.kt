/*
 * Wraps a loader so run() only delegates to its markConsumed().
 */
package com.prirero.android.models.ds

private class MarkConsumed4(
        private val loader: SourceLoader
) {

    fun run() = loader.markConsumed()
}
