package com.prirero.android.fragments

import android.os.Bundle
import com.prirero.android.PrireRoActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The base of the nav screens stops at its integrity guard in onCreate. */
@RunWith(RobolectricTestRunner::class)
class CoreFragmentTest {

    @Test
    fun aNavScreenStopsAtTheGuardOfItsBaseFragment() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = DocumentNavFragment().apply {
            arguments = Bundle().apply { putBoolean("with_toolbar", false) }
        }

        val failure = runCatching {
            activity.supportFragmentManager.beginTransaction().add(screen, "document").commitNow()
        }.exceptionOrNull()

        // The hidden tables are empty: onCreate fails decoding its first string, before the
        // arguments are read or a view is made.
        assertTrue(failure is StringIndexOutOfBoundsException)
        assertTrue(failure!!.stackTrace.any { it.className == CoreFragment::class.java.name && it.methodName == "onCreate" })
        assertTrue(screen.hasToolbar)
        assertNull(screen.view)
        assertFalse(screen.isResumed)
    }
}
