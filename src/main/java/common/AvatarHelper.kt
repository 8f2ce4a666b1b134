/*
 * Builds AvatarModel instances for questions or plain seeds, all through the same Builder chain of
 * defaults, border and shadow. For a question, the label is the participant's initials when a
 * participant is present, or a generated name picked from nameParts by the hash of the id. The
 * colour comes from the colors table, indexed by the hash of pid or id. createScope first runs a
 * reflective check that reads and writes static fields, then colours the avatar from the theme
 * configuration. The private decode helpers rebuild, from the key arrays, the class, field and
 * method names that check uses.
 */
package common

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.Question
import java.util.Locale

/**
 * Property initializers and init blocks run in textual order, so initCharKeys runs before
 * nameParts and colors are created.
 */
object AvatarHelper {
    /**
     * Assigned by initCharKeys during object initialization; decodeChars reads it as its source
     * table.
     */
    private var charKeys: CharArray? = null
    val emptyBytes: ByteArray = ByteArray(0)
    val keyOffset: Int = 59
    val keyBytes: ByteArray = ByteArray(0)
    val keyStep: Int = 84
    /**
     * Source table for decodeClassName, read from index 4 upward.
     */
    private var byteKeys: ByteArray? = ByteArray(0)
    val seedValue: Int = 101

    init {
        initCharKeys()
    }

    /**
     * Lookup table for nameFor, indexed by a non-negative hash modulo its 25 entries.
     */
    private val nameParts: Array<String> = Array(25, { "" })
    /**
     * Lookup table for parseColorAt, indexed by a non-negative hash modulo its 50 entries.
     */
    private val colors: Array<String> = Array(50, { "" })

    /**
     * Builds an avatar from the participant's initials, or a generated name when there is none.
     */
    @JvmStatic
    fun buildAvatar(question: Question): AvatarModel {
        // The label depends only on the participant's text, so questions from the same participant
        // show the same initials.
        val name: String = if (question.participant != null) {
            question.participant.decodeColorName()
        } else {
            // Without a participant, the id hash picks a name, so a given id always maps to the
            // same generated name.
            question.id.hashCode().nameFor()
        }
        val pid = question.pid
        // Colour is keyed on pid when it is non-null and on id otherwise, so every question
        // sharing a pid gets the same colour.
        val hashCode: Int = (pid ?: question.id).hashCode()
        // The index is abs(hash) mod 50; for example, a hash of -123 gives 123 mod 50 = 23, so
        // colors[23] is parsed.
        val i = hashCode.parseColorAt()
        return AvatarModel.Builder(0).withDefaults()
            .withBorder()
            .withShadow()
            .build(name, i)
    }

    /**
     * Same builder chain as the question overload, but the caller supplies both the label and the
     * colour.
     */
    @JvmStatic
    fun buildAvatar(seed: String, defaultColor: Int): AvatarModel {
        return AvatarModel.Builder(0).withDefaults()
            .withBorder()
            .withShadow()
            .build(seed, defaultColor)
    }

