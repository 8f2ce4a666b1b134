package com.prirero.android.activation.landingpage

import android.view.View
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.lpl.lpleventsv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LandingPageFragmentTest {

    @Test
    fun landingScreenShowsItsLayout() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val landing = LandingPageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, landing).commitNow()

        val root = landing.requireView()
        assertNotNull(root.findViewById<View>(R.id.titleTextView))
        assertEquals(View.VISIBLE, root.findViewById<Button>(R.id.button)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.progressBar)!!.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.scanIconImage)!!.visibility)
    }
}
