package com.prirero.android.functions

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.launchBehindLanding
import com.prirero.android.models.navdoc.NavDoc
import common.AppEvents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Runs a function target (a URL or an event map) as the screen's EXECUTE_PRIRERO_FUNCTION broadcast does. */
fun runFunction(activity: PrireRoActivity, target: java.io.Serializable) {
    LocalBroadcastManager.getInstance(activity)
        .sendBroadcastSync(Intent(AppEvents.EXECUTE_PRIRERO_FUNCTION).putExtra("target", target))
}

/** A prirero:// function URL with its JSON params. */
fun functionUrl(name: String, json: String = "") = "prirero://$name" + if (json.isEmpty()) "" else "?" + Uri.encode(json)

/** The screen the loading indicator's tests start on. */
fun launchOnLoadingScreen(): PrireRoActivity =
    launchBehindLanding(R.id.to_fragment_loading, bundleOf("indeterminate" to true, "nav_doc" to NavDoc()))

/** PrireRoActivity's loading indicator (the function showloadingindicator's view). */
fun loadingIndicator(activity: PrireRoActivity): ProgressBar =
    activity.findViewById<android.view.ViewGroup>(R.id.main_constraint_layout).children.filterIsInstance<ProgressBar>().single()

/** The EXECUTE_PRIRERO_FUNCTION broadcast runs its target as an app function on the screen shown. */
@RunWith(RobolectricTestRunner::class)
class PrireRoFunctionTest {

    @Test
    fun aPrireRoUrlRunsItsFunctionAndAnotherSchemeOpensAViewIntent() {
        val activity = launchOnLoadingScreen()
        val indicator = loadingIndicator(activity)
        assertEquals(View.GONE, indicator.visibility)

        runFunction(activity, functionUrl("showloadingindicator", """{"enabled":true}"""))
        assertEquals(View.VISIBLE, indicator.visibility)

        val url = "https://example.org/agenda.ics"
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example"; name = "Viewer" } }
        )
        runFunction(activity, url)
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals(url, opened.dataString)
    }

    /**
     * openNav of an app-script event map ({method, params}): a nav doc of a kind the app has no screen
     * for goes to the blank screen with the doc. That screen's creation stops at CoreFragment's guard
     * (onCreate reads an empty table): the test reads where the navigation went, before the fragment
     * transaction runs. When the activity is not in front, the function brings it forward with the
     * directions (UIPrireRoFunction), and the activity takes them from that intent.
     */
    @Test
    fun openNavGoesToTheScreenOfItsNavDoc() {
        val activity = launchOnLoadingScreen()
        runFunction(activity, hashMapOf("method" to "openNav", "params" to hashMapOf("_id" to "n1", "type" to "unknown_nav", "title" to "Notes")))

        assertEquals(R.id.fragment_blank, activity.navController.currentDestination?.id)
        @Suppress("DEPRECATION")
        val navDoc = activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as NavDoc
        assertEquals("n1", navDoc.id)
        assertEquals("Notes", navDoc.title)

        // Started but not in front (paused), the screen is opened by bringing the activity forward with the directions.
        (activity.lifecycle as LifecycleRegistry).currentState = Lifecycle.State.STARTED
        runFunction(activity, hashMapOf("method" to "openNav", "params" to hashMapOf("_id" to "n2", "type" to "unknown_nav")))
        val forward = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, forward.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        PrireRoActivity::class.java.getDeclaredMethod("onNewIntent", Intent::class.java).apply { isAccessible = true }.invoke(activity, forward)
        @Suppress("DEPRECATION")
        assertEquals("n2", (activity.navController.currentBackStackEntry?.arguments?.getSerializable("nav_doc") as NavDoc).id)
    }
}
