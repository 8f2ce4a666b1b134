package com.prirero.android.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.opengl.EGL14
import android.opengl.GLES10
import android.text.TextUtils
import android.util.StateSet
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.lpl.lpleventsv2.R
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext
import app.DeviceUtils
import o.ServiceLocator
import common.Logger

class ThemeHelper {

    private val holder = Holder()

    private val colorCache = ConcurrentHashMap<String, Int>()
    private var rgbPattern: Pattern = Pattern.compile("(rgb|rgba)\\s*\\(\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*\\,?\\s*([-+]?[0-9]*\\.?[0-9]+)?\\s*\\)\\s*")
    private var hexPattern: Pattern = Pattern.compile("(#)([0-9A-F]{0,2})?([0-9A-F]{0,2})([0-9A-F]{0,2})([0-9A-F]{0,2})")

    private var tilePattern: Pattern = Pattern.compile(".*_r(\\d+)x(\\d+)x(\\d+)x(\\d+).*")

    /**
     * Gets the container theme.
     * @return the container theme.
     */
    val containerTheme: EventTheme = loadTheme("container_theme.json")
    var bundleTheme: EventTheme? = null

    /**
     * Theme loaded from the bundled theme file.
     */
    val defaultTheme: EventTheme = loadTheme("theme.json")

    /**
     * Gets navigation bar background color.
     *
     * @return an integer color.
     */
    /** The theme's primary colour (default.primary_color), black when unset. */
    val primaryColor: Int
        get() = parseColorOrDefault(currentTheme().default.path("primary_color").asText(), Color.BLACK)

    val navigationBarColor: Int
        get() {
            val navigationBarColor = currentTheme().default
                    .path("navigation_bar").path("background_color").asText()
            return parseColorOrDefault(navigationBarColor, Color.WHITE)
        }

    /**
     * Gets navigation bar title color.
     *
     * @return an integer color.
     */
    val navigationTitleColor: Int
        get() {
            val navigationTitleColor = currentTheme().default
                    .path("navigation_bar").path("title").path("font_color").asText()
            return parseColorOrDefault(navigationTitleColor, Color.WHITE)
        }

    /**
     * Gets applied by user or model theme.
     *
     * @return applied theme.
     */
    fun currentTheme(): EventTheme {
        // While bundleTheme is unset, each call reads and parses theme.json again; the result is
        // not stored.
        if (bundleTheme == null) {
            try {
                return loadTheme("theme.json")
            } catch (e: IOException) {
                Logger.error(e, "Unable to load bundle theme")
            }

        }
        return bundleTheme!!
    }

    /** currentTheme() under the names its callers use. */
    fun getTheme(): EventTheme = currentTheme()

    fun theme(): EventTheme = currentTheme()

    fun navTheme(): EventTheme = currentTheme()

    fun navProvider(): EventTheme = currentTheme()

    fun eventTheme(): EventTheme = currentTheme()

    fun themes(): EventTheme = currentTheme()

    /** currentTheme() as the property the activation presenters read. */
    val theme: EventTheme
        @JvmName("themeProperty") get() = currentTheme()

    /** currentTheme() as ColorProvider reads it. */
    val themeSet: EventTheme
        get() = currentTheme()

    /** The theme whose images loadImage draws (the current one). */
    val imageOptions: EventTheme
        get() = currentTheme()

    /** parseColorOrDefault under the name the activation presenters call. */
    fun getColor(colorString: String?, default: Int): Int = parseColorOrDefault(colorString, default)

    /** parseColor under the name the card elements call (throws on an unreadable colour). */
    fun getColor(colorString: String?): Int = parseColor(colorString)

    /** parseColorOrDefault under the name the card elements call. */
    fun getColorOrDefault(colorString: String?, default: Int): Int = parseColorOrDefault(colorString, default)

    /** parseColorOrDefault under the name the list screen's swipe actions call. */
    fun colorOf(colorString: String?, default: Int): Int = parseColorOrDefault(colorString, default)

    /**
     * Parses string to color or return null if the input string is empty or null
     * @param colorString the string color (hex, rgb etc)
     * @return integer color or null.
     */
    /** The colour of a theme colour string; null for none or an unreadable one (feed blocks). */
    fun colorFor(colorString: String?): Int? = parseColorOrNull(colorString)

