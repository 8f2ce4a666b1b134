package com.prirero.android

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until the condition holds, for work that ends on another thread (at most 30 s). With
 * pastErrors, a task that throws on the looper (a guard met further on) does not end the wait.
 */
fun waitFor(pastErrors: Boolean = false, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (!condition() && System.currentTimeMillis() < deadline) {
        if (pastErrors) runCatching { shadowOf(Looper.getMainLooper()).idle() } else shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
