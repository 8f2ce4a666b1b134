package com.prirero.android.helpers

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import o.ServiceLocator

/**
 * Applies theme directives to views. Directives are JSON: a view's section (e.g. "title",
 * "image_view", "navigation_bar") holds its "font_color", "font_size", "font_weight",
 * "background_color", "tint_color", "hidden" ... A color named by a directive wins; when the app
 * runs in a contrast appearance (light or dark) the given contrast color is used instead; with
 * neither, the view keeps its layout's look.
 */
object Themer {

    private const val FONT_COLOR = "font_color"
    private const val FONT_SIZE = "font_size"
    private const val FONT_WEIGHT = "font_weight"
    private const val BACKGROUND_COLOR = "background_color"
    private const val TINT_COLOR = "tint_color"
    private const val CORNER_RADIUS = "corner_radius"
    private const val BORDER_COLOR = "border_color"
    private const val HIDDEN = "hidden"

    private fun themeHelper(): ThemeHelper = ThemeHelper.getInstance()

    private fun contrastModeHelper(): ContrastModeHelper = ServiceLocator.contrastModeHelper()

    /** The section of the directives for key; the whole directives when key is null. */
    private fun section(key: String?, directives: JsonNode?): JsonNode = when {
        directives == null -> MissingNode.getInstance()
        key == null -> directives
        else -> directives.path(key)
    }

    /** The contrast color in a contrast appearance, else the directive's color, else null. */
    private fun colorOf(node: JsonNode, field: String, fallback: ContrastModeColor?): Int? {
        val contrast = contrastModeHelper()
        if (fallback != null && contrast.hasAppearance()) {
            return contrast.colorValue(fallback)
        }
        val value = node.path(field)
        return if (value.isTextual) themeHelper().parseColorOrNull(value.asText()) else null
    }

    private fun applyVisibility(view: View, node: JsonNode) {
        if (node.has(HIDDEN)) {
            view.visibility = if (node.path(HIDDEN).asBoolean(false)) View.GONE else View.VISIBLE
        }
    }

