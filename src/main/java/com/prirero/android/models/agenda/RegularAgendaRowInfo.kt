/*
 * Binds one regular agenda row (times, title, optional subtitle, tags, inline images and a
 * registration check mark) onto a RegularAgendaViewHolder, with the row data read from JSON
 * through Jackson annotations. bindToViewHolder clears and rebuilds the tag and image flex layouts
 * on every bind. It then chooses the bottom padding from what is visible, sets and themes the
 * check mark, and applies contrast-mode colours last. Each inline image loads from its URL. With
 * no URL, a failed load or a null result, a round drawable coloured from the image title is shown
 * instead.
 */
package com.prirero.android.models.agenda

import o.ShapeTextDrawable
import app.DeviceUtils
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.os.Handler
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.flexbox.FlexboxLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.EventTheme
import o.CheckMarkDrawable
import o.ColorPalette
import o.ImageLoader
import o.LoadingPlaceholder
import o.hide
import o.show
import java.io.Serializable

class RegularAgendaRowInfo : BaseAgendaRowInfo() {

    /**
     * Null and empty are handled the same way: the tag layout is hidden.
     */
    @JsonProperty("tags")
    var tags: List<Tag>? = null
        private set

    /**
     * Null and empty hide the image layout. Otherwise each entry becomes one ImageView, in list
     * order.
     */
    @JsonProperty("inline_images")
    var inlineImages: List<InlineImage>? = null
        private set

