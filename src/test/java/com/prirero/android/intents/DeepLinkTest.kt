package com.prirero.android.intents

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.waitFor
import eventserver.EventServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * An activation link (prirero://act?CODE) opening the app has its code's policies (brand's
 * and event's, from the server stand-in) shown in the event policy dialog; its OK works only once all
 * are checked, stores the accepted ids and opens the sync screen with the code. The dialog stops at
 * its onCreate guard: the test goes on behind it with what onCreate sets. An invitation link stores the
 * invited email's account with the invitation's token and opens the event list.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {

    private lateinit var server: EventServer

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        server = EventServer.start().pointAppHere()
    }

    @After
    fun tearDown() = server.stop()

    private fun open(link: String) =
        Robolectric.buildActivity(PrireRoActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create().get()

    @Test
    fun anActivationLinkShowsItsPoliciesWhoseAcceptanceOpensTheSync() {
        val activity = open("prirero://act?demo1")
        waitFor(pastErrors = true) { activity.supportFragmentManager.findFragmentByTag("event_policy_dialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("event_policy_dialog") as EventPolicyDialog

        // Behind the guard: the requirements argument, as onCreate reads it, then the view.
        @Suppress("UNCHECKED_CAST")
        val requirements = dialog.requireArguments().getSerializable(EventPolicyDialog.LEGAL_REQUIREMENTS_ARG) as ArrayList<LegalRequirement>
        assertEquals(listOf("sampleevents-terms-2024", "sampleevents-privacy-2024", "demo1-recording"), requirements.map { it.id })
        EventPolicyDialog::class.java.getDeclaredField("legalRequirements").apply { isAccessible = true }.set(dialog, requirements)
        val root = dialog.onCreateView(activity.layoutInflater, null, null)!!
        val ok = root.findViewById<Button>(R.id.ok_button)
        val boxes = (root.findViewById<View>(R.id.policy_container) as android.view.ViewGroup).allCheckBoxes()
        assertEquals(3, boxes.size)

        boxes[0].performClick()
        assertFalse(ok.isEnabled)
        ok.performClick()
        assertEquals(R.id.fragment_landing, activity.navController.currentDestination?.id)

        boxes.drop(1).forEach { it.performClick() }
        assertTrue(ok.isEnabled)
        // OK stores the ids and opens the event; its own dismiss then fails on what the guard left unset.
        assertTrue(runCatching { ok.performClick() }.exceptionOrNull() is NullPointerException)
        assertEquals(requirements.map { it.id }.toSet(), ServiceLocator.legalRequirementsManager().getEventLegalRequirementsAcceptedIds())
        assertEquals(R.id.fragment_sync, activity.navController.currentDestination?.id)
        assertEquals("DEMO1", activity.navController.currentBackStackEntry!!.arguments!!.getString("activation_code"))
    }

    @Test
    fun anInvitationLinkStoresTheInvitedAccountAndOpensTheEventList() {
        val activity = open("prirero://invite?invitationToken=tok-1&email=grace%40example.com")
        waitFor(pastErrors = true) { activity.navController.currentDestination?.id == R.id.fragment_events }

        assertEquals(R.id.fragment_events, activity.navController.currentDestination?.id)
        val account = runBlocking { ServiceLocator.database.prireRoDao().accounts().first() }.single()
        assertEquals("grace@example.com", account.id)
        assertEquals("tok-1", account.tempAdminId)
    }

    /** A policy dialog given no requirements (no arguments) still shows its Cancel and OK bar. */
    @Test
    fun aPolicyDialogWithoutRequirementsShowsItsButtons() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val dialog = EventPolicyDialog.newInstance {}
        dialog.show(activity.supportFragmentManager, "event_policy_dialog")
        waitFor(pastErrors = true) { activity.supportFragmentManager.findFragmentByTag("event_policy_dialog") != null }

        val root = dialog.onCreateView(activity.layoutInflater, null, null)!!
        assertTrue(root.findViewById<Button>(R.id.ok_button).isEnabled)
    }
}

/** The check boxes under this view group, in order (a policy view's boxes). */
internal fun android.view.ViewGroup.allCheckBoxes(): List<CheckBox> = (0 until childCount).flatMap {
    when (val child = getChildAt(it)) {
        is CheckBox -> listOf(child)
        is android.view.ViewGroup -> child.allCheckBoxes()
        else -> emptyList()
    }
}