    /**
     * Builds an avatar coloured with the navigation bar background of the theme.
     */
    fun createScope(seed: String): AvatarModel {
        // Integrity check: reuses a cached reflective result or refreshes it, and aborts on a mismatch.
        run integrity@{
            val stale: Boolean = try {
                val threadTime = SystemClock.currentThreadTimeMillis()
                val holderClass = ClassTable.lookup(
                    35 - threadTime.compareTo(-1L),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                    TextUtils.lastIndexOf("", '0', 0) + 201
                ) as Class<*>
                val low = (-keyBytes[6]).toByte()
                val high = keyBytes[6]
                val cachedAt = holderClass.getField(decodeName(low, high.toInt(), (-high).toByte())).getLong(null)
                if (cachedAt == -1L) {
                    true
                } else {
                    val classNameOut = arrayOfNulls<Any>(1)
                    decodeChars(true, intArrayOf(), byteArrayOf(), classNameOut)
                    val clockClass = Class.forName(classNameOut[0] as String)
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decodeChars(false, intArrayOf(), byteArrayOf(), methodNameOut)
                    cachedAt + 1973L < (clockClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val state: Array<*>
            if (!stale) {
                val holderClass = ClassTable.lookup(
                    TextUtils.getCapsMode("", 0, 0) + 34,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    200 - View.MeasureSpec.getSize(0)
                ) as Class<*>
                val key = (keyBytes[6] + 1).toByte()
                state = holderClass.getField(
                    decodeName(key, (key.toInt() or 0x12).toByte().toInt(), (keyBytes[6] + 1).toByte())
                ).get(null) as Array<*>
            } else {
                val classNameOut = arrayOfNulls<Any>(1)
                decodeChars(true, intArrayOf(), byteArrayOf(), classNameOut)
                val appClass = Class.forName(classNameOut[0] as String)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeChars(true, intArrayOf(), null, methodNameOut)
                var context = appClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no application context the check stops here, and the method still goes on
                // to build the avatar below.
                if (context == null) {
                    return@integrity
                }
                val length = seed.length
                state = try {
                    val args = arrayOf<Any?>(context, length, 4)
                    val classKey = (emptyBytes[37] - 1).toByte()
                    val checkerClass = Class.forName(decodeLabel(classKey, classKey, classKey.toShort()))
                    val methodKey = emptyBytes[37]
                    val methodName = decodeLabel(methodKey, methodKey, methodKey.toShort())
                    val contextClassOut = arrayOfNulls<Any>(1)
                    decodeClassName(contextClassOut)
                    val types = arrayOf(
                        Class.forName(contextClassOut[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    checkerClass.getMethod(methodName, *types).invoke(null, *args) as Array<*>
                } catch (e: Throwable) {
                    // Reflective invocation wraps the target's exception, so the underlying cause
                    // is rethrown when there is one, and the original throwable otherwise.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val firstArgument = TextUtils.indexOf("", "", 0, 0) + 34
                val threadTime = SystemClock.currentThreadTimeMillis()
                val cacheClass = ClassTable.lookup(
                    firstArgument,
                    (threadTime.compareTo(-1L) - 1).toChar(),
                    (ViewConfiguration.getTouchSlop() shr 8) + 200
                ) as Class<*>
                val key = (keyBytes[6] + 1).toByte()
                cacheClass.getField(
                    decodeName(key, (key.toInt() or 0x12).toByte().toInt(), (keyBytes[6] + 1).toByte())
                ).set(null, state)
                val now: Long = try {
                    val clockNameOut = arrayOfNulls<Any>(1)
                    decodeChars(true, intArrayOf(), byteArrayOf(), clockNameOut)
                    val clockClass = Class.forName(clockNameOut[0] as String)
                    val clockMethodOut = arrayOfNulls<Any>(1)
                    decodeChars(false, intArrayOf(), byteArrayOf(), clockMethodOut)
                    clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeClass = ClassTable.lookup(
                    34 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                    ExpandableListView.getPackedPositionType(0L).toChar(),
                    Process.getElapsedCpuTime().compareTo(0L) + 199
                ) as Class<*>
                val low = (-keyBytes[6]).toByte()
                val high = keyBytes[6]
                timeClass.getField(decodeName(low, high.toInt(), (-high).toByte())).set(null, now)
            }
            // Both arrays returned by the checker hold their compared value in slot 0; only a
            // difference triggers the branch below.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                val results = ArrayList<Any?>()
                val first: Any? = try {
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    val uptime = SystemClock.elapsedRealtime()
                    (ClassTable.lookup(
                        18 - zoomTimeout.compareTo(0L),
                        (uptime.compareTo(0L) - 1).toChar(),
                        (ViewConfiguration.getPressedStateDuration() shr 16) + 1640
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(first)
                val second: Any? = try {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (ClassTable.lookup(
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 17,
                        TextUtils.getOffsetBefore("", 0).toChar(),
                        TextUtils.getCapsMode("", 0, 0) + 1640
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(second)
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }

        // The colour is read from the default theme config at navigation_bar.background_color, and
        // Color.WHITE is passed to parseColor as the fallback.
        val configBuilder = AvatarModel.Builder(0).withDefaults()
        val companion = ThemeHelper.Companion
        return configBuilder
            .withTheme(
                companion.getInstance().getAvatarTheme()
            )
            .withBorder()
            .withShadow()
            .build(
                seed,
                companion.getInstance().parseColor(
                    companion.getInstance().getThemeConfig().getDefault().path(
                        "navigation_bar"
                    ).path("background_color").asText(),
                    Color.WHITE
                )
            )
    }

    @JvmStatic
    fun Int.parseColorAt(): Int {
        // Math.abs keeps the index non-negative for ordinary negative hashes before the modulo by
        // colors.size.
        return Color.parseColor(colors[Math.abs(this) % colors.size])
    }

    @JvmStatic
    fun Int.nameFor(): String {
        // The name part and the trailing digit come from the same absolute hash; for example, a
        // hash of 137 gives nameParts[12] followed by "7".
        return "${nameParts[Math.abs(this) % nameParts.size]}${Math.abs(this) % 10}"
    }

    /**
     * Returns the upper-cased initials of the first and last word.
     */
    @JvmStatic
    fun String.decodeColorName(): String {
        val split = split(" ")
        return buildString {
            val firstChar: Char? = split
                .firstOrNull()
                ?.getOrNull(0)
            append(firstChar ?: "")

            // A second initial is taken only when the split has more than one part, so one-word
            // names are not doubled.
            if (split.size > 1) {
                val lastChar: Char? = split
                    .lastOrNull()
                    ?.getOrNull(0)
                append(lastChar ?: "")
            }
        }
            .uppercase(Locale.ROOT)
    }

    /**
     * Decodes a string out of [charKeys] into result[0].
     */
    private fun decodeChars(reverse: Boolean, params: IntArray, flags: ByteArray?, result: Array<Any?>) {
        val counter = IntHolder()
        val start: Int = params[0]
        val length: Int = params[1]
        val shift: Int = params[2]
        val rotation: Int = params[3]
        var keys: CharArray? = charKeys
        if (keys != null) {
            val decoded = CharArray(keys.size)
            for (index in decoded.indices) {
                decoded[index] = (keys[index].code.toLong() xor -0x44AC510E238BBEE7L).toInt().toChar()
            }
            keys = decoded
        }
        var chars = CharArray(length)
        System.arraycopy(keys, start, chars, 0, length)
        if (flags != null) {
            val unpacked = CharArray(length)
            counter.value = 0
            var previous = '\u0000'

            // Each unpacked char is twice the packed char, plus one when its flag is 1, minus the
            // previously unpacked char, so every step depends on the one before.
            while (counter.value < length) {
                if (flags[counter.value].toInt() == 1) {
                    unpacked[counter.value] = ((chars[counter.value].code shl 1) + 1 - previous.code).toChar()
                } else {
                    unpacked[counter.value] = ((chars[counter.value].code shl 1) - previous.code).toChar()
                }
                previous = unpacked[counter.value]
                counter.value++
            }
            chars = unpacked
        }
        // Rotates left by rotation places; with length 5 and rotation 2, "abcde" becomes "cdeab".
        if (rotation > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            val split = length - rotation
            System.arraycopy(copy, 0, chars, split, rotation)
            System.arraycopy(copy, rotation, chars, 0, split)
        }
        if (reverse) {
            val reversed = CharArray(length)
            counter.value = 0
            while (counter.value < length) {
                reversed[counter.value] = chars[length - counter.value - 1]
                counter.value++
            }
            chars = reversed
        }
        // The subtraction uses params[2], the same value as shift, on every char.
        if (shift > 0) {
            counter.value = 0
            while (counter.value < length) {
                chars[counter.value] = (chars[counter.value].code - params[2]).toChar()
                counter.value++
            }
        }
        result[0] = String(chars)
    }

    /**
     * Decodes a string out of [keyBytes].
     */
    private fun decodeName(sizeKey: Byte, offset: Int, seed: Byte): String {
        val bytes: ByteArray? = keyBytes
        val size = sizeKey * 15 + 5
        var value = 119 - seed * 46
        var index = offset + 4
        val out = ByteArray(size)
        val last = size - 1
        var position = 0
        if (bytes == null) {
            value = index + last
            position = 0
        }
        while (true) {
            index++
            out[position] = value.toByte()
            if (position == last) {
                return String(out, Charsets.ISO_8859_1)
            }
            position++
            value += bytes!![index]
        }
    }

    /**
     * Decodes a string out of [emptyBytes].
     */
    private fun decodeLabel(seed: Byte, sizeKey: Byte, offset: Short): String {
        val size = 49 - sizeKey * 21
        var index = 31 - offset * 27
        var value = 99 - seed * 17
        val bytes: ByteArray? = emptyBytes
        val out = ByteArray(size)
        val last = size - 1
        var position = 0
        if (bytes == null) {
            value += last
            position = 0
            index++
        }
        while (true) {
            out[position] = value.toByte()
            if (position == last) {
                return String(out, Charsets.ISO_8859_1)
            }
            position++
            value += bytes!![index]
            index++
        }
    }

    /**
     * Decodes a 23 character class name out of [byteKeys] into result[0].
     */
    private fun decodeClassName(result: Array<Any?>) {
        val bytes: ByteArray? = byteKeys
        val out = ByteArray(23)
        var index = 3
        var value = 97
        var position = 0
        if (bytes == null) {
            value = 97 + index - 8
            index = 3
        }
        while (true) {
            val next = position + 1
            out[position] = value.toByte()
            if (next == 23) {
                result[0] = String(out, Charsets.ISO_8859_1)
                return
            }
            index++
            val step = bytes!![index]
            position = next
            value = value + step - 8
        }
    }

    /**
     * Called from the init block, so charKeys is set before any decodeChars call.
     */
    @JvmStatic
    internal fun initCharKeys() {
        charKeys = CharArray(0)
    }
}
