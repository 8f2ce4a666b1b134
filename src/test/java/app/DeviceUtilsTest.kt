/*
 * Language codes are normalised (iw becomes he, in becomes id). The value from
 * getNormalizedLanguage stays cached through a change of default locale until resetLanguageCache
 * is called.
 */
package app

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DeviceUtilsTest {
    @Test
    fun languageIsNormalizedAndCachedUntilReset() {
        Locale.setDefault(Locale("iw", "IL"))
        DeviceUtils.resetLanguageCache()
        assertEquals("he", DeviceUtils.getNormalizedLanguage())

        Locale.setDefault(Locale("in", "ID"))
        assertEquals("he", DeviceUtils.getCachedLanguage())
        DeviceUtils.resetLanguageCache()
        assertEquals("id", DeviceUtils.getCachedLanguage())
    }
}
