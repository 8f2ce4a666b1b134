/*
 * Parses view intents into the app's deep-link types, one per link kind, checking the scheme, the
 * type, and the values each type pulls from the query.
 */
package com.prirero.android.intents

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrireRoIntentTest {

    private fun link(uri: String) = Intent(Intent.ACTION_VIEW, Uri.parse(uri))

    @Test
    fun deepLinksOfTheAppSchemeAndPrireroAreRead() {
        val activation = ActivationIntent(link("acme://act?demo1"))
        assertTrue(activation.validScheme)
        assertEquals(PrireRoIntent.PrireRoIntentType.ACTIVATION, activation.type)
        // The activation code is the query's whole text, upper-cased: demo1 becomes DEMO1.
        assertEquals("DEMO1", activation.activationCode)

        val invitation = InvitationIntent(link("prirero://invite?invitationToken=tok-1&email=ann%40example.com"))
        assertEquals(PrireRoIntent.PrireRoIntentType.INVITATION, invitation.type)
        assertEquals("tok-1", invitation.invitationToken)
        // The %40 in the query is decoded before the email is returned.
        assertEquals("ann@example.com", invitation.email)

        val recovery = AccountLoginPasswordRecoveryIntent(link("acme://password-reset?resetPasswordToken=r-9"))
        assertEquals(PrireRoIntent.PrireRoIntentType.PASSWORD_RECOVERY, recovery.type)
        assertEquals("r-9", recovery.resetPasswordToken)

        val other = PrireRoIntent(link("https://example.com/act?demo1"))
        assertFalse(other.validScheme)
        // A link with an https scheme fails the scheme check, and its type stays null.
        assertNull(other.type)
    }
}
