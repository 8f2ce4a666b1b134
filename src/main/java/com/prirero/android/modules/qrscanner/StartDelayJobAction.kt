/*
 * Invoking it suspends the calling coroutine for one second without blocking the thread.
 */
package com.prirero.android.modules.qrscanner

import kotlinx.coroutines.delay

internal class StartDelayJobAction{
    suspend operator fun invoke(){
        delay(1000)
    }
}