    fun parseColorOrNull(colorString: String?): Int? {
        // Empty input and the literal text "null" both mean no color. Parse errors are logged and
        // also yield null, so callers never see an exception.
        if (!TextUtils.isEmpty(colorString) && "null" != colorString) {
            try {
                return parseColor(colorString)
            } catch (ignored: Exception) {
                Logger.warning("Can't parse color's string: $colorString")
            }

        }

        return null
    }

    /**
     * Parses string to color or return default if the input string is empty or null
     * @param colorString the string color (hex, rgb etc)
     * @param default the default color if input string is empty or null
     * @return integer color or default if string is empty or null
     */
    fun parseColorOrDefault(colorString: String?, default: Int): Int {
        // Same rules as parseColorOrNull, but every failure yields the given default.
        if (!TextUtils.isEmpty(colorString) && "null" != colorString) {
            try {
                return parseColor(colorString)
            } catch (ignored: Exception) {
                Logger.warning(
                        "Can't parse string color: " + colorString + "; use default color: " + default)
            }

        }

        return default
    }

    /**
     * Parses string to color.
     *
     * @param colorString the string color (hex, rgb etc)
     * @return integer color.
     */
    @Throws(IllegalArgumentException::class)
    /** parseColorOrDefault under the name its callers use. */
    fun parseColor(colorString: String?, default: Int): Int = parseColorOrDefault(colorString, default)

    /** The navigation bar's title colour (default directives), white when the theme names none. */
    fun getNavBarTextColor(): Int =
        parseColor(getTheme().default.path("navigation_bar").path("title").path("font_color").asText(), Color.WHITE)
    /** parseColor under the agenda filters' name. */
    fun colorFor(colorString: String?, default: Int): Int = parseColorOrDefault(colorString, default)

    fun parseColor(colorString: String?): Int {

        if (colorString == null) {
            throw IllegalArgumentException("Color can't be null")
        }

        if (colorCache.containsKey(colorString)) {
            return colorCache[colorString]!!
        }

        var hexColor: String = colorString

        // Convert shorthand hex to long form
        // #RGB -> #RRGGBB
        if (hexColor.length == 4) {
            // Example: #F0A becomes #FF00AA.
            hexColor = ("#" + hexColor[1] + hexColor[1] + hexColor[2] + hexColor[2]
                    + hexColor[3] + hexColor[3])
        }
        // #RGBA -> #AARRGGBB`
        if (hexColor.length == 5) {
            hexColor = ("#" + hexColor[4] + hexColor[4] + hexColor[1] + hexColor[1]
                    + hexColor[2] + hexColor[2] + hexColor[3] + hexColor[3])
        }

        // Color.parseColor accepts #RRGGBB and #AARRGGBB, in either letter case, and throws
        // IllegalArgumentException otherwise; the public wrappers catch it.
        if (hexColor.length == 7 || hexColor.length == 9) {
            val parsedColor = Color.parseColor(hexColor)
            colorCache[hexColor] = parsedColor
            return parsedColor
        }

        // Reached by hex strings of other lengths and by rgb()/rgba(). hexPattern allows only
        // uppercase digits and is tried on the original case. rgbPattern is tried on a lowercased
        // copy, so "RGB(...)" also matches.
        var matcher = hexPattern.matcher(hexColor)
        val hex: Boolean
        if (matcher.matches()) {
            hex = true
        } else {
            matcher = rgbPattern.matcher(hexColor.lowercase())
            if (matcher.matches()) {
                hex = false
            } else {
                throw IllegalArgumentException(
                        "Unable to parse color for string: $hexColor")
            }
        }

        var alpha = 255f
        // For hex, a non-empty fifth group means four byte groups matched, so the first one is
        // alpha and the offset shifts red, green and blue one group right. For rgb, the fifth
        // group is the alpha itself and the offset stays 0.
        val hasA = matcher.groupCount() >= 5 && matcher.group(5) != null && matcher.group(5) != ""
        var offset = 0
        if (hasA) {
            val index = if (hex) 2 else 5
            if (hex) {
                val alphaCaptured = Integer.parseInt(matcher.group(index), 16).toFloat()
                alpha = if (alphaCaptured >= 0 && alphaCaptured <= 255) alphaCaptured else 255f
            } else {
                alpha = java.lang.Float.parseFloat(matcher.group(index))
                // Values above 0 and up to 1 are treated as fractions. rgba(255, 0, 0, 0.5)
                // gives alpha 127.5, which toInt() truncates to 127.
                alpha = if (alpha > 0 && alpha <= 1) alpha * 255 else alpha // parse RGBA values from [0-1] range
            }
            offset = if (hex) 1 else 0
        }
        var r: Float
        var g: Float
        var b: Float
        if (hex) {
            r = Integer.parseInt(matcher.group(offset + 2), 16).toFloat()
            g = Integer.parseInt(matcher.group(offset + 3), 16).toFloat()
            b = Integer.parseInt(matcher.group(offset + 4), 16).toFloat()
        } else {
            r = java.lang.Float.parseFloat(matcher.group(offset + 2))
            g = java.lang.Float.parseFloat(matcher.group(offset + 3))
            b = java.lang.Float.parseFloat(matcher.group(offset + 4))
            // parse RGB values from [0-1] range
            if (r > 0 && r < 1) {
                r *= 255
            }
            if (g > 0 && g < 1) {
                g *= 255
            }
            if (b > 0 && b < 1) {
                b *= 255
            }
        }

        // Channels outside 0..255 become 255, and fractional values are truncated.
        val resultColor = Color.argb(
                alpha.toInt(),
                (if (r >= 0 && r <= 255) r else 255f).toInt(), //check values and convert from
                // hex/rgb-compatible to Android
                (if (g >= 0 && g <= 255) g else 255f).toInt(),
                (if (b >= 0 && b <= 255) b else 255f).toInt())

        // Cached under the original input, so the next lookup of the same string skips the regex
        // work.
        colorCache[colorString] = resultColor
        return resultColor
    }

