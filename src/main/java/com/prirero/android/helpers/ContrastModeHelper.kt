/*
 * Holds a contrast theme read from a JSON node: an appearance mode and eight optional colors, each
 * parsed by the theme helper from a string field. parseColors fills every slot. Before it runs,
 * and for any key that is absent or empty, a slot stays null and each getter returns the caller's
 * default, white unless given. All getter names route through colorValue, which maps a
 * ContrastModeColor to its field. A nested runnable writes the app's profile through
 * ProfileInstaller.
 */
package com.prirero.android.helpers

import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.profileinstaller.ProfileInstaller
import com.fasterxml.jackson.databind.JsonNode

/**
 * The public no-argument constructor supplies the shared ThemeHelper instance.
 */
class ContrastModeHelper private constructor(private val themeHelper: ThemeHelper) {

    constructor() : this(ThemeHelper.getInstance())

    private var primaryColor: Int? = null
    private var foreground1: Int? = null
    private var foreground2: Int? = null
    private var background1: Int? = null
    private var background2: Int? = null
    private var background3: Int? = null
    private var background4: Int? = null
    private var background5: Int? = null

    @JvmField
    var appearance = Appearance.Default

    /**
     * Overwrites every slot on each call, so a key absent from a later node clears the color an
     * earlier node set.
     */
    fun parseColors(node: JsonNode) {
        // Parsing the appearance
        appearance = when (node.path("appearance").asText()) {
            "light" -> Appearance.Light
            "dark" -> Appearance.Dark
            else -> Appearance.Default
        }

        // This key is snake case while the other seven are camel case, and each must match the
        // JSON exactly.
        primaryColor = colorFor(node, "primary_color")

        // Parsing all the colors for each case
        foreground1 = colorFor(node, "foregroundColor1")
        foreground2 = colorFor(node, "foregroundColor2")
        background1 = colorFor(node, "backgroundColor1")
        background2 = colorFor(node, "backgroundColor2")
        background3 = colorFor(node, "backgroundColor3")
        background4 = colorFor(node, "backgroundColor4")
        background5 = colorFor(node, "backgroundColor5")
    }

    // An empty value means the color is not set
    private fun colorFor(node: JsonNode, key: String): Int? {
        // An absent key gives a missing node whose text is empty, so absent and empty keys both
        // yield null.
        return node.path(key).asText()
                .takeIf { it.isNotEmpty() }
                ?.let {
                    themeHelper.parseColor(it)
                }
    }


    /**
     * Runnable that writes the app's profile in the background
     */
    class ProfileInstallRunnable : Runnable {

        lateinit var context: Context

        private constructor()

        constructor(context: Context) {
            this.context = context
        }

        override fun run() {
            ProfileInstaller.writeProfile(context)
        }
    }

    enum class Appearance {
        Dark,
        Light,
        Default,
    }

    /**
     * True only after parseColors read exactly light or dark.
     */
    fun hasAppearance() = appearance != ContrastModeHelper.Appearance.Default

    /** The color of a slot, under the names its callers use (colorValue). */
    @JvmOverloads
    fun getColor(color: ContrastModeColor, @ColorInt default: Int = Color.WHITE): Int = colorValue(color, default)

    /** getColor as the search box reads it (helper[slot]). */
    operator fun get(color: ContrastModeColor): Int = getColor(color)

    @JvmOverloads
    fun colorFor(color: ContrastModeColor, @ColorInt default: Int = Color.WHITE): Int = colorValue(color, default)

    @JvmOverloads
    fun resolveColor(color: ContrastModeColor, @ColorInt default: Int = Color.WHITE): Int = colorValue(color, default)

    @JvmOverloads
    fun color(color: ContrastModeColor, @ColorInt default: Int = Color.WHITE): Int = colorValue(color, default)

    /**
     * Example: after an empty backgroundColor3, colorValue(Background3) returns white, or the
     * default passed in. The when is exhaustive, so a new ContrastModeColor value needs a branch
     * here.
     */
    fun colorValue(color: ContrastModeColor, @ColorInt default: Int = Color.WHITE): Int {
        return when (color) {
            ContrastModeColor.Primary -> primaryColor
            ContrastModeColor.Foreground1 -> foreground1
            ContrastModeColor.Foreground2 -> foreground2
            ContrastModeColor.Background1 -> background1
            ContrastModeColor.Background2 -> background2
            ContrastModeColor.Background3 -> background3
            ContrastModeColor.Background4 -> background4
            ContrastModeColor.Background5 -> background5
        } ?: default
    }
}