    /**
     * Only a RegularAgendaViewHolder is bound. Any other holder type is left untouched.
     */
    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int) {
        if (holder is AgendaDayRecyclerAdapter.RegularAgendaViewHolder) {

            val binding = holder.binding
            binding.startTime.text = start
            binding.endTime.text = end
            binding.title.text = title
            // The context taken from the row's own layout is used to create every tag and image
            // view added below.
            val context = binding.tagsLayout.context

            if (TextUtils.isEmpty(subtitle)) {
                binding.subtitle.hide()
            } else {
                binding.subtitle.text = subtitle
                binding.subtitle.show()
            }

            // Holders are recycled, so views from a previously bound row are removed first.
            // Without this, tags and images would build up over repeated binds.
            binding.tagsLayout.removeAllViews()
            binding.imagesLayout.removeAllViews()


            binding.title.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

            if (tags != null && tags!!.isNotEmpty()) {

                // The 4dp right and bottom margin makes the gap between tags, including those that
                // wrap onto a new flexbox line.
                val margin = DeviceUtils.dpToPx(4f).toInt()

                for (tag in tags!!) {
                    val view = TextView(context)

                    val lp = FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT)
                    lp.setMargins(0, 0, margin, margin)
                    view.layoutParams = lp

                    @Suppress("DEPRECATION")
                    val drawable = context.resources.getDrawable(R.drawable.shape_tag)
                    // The shape is tinted per tag with SRC_ATOP, so only its opaque pixels take
                    // the colour and its outline is kept. A missing backgroundColor or fontColor
                    // uses the default colour.
                    drawable.setColorFilter(ThemeHelper.getInstance().parseColor(tag.backgroundColor, Themer.getColorPrimary()), PorterDuff.Mode.SRC_ATOP)
                    view.background = drawable
                    view.text = tag.label
                    // The text colour falls back to white when fontColor is missing.
                    view.setTextColor(ThemeHelper.getInstance().parseColor(tag.fontColor, Color.WHITE))
                    view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f)
                    // Tags are excluded from accessibility, so screen readers skip these chips.
                    view.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    view.contentDescription = null
                    binding.tagsLayout.addView(view)
                }

                binding.tagsLayout.show()
            } else {
                binding.tagsLayout.hide()
            }

            if (inlineImages != null && !inlineImages!!.isEmpty()) {
                // Each image is a 42dp square with a 6dp right and bottom margin.
                val imageSize = DeviceUtils.dpToPx(42f).toInt()
                val margin = DeviceUtils.dpToPx(6f).toInt()
                for (imageData in inlineImages!!) {
                    binding.imagesLayout.addView(getInlineImage(context, imageData, imageSize, margin))
                }

                binding.imagesLayout.show()
            } else {
                binding.imagesLayout.hide()
            }

            // When tags or images are shown below the title, the padding is 4dp. When both are
            // hidden, it is 8dp. This relies on the show()/hide() calls above having already run.
            var bottomPadding = if (binding.tagsLayout.visibility == View.VISIBLE || binding.imagesLayout.visibility == View.VISIBLE)
                DeviceUtils.dpToPx(4f).toInt()
            else
                DeviceUtils.dpToPx(8f).toInt()

            // The drawable is set and shown first. Theming then applies only to a registered row's
            // check mark.
            showOrHideRegistrationCheckMark(binding, isRegistered, registeredImage)
            themeRegistrationCheckMarkIconEventually(binding, isRegistered)

            binding.root.setPadding(0, 0, 0, bottomPadding)

            // Runs on every bind, after all text is set, so recycled views get their contrast
            // colours again.
            themeForContrastMode(binding)
        }
    }


    /**
     * The background uses Background3, the times and subtitle use Foreground2, and the title uses
     * Foreground1. Each call receives NullNode rather than theme directives.
     */
    private fun themeForContrastMode(binding: RowAgendaRegularBinding) {
        Themer.themeBackground(binding.rowAgendaContainer, NullNode.getInstance(), ContrastModeColor.Background3)
        Themer.themeText(null, binding.startTime, NullNode.getInstance(), ContrastModeColor.Foreground2)
        Themer.themeText(null, binding.endTime, NullNode.getInstance(), ContrastModeColor.Foreground2)
        Themer.themeText(null, binding.subtitle, NullNode.getInstance(), ContrastModeColor.Foreground2)
        Themer.themeText(null, binding.title, NullNode.getInstance(), ContrastModeColor.Foreground1)
    }

    /**
     * When not registered, the view is only hidden. Its old drawable is not cleared.
     */
    fun showOrHideRegistrationCheckMark(binding: RowAgendaRegularBinding, isRegistered: Boolean, registeredImage: CheckMarkDrawable?) {
        if (isRegistered) {
            binding.registeredCheck.setImageDrawable(registeredImage)
            binding.registeredCheck.show()
        } else {
            binding.registeredCheck.hide()
        }
    }

    /**
     * Nothing happens unless the row is registered and the event theme has a list_row node under
     * sessionslist_nav.
     */
    fun themeRegistrationCheckMarkIconEventually(binding: RowAgendaRegularBinding, isRegistered: Boolean) {

        if (isRegistered) {

            val theme = getEventTheme()

            // The safe call guards a missing nav node. The next line calls getNav again and
            // assumes it returns the same non-null node.
            if (theme.getNav("sessionslist_nav")?.get("list_row") != null) {
                val check = theme.getNav("sessionslist_nav").get("list_row")
                themeCheckMarkRight(binding.registeredCheck, check)
            }
        }
    }

    fun themeCheckMarkRight(registeredCheck: ImageView?, themeDirectives: JsonNode?) {
        Themer.themeImage(registeredCheck, themeDirectives)
    }

    fun getEventTheme(): EventTheme {
        return ThemeHelper.getInstance().eventTheme()
    }


    /**
     * Holds the raw JSON strings. Colours stay unparsed until bind time, where
     * ThemeHelper.parseColor applies the fallbacks (primary colour for the background, white for
     * the text).
     */
    class Tag : Serializable {

        @JsonProperty("label")
        var label: String? = null
            private set
        @JsonProperty("font_color")
        var fontColor: String? = null
            private set
        @JsonProperty("background_color")
        var backgroundColor: String? = null
            private set

        override fun toString(): String {
            return "Tag{" +
                    "label='" + label + '\'' +
                    ", font_color='" + fontColor + '\'' +
                    ", backgroundColor='" + backgroundColor + '\'' +
                    '}'
        }

        companion object {
            private const val serialVersionUID = 962804084259878542L
        }
    }

    /**
     * The title decides the fallback colour and initials. The url, when present, is handed to
     * ImageLoader.
     */
    class InlineImage : Serializable {

        @JsonProperty("title")
        var title: String? = null
            private set
        @JsonProperty("url")
        var url: String? = null
            private set

        override fun toString(): String {
            return "InlineImage{" +
                    "title='" + title + '\'' +
                    ", url='" + url + '\'' +
                    '}'
        }

        companion object {
            private const val serialVersionUID = 7130477987343384108L
        }
    }


    /**
     * Builds one square ImageView of imageSize pixels, with margin on its right and bottom only.
     */
    private fun getInlineImage(context: Context,
                               imageData: InlineImage,
                               imageSize: Int,
                               margin: Int): ImageView {

        val view = ImageView(context)
        val lp = FlexboxLayout.LayoutParams(imageSize, imageSize)
        lp.setMargins(0, 0, margin, margin)
        view.layoutParams = lp

        // With a URL, the loader shows a gray placeholder until it finishes. On failure, the
        // fallback drawable is posted through a Handler made on the calling thread's Looper. On
        // completion, it is set directly.
        if (imageData.url != null) {
            ImageLoader.load(imageData.url, view, null, true, object : ImageLoader.LoadCallback() {
                override fun onLoadingFailed(e: Exception?) {
                    val handler = Handler()
                    handler.post { view.setImageDrawable(buildInlineRoundImageDrawable(imageData)) }
                }

                override fun onLoadingComplete(resource: Drawable?) {
                    if (resource != null) {
                        view.setImageDrawable(resource)
                    } else {
                        view.setImageDrawable(buildInlineRoundImageDrawable(imageData))
                    }
                }

            }, LoadingPlaceholder(2, context.resources.getColor(R.color.separator_gray)))
        } else {
            view.setImageDrawable(buildInlineRoundImageDrawable(imageData))
        }

        return view
    }

    /**
     * Chooses the fallback picture. For example, a null or empty url with title "Ada Lovelace"
     * gives a round "AL" text drawable. A url that failed to load, or a missing title, gives a
     * plain tinted oval.
     */
    fun buildInlineRoundImageDrawable(imageData: InlineImage): Drawable? {

        val url = imageData.url
        val title = imageData.title
        // The colour comes from the title alone, so the oval and the text drawable use the same
        // colour for a given title.
        val color = getMaterialColor(title)

        var drawable: Drawable

        // A non-empty but whitespace-only title passes this check, and initialsOf then returns an
        // empty string.
        if (TextUtils.isEmpty(url) && !title.isNullOrEmpty()) {
            drawable = getRoundTextDrawable(initialsOf(title), color)
        } else {
            drawable = getOvalShapeDrawable()
            // SRC_ATOP tints only the opaque pixels of the oval.
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }

        return drawable
    }

    /**
     * Delegates entirely to the MATERIAL palette's colorFor, which receives the title itself
     * (possibly null).
     */
    fun getMaterialColor(key: Any?): Int {
        return ColorPalette.MATERIAL.colorFor(key)
    }

    fun getRoundTextDrawable(text: String?, color: Int): Drawable {
        return ShapeTextDrawable.builder().build(text, color)
    }

    /**
     * A new ShapeDrawable is created on each call, so tinting one fallback does not change
     * another.
     */
    fun getOvalShapeDrawable(): ShapeDrawable {
        return ShapeDrawable(OvalShape())
    }

    companion object {

        /**
         * Created once with the companion object, not per row.
         */
        private val registeredImage = CheckMarkDrawable()

        /** The first letters of the first two words, upper-cased ("Ada Lovelace" gives "AL"). */
        @JvmStatic
        fun initialsOf(text: String): String =
            text.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
                .joinToString("") { it.substring(0, 1).uppercase() }

        private const val serialVersionUID = -3845899632905316365L
    }
}
