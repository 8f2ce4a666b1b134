/*
 * Reads the Datadog SDK's global state after the app has started: consent, environment name, site,
 * long-task threshold and a locale RUM attribute. It then tests the fragment predicate held inside
 * the mixed view-tracking strategy.
 */
package app

import androidx.fragment.app.Fragment
import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.bottombar.BottomNavigationNavFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatadogInitializerTest {

    @Test
    fun theAppStartSetsUpRumAndItsFragmentFilterSkipsTheHostFragments() {
        // The application's start (StartupInitializer) has run DatadogInitializer.
        assertTrue(Datadog.isInitialized())
        assertEquals(TrackingConsent.GRANTED, Datadog.trackingConsent)
        assertEquals("prod", Datadog.credentials!!.envName)
        val configuration = Datadog.configuration!!
        assertEquals(DatadogSite.US1, configuration.site)
        assertEquals(500L, configuration.longTaskThresholdMs)
        // The expected value is the default Locale's BCP 47 tag, so this check follows whatever
        // locale the test JVM runs with.
        assertEquals(java.util.Locale.getDefault().toLanguageTag(), GlobalRum.attributes["locale"])

        // The cast holds only if the configured strategy is a MixedViewTrackingStrategy. Its
        // predicate must reject the two navigation host fragments and accept a plain Fragment.
        val fragments = (configuration.viewTrackingStrategy as MixedViewTrackingStrategy).supportFragmentComponentPredicate
        assertFalse(fragments.accept(BottomNavigationNavFragment()))
        assertFalse(fragments.accept(PrireRoNavHostFragment()))
        assertTrue(fragments.accept(Fragment()))
    }
}
