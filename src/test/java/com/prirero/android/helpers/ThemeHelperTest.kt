package com.prirero.android.helpers

import android.graphics.Color
import com.fasterxml.jackson.databind.ObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeHelperTest {
    @Test
    fun themeColorsAndContrastModeComeFromTheThemeDocuments() {
        val themeHelper = ThemeHelper.getInstance()
        // The bundled theme.json colours the navigation bar.
        assertEquals(Color.parseColor("#1E5AA8"), themeHelper.navigationBarColor)
        assertEquals(Color.argb(127, 255, 0, 0), themeHelper.parseColor("rgba(255, 0, 0, 0.5)"))
        assertEquals(Color.RED, themeHelper.parseColor("rgba(255, 0, 0, 1)"))
        assertEquals(Color.argb(0xCC, 255, 0, 0), themeHelper.parseColor("#F00C"))
        assertEquals(Color.BLACK, themeHelper.parseColorOrDefault("not a colour", Color.BLACK))

        val contrast = ContrastModeHelper()
        contrast.parseColors(ObjectMapper().readTree("""{"appearance": "dark", "foregroundColor1": "#FF0000"}"""))
        assertTrue(contrast.hasAppearance())
        assertEquals(Color.RED, contrast.getColor(ContrastModeColor.Foreground1))
        assertEquals(Color.BLUE, contrast.colorFor(ContrastModeColor.Background2, Color.BLUE))
    }
}