    /**
     * Applies color to drawable background and border.
     *
     * @param background  the background color.
     * @param pressed     the background color on touch.
     * @param targetView  target view that background belongs
     */
    fun applyBackground(background: String, pressed: String, targetView: View) {

        val normalColor = parseColorOrDefault(background, Color.TRANSPARENT)
        if (!TextUtils.isEmpty(pressed) && "null" != pressed) {
            val pressedColor = parseColorOrDefault(pressed, Color.TRANSPARENT)
            // A single empty state set matches every state, so the ripple always uses the pressed
            // color. The normal color is the content, and with a null mask the ripple is clipped
            // to that content.
            val colorStateList = ColorStateList(arrayOf(intArrayOf()), intArrayOf(pressedColor))
            val colorDrawable = ColorDrawable(normalColor)
            targetView.background = RippleDrawable(colorStateList, colorDrawable, null)
        } else {
            // si estamos aqui eso significa que no vino en el theme un color para pressed
            targetView.setBackgroundColor(parseColorOrDefault(background, Color.TRANSPARENT))
        }
    }

    /**
     * Starts image task.
     *
     * @param path       image path.
     * @param pathOnTouch "on touch" image path if any otherwise [path] instead.
     * @param view       target view
     * @param theme      the theme that applied/must applied.
     * @param callback   callback that called after image loaded.
     */
    fun loadImage(path: String?, pathOnTouch: String?, view: View?, theme: EventTheme?, callback: Runnable?) {

        if (path == null) {
            return
        }

        if (view == null) {
            return
        }

        val currentTheme = theme ?: bundleTheme

        // Queried once, on the calling thread, before any task runs. The value lives in the
        // companion object and is shared by every task.
        if (maxTextureSize == null) {
            maxTextureSize = queryMaxTextureSize()
        }

        val imageViewTask = ImageViewTask(view, currentTheme, callback)
        imageViewTask.path = path
        imageViewTask.pressedPath = pathOnTouch

        imageViewTask.execute()
    }

    /**
     * Applies main gradient drawable color it was not applied.
     *
     * @param drawable      drawable that color must be applied.
     * @param gradientColor custom color.
     */
    fun applyGradientColor(drawable: GradientDrawable, gradientColor: String?) {
        if (TextUtils.isEmpty(gradientColor) || "null" == gradientColor) {
            return
        }

        val color = parseColorOrNull(gradientColor)

        if (color == null) {
            Logger.warning("main color for drawable was not set")
            return
        }

        drawable.setColor(color)
    }