    private fun applyTextStyle(view: TextView, node: JsonNode, fallback: ContrastModeColor?) {
        colorOf(node, FONT_COLOR, fallback)?.let { view.setTextColor(it) }
        if (node.path(FONT_SIZE).isNumber) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, node.path(FONT_SIZE).floatValue())
        }
        when (node.path(FONT_WEIGHT).asText()) {
            "bold" -> view.setTypeface(view.typeface, Typeface.BOLD)
            "normal", "regular" -> view.setTypeface(Typeface.create(view.typeface, Typeface.NORMAL))
        }
        applyVisibility(view, node)
    }

    private fun applyBackgroundStyle(view: View, node: JsonNode, fallback: ContrastModeColor?) {
        val color = colorOf(node, BACKGROUND_COLOR, fallback)
        val border = colorOf(node, BORDER_COLOR, null)
        if (node.has(CORNER_RADIUS) || border != null) {
            val shape = GradientDrawable()
            shape.setColor(color ?: Color.TRANSPARENT)
            shape.cornerRadius = node.path(CORNER_RADIUS).floatValue()
            border?.let { shape.setStroke(1, it) }
            view.background = shape
        } else if (color != null) {
            view.setBackgroundColor(color)
        }
        applyVisibility(view, node)
    }

    private fun applyTint(view: ImageView, node: JsonNode, fallback: ContrastModeColor?) {
        colorOf(node, TINT_COLOR, fallback)?.let { view.setColorFilter(it, PorterDuff.Mode.SRC_ATOP) }
        applyVisibility(view, node)
    }

    /**
     * Called by CoreFragment on the theme's navigation_bar section before it reads its colours. The
     * tree names no work for it (nothing reads a result, and no other caller shows what changes),
     * so it leaves the section as it is.
     */
    @JvmStatic
    fun normalize(directives: JsonNode?) {}

    // Text

    @JvmStatic
    fun themeText(key: String?, view: TextView?, directives: JsonNode?, fallback: ContrastModeColor?) {
        view ?: return
        applyTextStyle(view, section(key, directives), fallback)
    }

    @JvmStatic
    fun applyText(key: String?, view: TextView?, directives: JsonNode?, fallback: ContrastModeColor?) =
        themeText(key, view, directives, fallback)

    @JvmStatic
    fun themeTextView(key: String?, view: TextView?, directives: JsonNode?, fallback: ContrastModeColor?) =
        themeText(key, view, directives, fallback)

    @JvmStatic
    fun themeTextColor(key: String?, view: TextView?, directives: JsonNode?, fallback: ContrastModeColor?) {
        view ?: return
        colorOf(section(key, directives), FONT_COLOR, fallback)?.let { view.setTextColor(it) }
    }

    @JvmStatic
    fun onTextViewBind(key: String?, view: TextView?, directives: JsonNode?, fallback: ContrastModeColor?) =
        themeText(key, view, directives, fallback)

    @JvmStatic
    fun applyColor(key: String?, view: TextView?, directives: JsonNode?, fallback: ContrastModeColor?) =
        themeTextColor(key, view, directives, fallback)

    @JvmStatic
    fun applyLabelStyle(key: String?, view: TextView?, directives: JsonNode?) = themeText(key, view, directives, null)

    /** A text view gets the text style, any other view its foreground color as background tint. */
    @JvmStatic
    fun applyForeground(key: String?, view: View?, directives: JsonNode?, fallback: ContrastModeColor?) {
        view ?: return
        val node = section(key, directives)
        if (view is TextView) {
            applyTextStyle(view, node, fallback)
        } else {
            colorOf(node, FONT_COLOR, fallback)?.let { view.backgroundTintList = ColorStateList.valueOf(it) }
        }
    }

    // Backgrounds and views

    @JvmStatic
    fun themeBackground(view: View?, directives: JsonNode?, fallback: ContrastModeColor?) {
        view ?: return
        applyBackgroundStyle(view, directives ?: MissingNode.getInstance(), fallback)
    }

    @JvmStatic
    fun themeBackground(key: String?, view: View?, directives: JsonNode?, fallback: ContrastModeColor?) =
        themeBackground(view, section(key, directives), fallback)

    /** The agenda day list's name of themeBackground (a list's background). */
    @JvmStatic
    fun onLayoutItemBind(key: String?, view: View?, directives: JsonNode?, fallback: ContrastModeColor?) =
        themeBackground(key, view, directives, fallback)

    /** The agenda day list's name of themeProgressBar. */
    @JvmStatic
    fun onBindBarColor(key: String?, progressBar: ProgressBar?, directives: JsonNode?) =
        themeProgressBar(key, progressBar, directives)

    @JvmStatic
    fun applyBackground(view: View?, directives: JsonNode?, fallback: ContrastModeColor?) =
        themeBackground(view, directives, fallback)

    @JvmStatic
    fun styleBackground(key: String?, view: View?, directives: JsonNode?, fallback: ContrastModeColor?) =
        themeBackground(key, view, directives, fallback)

    @JvmStatic
    fun themeView(view: View?, directives: JsonNode?, newBackgroundColor: ContrastModeColor?) =
        themeBackground(view, directives, newBackgroundColor)

    @JvmStatic
    fun themeView(key: String?, view: View?, directives: JsonNode?, fallback: ContrastModeColor?) =
        themeBackground(key, view, directives, fallback)

    @JvmStatic
    fun themeView(key: String?, view: View?, directives: JsonNode?) = themeBackground(key, view, directives, null)

    @JvmStatic
    fun applyElementTheme(key: String?, view: View?, directives: JsonNode?, fallback: ContrastModeColor?) =
        themeBackground(key, view, directives, fallback)

    @JvmStatic
    fun applyStyle(key: String?, view: View?, directives: JsonNode?) {
        view ?: return
        if (view is TextView) themeText(key, view, directives, null) else themeBackground(key, view, directives, null)
    }

    @JvmStatic
    fun applyTheme(key: String?, view: View?, directives: JsonNode?, fallback: ContrastModeColor?) {
        view ?: return
        if (view is TextView) themeText(key, view, directives, fallback) else themeBackground(key, view, directives, fallback)
    }

    @JvmStatic
    fun applyTheme(key: String?, view: View?, directives: JsonNode?) = applyTheme(key, view, directives, null)

    @JvmStatic
    fun applyTheme(view: View?, directives: JsonNode?, fallback: ContrastModeColor?) = applyTheme(null, view, directives, fallback)

    /** Removes the background a previous theme set, then applies the section's. */
    @JvmStatic
    fun clearTheme(key: String?, view: View?, directives: JsonNode?, fallback: ContrastModeColor?) {
        view ?: return
        view.background = null
        themeBackground(key, view, directives, fallback)
    }

    @JvmStatic
    fun themeSeparator(view: View?, directives: JsonNode?) {
        view ?: return
        colorOf(directives ?: MissingNode.getInstance(), "color", ContrastModeColor.Background2)?.let { view.setBackgroundColor(it) }
    }

    @JvmStatic
    fun applyDivider(key: String?, view: View?, directives: JsonNode?, fallback: ContrastModeColor?) {
        view ?: return
        colorOf(section(key, directives), "divider_color", fallback)?.let { view.setBackgroundColor(it) }
    }

    /** applyTheme under the agenda filters' name. */
    @JvmStatic
    fun apply(view: View?, directives: JsonNode?, fallback: ContrastModeColor?) = applyTheme(view, directives, fallback)

    @JvmStatic
    fun apply(key: String?, view: View?, directives: JsonNode?) {
        view ?: return
        val node = section(key, directives)
        applyBackgroundStyle(view, node, null)
        if (view is TextView) applyTextStyle(view, node, null)
    }

    /** apply with a contrast-mode colour for what the directives leave unset. */
    @JvmStatic
    fun apply(key: String?, view: View?, directives: JsonNode?, fallback: ContrastModeColor?) {
        view ?: return
        val node = section(key, directives)
        applyBackgroundStyle(view, node, fallback)
        if (view is TextView) applyTextStyle(view, node, fallback)
    }

    @JvmStatic
    fun themeButton(key: String?, view: Button?, directives: JsonNode?) = apply(key, view, directives)

    /** A widget (e.g. the carousel's page control) styled from its section. */
    @JvmStatic
    fun themeWidget(key: String?, view: View?, directives: JsonNode?) = apply(key, view, directives)

    /**
     * A view styled from its section; the caller passes the width it is sized against (the screen's),
     * which none of the section's fields read here uses.
     */
    @JvmStatic
    fun themeSizedView(key: String?, view: View?, directives: JsonNode?, width: Int) = apply(key, view, directives)

    /** themeSizedView under the loading screen's name (no width: the section's style alone). */
    @JvmStatic
    fun styleView(key: String?, view: View?, directives: JsonNode?, width: Int?) = apply(key, view, directives)

    // Images

    /** A page indicator: its section's background, as for any view. */
    @JvmStatic
    fun themePageControl(key: String?, view: View?, directives: JsonNode?) = apply(key, view, directives)

    @JvmStatic
    fun themeImage(key: String?, view: ImageView?, directives: JsonNode?) {
        view ?: return
        applyTint(view, section(key, directives), null)
    }

    @JvmStatic
    fun themeImage(view: ImageView?, directives: JsonNode?) = themeImage(null, view, directives)

    @JvmStatic
    fun applyImage(key: String?, view: ImageView?, directives: JsonNode?) = themeImage(key, view, directives)

    @JvmStatic
    fun applyIconTint(key: String?, view: ImageView?, directives: JsonNode?) = themeImage(key, view, directives)

    @JvmStatic
    fun themeIcon(key: String?, view: ImageView?, directives: JsonNode?) = themeImage(key, view, directives)

    @JvmStatic
    fun themeImageView(view: ImageView?, directives: JsonNode?) = themeImage(null, view, directives)

    // Toolbars, menus, progress

    @JvmStatic
    fun themeToolbar(key: String?, toolbar: Toolbar?, directives: JsonNode?) {
        toolbar ?: return
        val node = section(key, directives)
        colorOf(node, BACKGROUND_COLOR, ContrastModeColor.Background1)?.let { toolbar.setBackgroundColor(it) }
        colorOf(node.path("title"), FONT_COLOR, ContrastModeColor.Foreground1)?.let {
            toolbar.setTitleTextColor(it)
            toolbar.navigationIcon?.let { icon -> DrawableCompat.setTint(DrawableCompat.wrap(icon.mutate()), it) }
        }
    }

    /** Themes a toolbar with the current theme's navigation bar directives. */
    @JvmStatic
    fun themeToolbar(toolbar: Toolbar?) = themeToolbar("navigation_bar", toolbar, themeHelper().currentTheme().default)

    @JvmStatic
    fun styleToolbar(key: String?, toolbar: Toolbar?, directives: JsonNode?) = themeToolbar(key, toolbar, directives)

    @JvmStatic
    fun themeMenuItem(item: MenuItem?, color: ContrastModeColor) {
        item?.icon?.let { DrawableCompat.setTint(DrawableCompat.wrap(it.mutate()), menuColor(color)) }
    }

    @JvmStatic
    fun tintMenuItem(item: MenuItem?, color: ContrastModeColor) = themeMenuItem(item, color)

    @JvmStatic
    fun themeMenu(menu: Menu?, color: ContrastModeColor) {
        menu ?: return
        for (i in 0 until menu.size()) themeMenuItem(menu.getItem(i), color)
    }

    @JvmStatic
    fun applyMenuTheme(menu: Menu?, color: ContrastModeColor) = themeMenu(menu, color)

    @JvmStatic
    fun themeSearchView(searchView: SearchView?, color: ContrastModeColor) {
        searchView ?: return
        val value = menuColor(color)
        searchView.findViewById<TextView>(androidx.appcompat.R.id.search_src_text)?.setTextColor(value)
        searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_close_btn)?.setColorFilter(value)
        searchView.findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)?.setColorFilter(value)
    }

    /** The menu color: the contrast color in a contrast appearance, else the navigation title's. */
    private fun menuColor(color: ContrastModeColor): Int {
        val contrast = contrastModeHelper()
        return if (contrast.hasAppearance()) contrast.colorValue(color) else themeHelper().navigationTitleColor
    }

    @JvmStatic
    fun menuTextColor(): Int = menuColor(ContrastModeColor.Primary)

    @JvmStatic
    fun themeProgressBar(key: String?, progressBar: ProgressBar?, directives: JsonNode?) {
        progressBar ?: return
        colorOf(section(key, directives), TINT_COLOR, ContrastModeColor.Primary)?.let {
            progressBar.indeterminateTintList = ColorStateList.valueOf(it)
            progressBar.progressTintList = ColorStateList.valueOf(it)
        }
    }

    @JvmStatic
    fun styleProgress(key: String?, progressBar: ProgressBar?, directives: JsonNode?) = themeProgressBar(key, progressBar, directives)

    // Colors

    /** The theme's accent color ("default" "accent_color"), or the contrast primary color. */
    @JvmStatic
    fun accentColor(): Int {
        val contrast = contrastModeHelper()
        if (contrast.hasAppearance()) return contrast.colorValue(ContrastModeColor.Primary)
        return themeHelper().parseColorOrDefault(themeHelper().currentTheme().default.path("accent_color").asText(), Color.BLACK)
    }

    @JvmStatic
    fun getAccentColor(): Int = accentColor()

    /** The theme's primary color ("default" "primary_color"), or the contrast primary color. */
    @JvmStatic
    fun getColorPrimary(): Int {
        val contrast = contrastModeHelper()
        if (contrast.hasAppearance()) return contrast.colorValue(ContrastModeColor.Primary)
        return themeHelper().parseColorOrDefault(themeHelper().currentTheme().default.path("primary_color").asText(), themeHelper().navigationBarColor)
    }

    @JvmStatic
    fun getPrimaryColor(): Int = getColorPrimary()

    @JvmStatic
    fun getThemeColor(): Int = getColorPrimary()

    @JvmStatic
    fun getColor(): Int = getColorPrimary()

    /** A section's background color; the contrast or given fallback when it names none. */
    @JvmStatic
    fun getColor(key: String?, directives: JsonNode?, fallback: ContrastModeColor): Int =
        colorOf(section(key, directives), BACKGROUND_COLOR, fallback) ?: contrastModeHelper().colorValue(fallback)

    @JvmStatic
    fun getSelectedTabColor(): Int = accentColor()

    // Theme values as ColorProvider reads them

    /** The section of the directives that [key] names (section). */
    @JvmStatic
    fun resolve(key: String, directives: JsonNode): JsonNode = section(key, directives)

    /** The node's own number, null when it holds none. */
    @JvmStatic
    fun floatValue(node: JsonNode): Float? = if (node.isNumber) node.floatValue() else null

    /** A node's background color (getColor of the whole node). */
    @JvmStatic
    fun colorOf(node: JsonNode, fallback: ContrastModeColor): Int = getColor(null, node, fallback)

    /**
     * The color under [key] in [node], or the contrast color of [fallback] in a contrast
     * appearance; as getColor when it names none, transparent without a fallback.
     */
    @JvmStatic
    @JvmOverloads
    fun colorOf(key: String, node: JsonNode, fallback: ContrastModeColor? = null): Int =
        colorOf(node, key, fallback) ?: fallback?.let { contrastModeHelper().colorValue(it) } ?: Color.TRANSPARENT

    /** The color under [key] in [node], null when it names none. */
    @JvmStatic
    fun numberOf(key: String, node: JsonNode): Int? = colorOf(node, key, null)

    /** The sub-sections a view's section may hold for one of its views, by key (a row's end time: "_secondary"). */
    enum class SpecificThemeSelector(@JvmField val key: String) {
        Secondary("_secondary")
    }
}
