package com.prirero.android.helpers

import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.models.EventTheme
import com.prirero.android.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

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

    /**
     * An event's own (not bundled) theme draws the app's asset at the image's path. The assets hold
     * no picture, so a theme document stands in: Robolectric's legacy graphics decode any stream.
     */
    @Test
    fun aNotBundledThemeLoadsTheAssetAtTheImagesPath() {
        // The image asks GL for the largest texture, which Robolectric lacks: a device's answer.
        ThemeHelper::class.java.getDeclaredField("maxTextureSize").apply { isAccessible = true }.set(null, 4096)
        val view = ImageView(RuntimeEnvironment.getApplication())
        var loaded = false
        ThemeHelper.getInstance().loadImage("theme.json", null, view, EventTheme(ObjectMapper().createObjectNode(), false)) { loaded = true }
        waitFor { loaded }

        assertTrue(view.drawable is BitmapDrawable)
    }
}