    /**
     * Applies state colors to gradient background.
     *
     * @param drawable           drawable that color must be applied.
     * @param forcedColor        main background color.
     * @param forcedPressedColor "on touch" color.
     */
    fun applyStateColors(drawable: GradientDrawable, forcedColor: String?, forcedPressedColor: String?) {
        // Apply colors for shape state on touch)
        val normalColor = parseColorOrNull(forcedColor)
        val pressedColor = parseColorOrNull(forcedPressedColor)

        if (normalColor == null) {
            return
        }

        if (pressedColor != null) {
            val shape = drawable.constantState!!.newDrawable()!! as GradientDrawable

            shape.setColor(pressedColor)

            val stateListDrawable = StateListDrawable()
            stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), shape)
            stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), shape)
            stateListDrawable.addState(StateSet.WILD_CARD, shape)
            drawable.setColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_selected), intArrayOf()), intArrayOf(pressedColor, pressedColor, normalColor)))
        } else {
            // If we don't have a special color for shape state, use default
            drawable.setColor(normalColor)
        }
    }

    /**
     * Applies tint drawable.
     *
     * @param drawable      drawable that color must be applied.
     * @param tintColor custom color.
     */
    fun applyTint(drawable: Drawable?, tintColor: String?) {
        val color = parseColorOrNull(tintColor)

        if (color != null) {
            // The drawable must be non-null whenever the color parses.
            drawable!!.setColorFilter(null)
            // MULTIPLY scales each pixel by the tint, so white areas take the tint and dark areas
            // stay dark.
            drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            drawable.invalidateSelf()
        }
    }

    /**
     * Apply font color on touch color and normal font color.
     *
     * @param fontColor        user set font color or bundle.
     * @param fontColorOnTouch user set font color on touch or empty.
     */
    fun applyTextColor(fontColor: String, fontColorOnTouch: String, targetView: TextView) {

        if (TextUtils.isEmpty(fontColor)) {
            return
        }

        val normalColor = parseColorOrDefault(fontColor, Color.BLACK)

        if (!TextUtils.isEmpty(fontColorOnTouch)) {

            val pressedColor = parseColorOrDefault(fontColorOnTouch, Color.BLACK)

            // The first matching entry wins, so the empty set must stay last as the catch-all.
            // Pressed and selected share the touch color.
            val states = arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf(android.R.attr.state_selected), intArrayOf()) // enabled

            val textColors = intArrayOf(pressedColor, pressedColor, normalColor)

            targetView.setTextColor(ColorStateList(states, textColors))

        } else {
            targetView.setTextColor(normalColor)
        }

    }

    /**
     * Applies shadow color.
     *
     * @param shadowColor  shadow color.
     * @param shadowOffset shadow offset.
     * @param targetView   target text view
     */
    fun applyShadow(shadowColor: String?, shadowOffset: String?, targetView: TextView) {
        if (TextUtils.isEmpty(shadowColor)) {
            return
        }
        try {
            val color = parseColorOrNull(shadowColor)
            if (color != null) {
                // The offset is "dx,dy" in dp, e.g. "2,3", and a null offset means no
                // displacement. A malformed offset throws into the catch below and leaves the
                // shadow unchanged.
                val shadowParts = shadowOffset?.split(",".toRegex())?.toTypedArray() ?: arrayOf("0", "0")

                val shadowRadius = 1.5f
                // Converted to pixels, then truncated to whole pixels.
                val shadowDx = DeviceUtils.dpToPx(Integer.parseInt(shadowParts[0]).toFloat()).toInt().toFloat()
                val shadowDy = DeviceUtils.dpToPx(Integer.parseInt(shadowParts[1]).toFloat()).toInt().toFloat()

                targetView.setShadowLayer(shadowRadius, shadowDx, shadowDy, color)
            }
        } catch (ignored: Exception) {
            Logger.warning("Unable to parse text shadow information")
        }

    }

    inner class ImageViewTask(view: View, theme: EventTheme?, callback: Runnable?)
        : ImageTask(view.width, view.height, theme) {

        private var targetView: View?
        private var callback: Runnable?

        init {
            // The view is not laid out yet: use the screen size instead
            if (view.width == 0) {
                val windowManager = view.context.getSystemService(Context.WINDOW_SERVICE)!! as WindowManager
                val defaultDisplay = windowManager.defaultDisplay
                val point = Point()
                defaultDisplay.getSize(point)
                // The display size becomes the decode target, so scaling is bounded by the screen
                // rather than by the view.
                width = point.x
                height = point.y
            }
            targetView = view
            this.callback = callback
        }

        override fun onSuccess(result: Drawable?) {
            val image = result

            if (image == null || targetView == null) {
                return
            }

            try {
                // Setting a background can replace the view's padding with the drawable's own
                // padding, as with nine-patch padding. It is saved here and restored after the
                // drawable is applied.
                val paddingLeft = targetView!!.paddingLeft
                val paddingTop = targetView!!.paddingTop
                val paddingRight = targetView!!.paddingRight
                val paddingBottom = targetView!!.paddingBottom

                val padding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

                // A path ending in "tiled" repeats the bitmap on both axes instead of stretching
                // it.
                if (image is BitmapDrawable && path!!.endsWith("tiled")) {
                    val bitmapDrawable = image
                    bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT)
                }

                if (targetView is ImageView && targetView !is ImageButton) {
                    // A tag holding a duration fades the image in from transparent over that many
                    // milliseconds; without it the image is set directly. Image buttons and other
                    // views take the image as their background instead.
                    val animationDuration = CouchTyper.toInteger((targetView as ImageView).getTag(R.id.animate_image))

                    if (animationDuration != null) {

                        val image2 = arrayOf(ColorDrawable(Color.TRANSPARENT), image)
                        val trDrawable = TransitionDrawable(image2)

                        (targetView as ImageView).setImageDrawable(trDrawable)
                        trDrawable.startTransition(animationDuration.toInt())
                    } else {
                        (targetView as ImageView).setImageDrawable(image)
                    }
                } else {
                    setBackground(image, targetView!!)
                }

                targetView!!.setPadding(padding.left, padding.top, padding.right, padding.bottom)

                // Runs only after the drawable was applied. It is not called when the result is
                // null or applying fails.
                if (callback != null) {
                    callback!!.run()
                }
            } catch (e: Exception) {
                Logger.error(e, "At setting image for view: $targetView")
            }

        }

    }

    abstract inner class ImageTask protected constructor(width: Int, height: Int,
            theme: EventTheme?) : AsyncTask<Void, Void, Drawable?>() {
        internal var path: String? = null
        private var tintColor: String? = null
        internal var pressedPath: String? = null
        protected var width: Int? = width
        protected var height: Int? = height
        private var theme: EventTheme? = null

        init {
            this.theme = theme
            ServiceLocator.context()
        }

        @Throws(Exception::class)
        override fun doInBackground(vararg params: Void): Drawable? {
            var normal: Drawable? = loadDrawable(path, width, height)

            if (!TextUtils.isEmpty(tintColor)) {
                applyTint(normal, tintColor)
            }

            // The touch image is optional. If it fails to load, only the normal image is used.
            if (pressedPath != null) {

                val pressed: Drawable? = loadDrawable(pressedPath, width, height)

                if (!TextUtils.isEmpty(tintColor)) {
                    applyTint(pressed, tintColor)
                }

                if (pressed != null) {

                    val stateListDrawable = StateListDrawable()
                    stateListDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressed)
                    stateListDrawable.addState(intArrayOf(android.R.attr.state_selected), pressed)
                    // The empty state set goes last as the fallback, because a state list uses the
                    // first entry that matches.
                    stateListDrawable.addState(intArrayOf(), normal)

                    normal = stateListDrawable
                }
            }

            // A missing normal image throws here instead of returning null.
            return normal!!
        }

        override fun onError(e: Throwable) {
            Logger.error("Unable to parse image path: $path")
        }

        @Throws(Exception::class)
        private fun loadDrawable(path: String?, width: Int?, height: Int?): Drawable? {
            var image: InputStream? = null

            val appContext = ServiceLocator.context()
            val densityPath = resolveDensityPath(path)

            val assets = appContext.resources.assets

            // 1. Application container image
            val container: String?
            if (!theme!!.isBundled) {
                val listPaths = arrayListOf(densityPath)
                val iterator = listPaths.iterator()
                val containerPath = if (iterator.hasNext()) iterator.next() else null
                image = try { assets.open(containerPath!!) } catch (ignored: Exception) { null }
                container = if (image != null) containerPath else null
            } else {
                container = null
            }

            var curPath: String? = container

            // 2. Theme bundle
            if (theme!!.isBundled || container == null) {

                val paths = arrayListOf("theme/$densityPath", densityPath)
                for (bundlePath in paths) {
                    try {
                        image = assets.open(bundlePath)
                        curPath = bundlePath
                        break
                    } catch (ignored: Exception) {
                    }
                }

            }

            if (image == null) {
                return null
            }

            val patternMatcher = tilePattern.matcher(path)

            var normal: Drawable
            val options = BitmapFactory.Options()
            if (patternMatcher.matches()) {
                // The first pass reads only the bitmap size. That pass consumes the stream, so the
                // asset is opened again below for the real decode.
                options.inJustDecodeBounds = true
                options.inPreferredConfig = Bitmap.Config.ARGB_8888

                BitmapFactory.decodeStream(image, null, options)

                image.close()

                // These are the image bounds, not the task's target size; they shadow the outer
                // width and height.
                val height = options.outHeight
                val width = options.outWidth

                // Numbers come from a name such as "bg_r10x12x4x6.png". x=10 and w=4 measure along
                // the height, and y=12 and h=6 along the width. For a 100x60 image this crops
                // Rect(12, 10, 94, 56).
                var x = if (patternMatcher.group(1) != null) Integer.parseInt(patternMatcher.group(1)) else 0
                var y = if (patternMatcher.group(2) != null) Integer.parseInt(patternMatcher.group(2)) else 0
                val w = if (patternMatcher.group(3) != null) Integer.parseInt(patternMatcher.group(3)) else 0
                val h = if (patternMatcher.group(4) != null) Integer.parseInt(patternMatcher.group(4)) else 0

                val tileImage = assets.open(curPath!!)

                // When all four numbers are zero there are no stretch insets, and the whole image
                // becomes a plain bitmap.
                if (x + y + w + h > 0) {
                    val xEnd: Int
                    val yEnd: Int

                    // When the insets do not fit the width, the stretch collapses to one centered
                    // pixel column. For width 9, y = 4 and xEnd = 5.
                    if (h == 0 || y == 0 || y + h + 1 <= width) {
                        xEnd = width - h
                    } else {
                        y = (width - 1) / 2
                        xEnd = y + 1
                    }

                    if (x == 0 || w == 0 || x + w + 1 <= height) {
                        yEnd = height - w
                    } else {
                        x = (height - 1) / 2
                        yEnd = x + 1
                    }

                    options.inJustDecodeBounds = false

                    val partialBitmap = tileImage.use { BitmapFactory.decodeStream(it,
                            Rect(y, x, xEnd, yEnd), options) }

                    holder

                    val res = appContext.resources

                    // Serialized nine-patch chunk
                    val buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder())
                    // Layout of the serialized nine-patch chunk: four header bytes, seven zero
                    // ints, two x divs, two y divs, then nine color ints. That is 4 + 7*4 + 2*4 +
                    // 2*4 + 9*4 = 84 bytes.
                    buffer.put(1.toByte())
                    buffer.put(2.toByte())
                    buffer.put(2.toByte())
                    buffer.put(9.toByte())

                    for (i in 0..6) {
                        buffer.putInt(0)
                    }

                    // The stretchable column runs from y to xEnd and the stretchable row from x to
                    // yEnd, the same numbers used for the crop rectangle above.
                    buffer.putInt(y)
                    buffer.putInt(xEnd)
                    buffer.putInt(x)
                    buffer.putInt(yEnd)

                    for (i in 0..8) {
                        buffer.putInt(1)
                    }

                    normal = NinePatchDrawable(res, partialBitmap, buffer.array(), Rect(), curPath)
                } else {
                    val bitmap = tileImage.use { BitmapFactory.decodeStream(it) }
                    normal = BitmapDrawable(appContext.resources, bitmap)
                }

                tileImage.close()

            } else {
                // Images without tile insets are downscaled toward the target view size.
                val bitmap = image.use { BitmapFactory.decodeStream(it, Rect(), options) }

                // Scale bitmap if need
                val scaledImg = scaleBitmap(bitmap, width!!, height!!)

                normal = BitmapDrawable(appContext.resources, scaledImg)
            }
            image.close()

            normal.setDither(true)

            return normal
        }

    }

    inner class Holder

    companion object {

        private var instance: ThemeHelper? = null

        private var maxTextureSize: Int? = null

        /**
         * Gets instance of the class.
         *
         * @return instance of the class.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): ThemeHelper {
            // Lazy and synchronized. The first call loads both theme files from assets and throws
            // if either is missing.
            if (instance == null) {
                instance = ThemeHelper()
            }

            return instance!!
        }

        /** getInstance under the names its callers use. */
        @JvmStatic
        fun instance(): ThemeHelper = getInstance()

        @JvmStatic
        fun themeManager(): ThemeHelper = getInstance()

        @JvmStatic
        fun get(): ThemeHelper = getInstance()

        @JvmStatic
        fun create(): ThemeHelper = getInstance()

        @JvmStatic
        fun setBackground(drawable: Drawable?, view: View) {
            view.background = drawable
        }

        @JvmStatic
        fun applyTextSize(fontSize: Float?, targetView: TextView) {
            // Sizes are in dp. Null or negative values leave the current size unchanged.
            if (fontSize != null && fontSize >= 0) {
                targetView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize)
            }
        }

        /**
         * Scaled bitmap to desired size.
         *
         * @param source source bitmap.
         * @param newWidth  new width.
         * @param newHeight new height.
         * @return scaled bitmap.
         */
        private fun scaleBitmap(source: Bitmap?, newWidth: Int, newHeight: Int): Bitmap {
            val width = source!!.width
            val height = source.height
            var sample = 1
            // Halves while both halved sides still exceed the target, so this step stops before
            // either side would fall to or below it. Example: a 4000x3000 source for an 800x600
            // target gives sample 4 and a 1000x750 bitmap.
            while (source.height / (sample shl 1) > newHeight && source.width / (sample shl 1) > newWidth) {
                sample = sample shl 1
            }
            // A size of 0 means the GL query failed, and no texture cap is applied. Otherwise
            // doubling continues until both sides fit, which can take the result below the target.
            if (maxTextureSize!! > 0) {
                while (source.height / sample > maxTextureSize!! || source.width / sample > maxTextureSize!!) {
                    sample = sample shl 1
                }
            }
            val scaleWidth = 1.0f / sample
            val scaleHeight = 1.0f / sample
            val matrix = Matrix()
            matrix.postScale(scaleWidth, scaleHeight)
            // Only power-of-two steps are used, and both axes scale by the same 1/sample.
            return Bitmap.createBitmap(source, 0, 0, width, height, matrix, false)
        }

        /**
         * Converts input path to a density path.
         *
         * @param path the source path
         * @return a converted path.
         */
        @JvmStatic
        fun resolveDensityPath(path: String?): String {
            val metrics = ServiceLocator.context().resources
                    .displayMetrics
            val density = metrics.densityDpi
            val fileName = path!!.substring(path.lastIndexOf('/') + 1, path.length)
            val fileExt = if (fileName.indexOf('.') > 0)
                fileName.substring(fileName.indexOf('.') + 1, fileName.length)
            else
                null
            var densityFileName = fileName

            if (fileExt != null) {
                densityFileName = densityFileName.replace(".$fileExt", ".$fileExt")
            }

            return path.replace(fileName, densityFileName)
        }

        /**
         * Loads a theme from the given asset file.
         */
        @Throws(IOException::class)
        private fun loadTheme(themeFilePath: String): EventTheme {
            val mapper = ObjectMapperFactory.getMapper()

            val stream = ServiceLocator.context().resources.assets.open(themeFilePath)
            val theme = EventTheme(mapper.readTree(stream), true)
            stream.close()

            return theme
        }

        /**
         * glGetIntegerv needs a current GL context, so a throwaway 64x64 pbuffer surface and a
         * GLES 1 context are made current just for the query and then released. Any exception
         * yields 0.
         */
        private fun queryMaxTextureSize(): Int {
            try {
                val gl = EGLContext.getEGL() as EGL10
                val display = gl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
                val versions = IntArray(2)
                gl.eglInitialize(display, versions)
                val totalConfigurations = intArrayOf(
                        EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER, EGL10.EGL_LEVEL, 0, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT, EGL10.EGL_NONE)
                val configurationsOut = arrayOfNulls<EGLConfig>(1)
                val totalConfig = IntArray(1)
                gl.eglChooseConfig(display, totalConfigurations, configurationsOut, configurationsOut.size, totalConfig)
                val config = configurationsOut[0]
                val contextAttributes = intArrayOf(EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE)
                val surface = gl.eglCreatePbufferSurface(display, config, contextAttributes)
                val contextAttrs = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 1, EGL10.EGL_NONE)
                val context = gl.eglCreateContext(display, config, EGL10.EGL_NO_CONTEXT, contextAttrs)
                gl.eglMakeCurrent(display, surface, surface, context)
                val maxTextureSize = IntArray(1)
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0)
                gl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT)
                gl.eglDestroySurface(display, surface)
                gl.eglDestroyContext(display, context)
                gl.eglTerminate(display)
                return maxTextureSize[0]
            } catch (ignored: Exception) {
                return 0
            }

        }
    }

}
