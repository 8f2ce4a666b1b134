/*
 * Shows the diagnostics sign-in dialog and the DS override dialog on a bare FragmentActivity, then
 * drives them as a user would. Each test idles the main looper after showing a dialog and again
 * after clicking. It finds the single EditText by walking the dialog window's view tree and
 * presses the positive button.
 */
package com.prirero.android.ui.elements

import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Diagnostics unlock and DS URL override. */
@RunWith(RobolectricTestRunner::class)
class DebugDialogsTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns how many times the sign-in callback ran. Each call shows a fresh dialog, so last()
     * picks the newest one.
     */
    private fun signIn(password: String): Int {
        var matched = 0
        DiagnosticSignInDialogFragment.newInstance { matched++ }.show(activity.supportFragmentManager, "diag")
        // Showing the dialog commits a fragment transaction asynchronously. The dialog and its
        // window exist only after idling.
        idle()
        val dialog = activity.supportFragmentManager.fragments
            .filterIsInstance<DiagnosticSignInDialogFragment>().last().dialog as AlertDialog
        allViews(dialog.window!!.decorView).filterIsInstance<EditText>().single().setText(password)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        return matched
    }

    /**
     * Walks the tree depth-first, listing each group before its children, so nested fields are
     * found too.
     */
    private fun allViews(v: android.view.View): List<android.view.View> =
        if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { allViews(v.getChildAt(it)) } else listOf(v)

    @Test
    fun onlyAListedPasswordUnlocksDiagnostics() {
        assertEquals(0, signIn("placeholder_password_1"))
        // The first entry is refused and the second runs the callback once.
        assertEquals(1, signIn("PLACEHOLDER_PASSWORD_2"))
    }

    @Test
    fun dsOverrideStartsWithTheLastUrlAndOkOnlyCloses() {
        DsOverrideDialog.newInstance("https://ds.example.test", null).show(activity.supportFragmentManager, "ds")
        idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DsOverrideDialog>().single().dialog as AlertDialog
        val field = allViews(dialog.window!!.decorView).filterIsInstance<EditText>().single()
        assertEquals("https://ds.example.test", field.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Pressing OK only dismisses the dialog, which removes its fragment from the manager.
        assertTrue(activity.supportFragmentManager.fragments.none { it is DsOverrideDialog })
    }
}
