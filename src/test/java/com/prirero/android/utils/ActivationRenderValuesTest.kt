/*
 * Checks two utilities. ActivationRenderValues exposes nine keys in a fixed order, with values
 * drawn from the running application, the device id and literal strings. ObjectMapperFactory's
 * shared mapper writes camelCase properties as snake_case but leaves _id as it is.
 */
package com.prirero.android.utils

import app.DefaultUrlProvider
import app.MainApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActivationRenderValuesTest {

    data class Profile(val _id: String, val firstName: String)

    @Test
    fun activationValuesDescribeTheDeviceAndTheSharedMapperWritesSnakeCaseKeepingTheLeadingUnderscore() {
        val values = ActivationRenderValues()
        assertEquals(
            listOf("app_id", "branding_id", "device_model", "os", "os_version", "app_version", "device_id", "system_lang", "system_locale"),
            values.keys.toList()
        )
        assertEquals(MainApplication.currentInstance().packageName, values["app_id"])
        assertEquals(MainApplication.currentInstance().eventsSource(), values["branding_id"])
        assertEquals("android", values["os"])
        assertEquals("2.15.2+1", values["app_version"])
        assertEquals(DefaultUrlProvider.deviceId(), values["device_id"])

        val mapper = ObjectMapperFactory.getMapper()
        assertEquals("""{"_id":"p1","first_name":"Ada"}""", mapper.writeValueAsString(Profile("p1", "Ada")))
        /**
         * The input has unquoted names, single quotes and an unknown field. This read succeeds
         * only if the mapper accepts all three.
         */
        assertEquals(Profile("p2", "Bob"), mapper.readValue("{_id: 'p2', first_name: 'Bob', unknown: 1}", Profile::class.java))
    }
}
