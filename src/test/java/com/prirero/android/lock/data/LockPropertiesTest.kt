/*
 * Checks that the ObjectMapperFactory mapper reads lock JSON into LockProperties, and how
 * LockType.fromValue maps lock_type strings. The plain Application in Config keeps the app's own
 * application class from starting.
 */
package com.prirero.android.lock.data

import com.prirero.android.utils.ObjectMapperFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LockPropertiesTest {

    private fun read(json: String) = ObjectMapperFactory.getMapper().readValue(json, LockProperties::class.java)

    @Test
    fun readsTheEventLockJson() {
        val properties = read(
            """{"enabled":true,"lock_type":"pin","title":"Locked","subtitle":"Enter the code","min_length":4,
               "max_failed_attempts":3,"expiration_time":5,"fingerprint":true}"""
        )
        assertTrue(properties.isLockEnabled)
        assertEquals(LockType.PIN, LockType.fromValue(properties.lockType))
        assertEquals("Locked", properties.lockTitle)
        assertEquals(4, properties.minLength)
        assertEquals(3, properties.maxFailedAttempts)
        assertEquals(5, properties.expirationTime)
        assertTrue(properties.isFingerprintAllowed)
    }

    @Test
    fun aMissingKeyTurnsTheLockOff() {
        // Although "enabled" is true, this JSON has none of the four numeric or fingerprint keys,
        // and the test expects the lock to be off.
        val properties = read("""{"enabled":true,"lock_type":"password","title":"t","subtitle":"s"}""")
        assertFalse(properties.isLockEnabled)
        assertEquals(LockType.PASSWORD, LockType.fromValue(properties.lockType))
        // "pin" maps to PIN but "PIN" maps to UNKNOWN, so the match is case-sensitive.
        assertEquals(LockType.UNKNOWN, LockType.fromValue("PIN"))
    }
}
