/*
 * Launches the app behind its landing screen on the loading screen and sends an alert function
 * through the local broadcast that executes app functions. It checks the three buttons' titles,
 * and that tapping the neutral one runs its own target, which shows the loading indicator.
 */
package com.prirero.android.fragments

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lpl.lpleventsv2.R
import com.prirero.android.launchBehindLanding
import com.prirero.android.models.navdoc.NavDoc
import common.AppEvents
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The alert function shows AlertDialogFragment over the screen shown, with the buttons of its
 * parameters (0 negative, 1 neutral, 2 positive); a tap runs the tapped button's own target.
 */
@RunWith(RobolectricTestRunner::class)
class AlertDialogFragmentTest {

    /**
     * Builds a showloadingindicator target whose query is URL-encoded JSON. true shows the
     * progress bar and false hides it, so each button's effect can be told apart.
     */
    private fun indicator(enabled: Boolean) = "prirero://showloadingindicator?" + Uri.encode("{\"enabled\":$enabled}")

    @Test
    fun theAlertFunctionShowsItsButtonsAndATapRunsThatButtonsTarget() {
        val activity = launchBehindLanding(R.id.to_fragment_loading, bundleOf("indeterminate" to true, "nav_doc" to NavDoc()))
        val indicator = activity.findViewById<android.view.ViewGroup>(R.id.main_constraint_layout)
            .children.filterIsInstance<ProgressBar>().single()
        // Buttons go negative, neutral, positive. No and Yes both hide the indicator, so only
        // Later can make it visible.
        val params = """{"title":"Session","message":"Join now?","buttons":[
            {"title":"No","target":"${indicator(false)}"},{"title":"Later","target":"${indicator(true)}"},
            {"title":"Yes","target":"${indicator(false)}"}]}"""
        // sendBroadcastSync delivers to receivers at once, but showing the dialog fragment still
        // needs the looper to idle.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(
            Intent(AppEvents.EXECUTE_PRIRERO_FUNCTION).putExtra("target", "prirero://alert?" + Uri.encode(params))
        )
        shadowOf(Looper.getMainLooper()).idle()

        val screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        val dialog = (screen.childFragmentManager.findFragmentByTag("alert_dialog") as AlertDialogFragment).dialog as AlertDialog
        assertEquals(
            listOf("No", "Later", "Yes"),
            listOf(DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE)
                .map { dialog.getButton(it).text.toString() }
        )
        // The indicator starts hidden, so VISIBLE after the tap can only come from the neutral
        // button's target.
        assertEquals(View.GONE, indicator.visibility)

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(View.VISIBLE, indicator.visibility)
        // Running a button's target also closes the dialog.
        assertEquals(false, dialog.isShowing)
    }
}
