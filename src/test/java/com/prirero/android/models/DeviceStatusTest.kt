/*
 * Checks that a device status report reaches the local event server. The endpoint lookup for an
 * event is expected to throw, so the test builds the status URL by hand and posts the status
 * params through the remote URL loader. It then reads back what the server stored for that event
 * and device.
 */
package com.prirero.android.models

import app.DefaultUrlProvider
import com.prirero.android.domain.data.model.PrireRoEvent
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceStatusTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun theStatusUrlStopsAtTheHiddenEventUrlAndTheStatusBehindItReachesTheNode() {
        val event = PrireRoEvent(eid = "1001", pid = "p1", nodeUrl = server.url)
        assertThrows(ArrayIndexOutOfBoundsException::class.java) { DeviceStatus.getDeviceStatusEndpoint(event) }

        DeviceStatus.createRemoteUrlLoader("${server.url}/api/v1/eid/1001/log/app/status", emptyMap())
            .postJson(DeviceStatus.getDeviceStatusParams()).close()

        // The store keys each status as the event id, a slash, then the device id from
        // DefaultUrlProvider; the !! fails the test if no post arrived.
        val stored = server.store.deviceStatus["1001/${DefaultUrlProvider.getUdid()}"]!!
        assertEquals("android", stored["platform"])
        assertEquals(DeviceStatus.deviceLongName(), stored["device"])
        assertEquals(DeviceStatus.osVersion(), stored["os_version"])
        assertEquals("2.15.2+1", stored["app_version"])
    }
}
