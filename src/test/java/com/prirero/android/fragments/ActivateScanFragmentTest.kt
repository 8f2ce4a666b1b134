package com.prirero.android.fragments

import core.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * What a scanned QR code starts, on the scan base through a subclass that records the outcome
 * (the app's own scan screen: ActivationWithScanFragmentTest).
 */
@RunWith(RobolectricTestRunner::class)
class ActivateScanFragmentTest {

    private class Recorder : ActivateScanFragment() {
        val outcomes = mutableListOf<String>()
        override fun onActivationCodeScanned(resultFromQrCode: String) { outcomes += "code:$resultFromQrCode" }
        override fun onInvitationEmailScanned(invitationToken: String, email: String) { outcomes += "invite:$invitationToken:$email" }
        fun scan(payload: String) = runScanEvents(payload)
    }

    @Test
    fun invitationsDeepLinksAndCodeUrlsEachStartTheirOwnPath() {
        val scheme = AppConfig.instance.getScheme()
        val screen = Recorder()

        screen.scan("https://events.example/invite?email=ana@example.org&invitationToken=T1")
        screen.scan("$scheme://act?AB12")
        screen.scan("https://events.example/start?lang=en&code=XY9")
        // An invite link without its token falls through as a code, whole.
        screen.scan("https://events.example/invite?email=ana@example.org")

        assertEquals(
            listOf(
                "invite:T1:ana@example.org",
                "code:AB12",
                "code:XY9",
                "code:https://events.example/invite?email=ana@example.org",
            ),
            screen.outcomes,
        )
    }
}
