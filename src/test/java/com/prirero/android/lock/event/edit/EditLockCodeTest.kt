/*
 * Tests changing the stored event code. setUp registers the fake key store, sets an event with a
 * 4-digit PIN lock, and stores "2468" through ErrorEventSource. The first test hosts
 * EditLockCodePreference in Host, opens its dialog, fills in the old, new and confirmation fields
 * and presses the positive button. The second test calls ChangeLockPasswordPresenter directly with
 * a view that records which fields get errors and whether a save was reported. It then checks
 * which checks fail and that the stored code is unchanged.
 */
package com.prirero.android.lock.event.edit

import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceFragmentCompat
import app.ChangeLockPasswordContract
import app.ChangeLockPasswordPresenter
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.lock.data.LockFieldType
import o.ErrorEventSource
import o.LockSettings
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EditLockCodeTest {

    /** Hosts the preference the way the settings screen does. */
    class Host : PreferenceFragmentCompat() {
        lateinit var preference: EditLockCodePreference
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            // The preference is made in code, so its key "event_lock" is passed through a built
            // attribute set.
            val attrs = Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, "event_lock").build()
            preference = EditLockCodePreference(requireContext(), attrs)
            preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply { addPreference(preference) }
        }
    }

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ServiceLocator.eventRepository().event = PrireRoEvent(
            eid = "ev${System.nanoTime()}", pid = "p1",
            manifest = mapOf("event-lock" to mapOf(
                "enabled" to true, "lock_type" to "pin", "title" to "t", "subtitle" to "s",
                "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 5, "fingerprint" to false
            ))
        )
        ErrorEventSource.storeErrorEvent(LockSettings("2468"))
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSettingsDialogChangesTheEventCode() {
        val host = Host()
        // commitNow runs onCreatePreferences right away, so host.preference exists on the next
        // line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        val dialog = host.preference.dialog
        dialog.setTargetFragment(host, 0)
        dialog.show(activity.supportFragmentManager, "event_lock_settings")
        idle()

        // The fragment's own AlertDialog, in which the three code fields are found by id.
        val alert = dialog.dialog as AlertDialog
        alert.findViewById<EditText>(R.id.oldPasswordTextInputEditText)!!.setText("2468")
        alert.findViewById<EditText>(R.id.newPasswordTextInputEditText)!!.setText("1357")
        alert.findViewById<EditText>(R.id.newPasswordConfirmTextInputEditText)!!.setText("1357")
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The new code replaces "2468" and a toast shows the saved-message key.
        assertEquals("1357", ErrorEventSource.loadStoredErrorEvent()!!.lockPassword)
        assertEquals("event_lock.message.code_saved", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun everyFailingCheckMarksItsFieldAndNothingIsSaved() {
        // Keeps the order in which fields are marked. clearErrors empties the list, so after each
        // call it holds only that call's errors.
        val errors = ArrayList<LockFieldType>()
        var saved = false
        val view = object : ChangeLockPasswordContract.View {
            override fun onLockActive() {}
            override fun showPinInput() {}
            override fun clearErrors() = errors.clear()
            override fun showError(fieldType: LockFieldType, message: String) { errors.add(fieldType) }
            override fun onPasswordSaved() { saved = true }
            override fun showMessage(message: String) {}
        }
        val presenter = ChangeLockPasswordPresenter(ErrorEventSource, view)

        // A wrong old code with "12" and "13" as new and confirmation marks the old, confirm and
        // new-code fields, in that order.
        presenter.changePassword("0000", "12", "13")
        assertEquals(listOf(LockFieldType.OLD_PASSWORD, LockFieldType.CONFIRM_PASSWORD, LockFieldType.PASSWORD), errors)

        // With a new code equal to the stored one, only the new-code field is marked, "2468" stays
        // stored, and onPasswordSaved is never called.
        presenter.changePassword("2468", "2468", "2468")
        assertEquals(listOf(LockFieldType.PASSWORD), errors)
        assertEquals("2468", ErrorEventSource.loadStoredErrorEvent()!!.lockPassword)
        assertTrue(!saved)
    }
}
