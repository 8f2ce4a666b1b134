package com.prirero.android.fragments

import o.ErrorReporter


/** Clears the shown blocks and reports the error when loading them fails. */
internal class BlockLoadErrorHandler(private val fragment: BlocksNavFragment) {
    suspend operator fun invoke(error: Throwable) {
        // Drops the previously shown blocks so a failed load leaves an empty list.
        fragment.blocks = emptyList()
        ErrorReporter.recordErrorAndCatch(error)
    }
}
