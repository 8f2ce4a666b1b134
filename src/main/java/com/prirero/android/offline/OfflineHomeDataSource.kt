/*
 * Supplies the held UI state's rows each time it is invoked.
 */
package com.prirero.android.offline

import common.OfflineHomeUiState

internal class OfflineHomeDataSource(private val timing: OfflineHomeUiState) : () -> Any? {
    override fun invoke(): Any? = timing.rows
}
