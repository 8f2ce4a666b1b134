package com.prirero.android.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun noInternetDialogOpensTheWifiSettings() {
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Settings.ACTION_WIFI_SETTINGS),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "WifiSettings" } }
        )
        val dialog = NoInternetDialog()
        dialog.show(activity.supportFragmentManager, "no_internet")
        idle()

        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun yesNoDialogShowsItsTextAndCallsTheYesListener() {
        var answered = ""
        YesNoDialog().showSelf(activity.supportFragmentManager, "Remove", "Remove the event?",
            { _, _ -> answered = "yes" }, { _, _ -> answered = "no" })
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<YesNoDialog>().single().dialog as AlertDialog
        assertEquals("Remove the event?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals("yes", answered)
        assertTrue(activity.supportFragmentManager.fragments.none { it is YesNoDialog })
    }
}
