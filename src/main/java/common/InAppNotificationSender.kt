/*
 * Turns a parameter map into an in-app notification broadcast. The nested message map supplies
 * title and body, top-level keys supply icon and colour styling and the duration, and the action
 * entry is converted by the shared object mapper into AppScriptInfo. The four values are packed
 * into a Bundle under fixed keys and sent through IntentBroadcaster with an intent whose action
 * string comes from decode. decode rebuilds a string from charTable by passing characters through
 * reflectively resolved methods and then optionally mixing, rotating, reversing and shifting them.
 * charset builds those method names.
 */
package common

import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.core.os.bundleOf
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.utils.ObjectMapperFactory
import core.IntentBroadcaster
import o.ClassResolver
import o.DecodeState
import o.ErrorLogger

object InAppNotificationSender {
    private val nameTable = byteArrayOf()
    /**
     * Stays null until init runs from the initialiser block; decode remaps table characters only
     * when it is non-null.
     */
    private var charTable: CharArray? = null

    init {
        init()
    }

    /**
     * A null map is logged and nothing is sent; any other map must hold a "message" entry that is
     * a map, or buildContent throws.
     */
    fun sendInAppNotification(parameters: Map<String, Any?>?) {
        if (parameters == null) {
            log("Non intrusive notification parameters are NULL!")
            return
        }
        // The arguments are evaluated in the order written, so a failure in buildContent stops the
        // later builders and nothing is broadcast.
        dispatch(
            content = buildContent(parameters),
            style = buildStyle(parameters),
            action = buildAction(parameters),
            duration = durationOf(parameters)
        )
    }

    private fun buildContent(parameters: Map<String, Any?>): InAppNotificationContent {
        val message = parameters["message"]!! as Map<String, Any?>
        val title = stringParam("title", message)
        val body = stringParam("body", message)
        return InAppNotificationContent(
            title = title,
            body = body
        )
    }

    /**
     * An absent key or a null value gives an empty string; any other value goes through toString,
     * so 5 becomes "5".
     */
    private fun stringParam(param: String, map: Map<String, Any?>): String {
        return map[param]?.toString() ?: ""
    }

    private fun durationOf(parameters: Map<String, Any?>): Int {
        return intParam("duration", parameters)
    }

    /**
     * An absent key yields 0 without calling CouchTyper; a present key, even with a null value, is
     * passed to CouchTyper.toInt with 0 as the fallback.
     */
    private fun intParam(param: String, map: Map<String, Any?>): Int {
        var toInt = 0
        if (map.containsKey(param)) {
            toInt = CouchTyper.toInt(map[param], 0)
        }
        return toInt
    }

    /**
     * The "contentColor" key feeds iconForegroundColor, and each missing key becomes an empty
     * string.
     */
    private fun buildStyle(params: Map<String, Any?>): InAppNotificationStyle {
        val iconSymbol = stringParam("icon", params)
        val iconBackgroundColor = stringParam("iconColor", params)
        val backgroundColor = stringParam("backgroundColor", params)
        val iconForegroundColor = stringParam("contentColor", params)
        return InAppNotificationStyle(
            iconSymbol = iconSymbol,
            iconBackgroundColor = iconBackgroundColor,
            iconForegroundColor = iconForegroundColor,
            backgroundColor = backgroundColor
        )
    }

    private fun buildAction(parameters: Map<String, Any?>): AppScriptInfo {
        return ObjectMapperFactory.getObjectMapper()
            .convertValue(parameters["action"], AppScriptInfo::class.java)
    }

    private fun dispatch(
            content: InAppNotificationContent,
            style: InAppNotificationStyle,
            action: AppScriptInfo,
            duration: Int) {
        val bundle = buildBundle(
            content = content,
            style = style,
            action = action,
            duration = duration
        )
        sendBroadcast(bundle)
    }

    private fun buildBundle(
            content: InAppNotificationContent,
            style: InAppNotificationStyle,
            action: AppScriptInfo,
            duration: Int): Bundle {
        // These four keys carry the values; bundleOf throws IllegalArgumentException for a value
        // type that a Bundle cannot hold.
        return bundleOf(
            "data" to content,
            "notification_style" to style,
            "notification_action" to action,
            "notification_duration" to duration
        )
    }

    private fun sendBroadcast(data: Bundle) {
        // The action string is interned before it becomes the intent action.
        val intent = Intent(
            action().intern()
        )
        intent.putExtras(data)
        IntentBroadcaster.getInstance().send(intent)
    }

    /**
     * The action of the in-app notification broadcast, which PrireRoActivity's sheet registers under: a hidden
     * string, whose keys are empty in this tree (the guard: decode's first read of them).
     */
    fun action(): String = decode(byteArrayOf(), intArrayOf(), false)

    private fun log(message: String) {
        ErrorLogger.log(message)
    }

    // Rebuilds an encoded string from the character table; keys hold offset, length, shift and rotation
    private fun decode(data: ByteArray?, keys: IntArray, revert: Boolean): String {
        // The shared state object carries the loop index, which the reflective step call below
        // also receives.
        val state = DecodeState()
        // keys needs at least four elements, or these reads throw ArrayIndexOutOfBoundsException.
        val offset = keys[0]
        val length = keys[1]
        val shift = keys[2]
        val rotation = keys[3]
        var table = charTable
        // Each table character passes through a reflectively resolved one-int method, and the
        // results go into a new array, so charTable itself is left unchanged.
        if (table != null) {
            val size = table.size
            val mapped = CharArray(size)
            var i = 0
            while (i < size) {
                val value = try {
                    val mapperClass = ClassResolver.resolve(
                        AndroidCharacter.getMirror('0').code - 27,
                        Color.argb(0, 0, 0, 0).toChar(),
                        ExpandableListView.getPackedPositionType(0L) + 1165
                    ) as Class<*>
                    mapperClass.getMethod(charset(0, -1, 0), Int::class.javaPrimitiveType)
                        .invoke(null, table[i].code) as Char
                } catch (e: Throwable) {
                    // Unwraps the reflection wrapper so callers see the exception thrown by the
                    // invoked method itself.
                    throw e.cause ?: e
                }
                mapped[i] = value
                i++
            }
            table = mapped
        }
        var temp = CharArray(length)
        // Requires offset + length to be no larger than the table size; a null table makes
        // arraycopy throw NullPointerException.
        System.arraycopy(table, offset, temp, 0, length)
        // A null data array skips mixing; otherwise a data byte of 1 selects the first mixer and
        // any other byte selects the second, and each mixer combines the current character with
        // the previously decoded one.
        if (data != null) {
            val decoded = CharArray(length)
            state.index = 0
            var previous = '\u0000'
            while (state.index < length) {
                val position = state.index
                val current = temp[state.index]
                if (data[state.index].toInt() == 1) {
                    decoded[position] = try {
                        val mixerClass = ClassResolver.resolve(
                            android.os.Process.getGidForName("") + 40,
                            ((ViewConfiguration.getTouchSlop() shr 8) + 41802).toChar(),
                            1204 - TextUtils.indexOf("", "")
                        ) as Class<*>
                        mixerClass.getMethod(
                            charset(0, -1, nameTable.size),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                } else {
                    decoded[position] = try {
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val mixerClass = ClassResolver.resolve(
                            (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 2,
                            (54247 - ImageFormat.getBitsPerPixel(0)).toChar(),
                            1189 - Gravity.getAbsoluteGravity(0, 0)
                        ) as Class<*>
                        mixerClass.getMethod(
                            charset(0, -1, 3),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                        ).invoke(null, current.code, previous.code) as Char
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                }
                // Chains the output, so each character is mixed with the decoded result of the one
                // before it.
                previous = decoded[state.index]
                // The index changes only inside this reflective call, which receives state twice,
                // so the loop ends only if that call advances state.index.
                try {
                    val stepClass = ClassResolver.resolve(
                        2 - TextUtils.lastIndexOf("", '0', 0),
                        (Color.rgb(0, 0, 0) + 16814139).toChar(),
                        792 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                    ) as Class<*>
                    stepClass.getMethod(charset(0, -1, 7), Any::class.java, Any::class.java)
                        .invoke(null, state, state)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            temp = decoded
        }
        // Rotates left by rotation places, which must not exceed length: with length 5 and
        // rotation 2, "abcde" becomes "cdeab".
        if (rotation > 0) {
            val k = CharArray(length)
            System.arraycopy(temp, 0, k, 0, length)
            val part1 = length - rotation
            System.arraycopy(k, 0, temp, part1, rotation)
            System.arraycopy(k, rotation, temp, 0, part1)
        }
        // Reverses the characters, so "abc" becomes "cba".
        if (revert) {
            val revertedChars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                revertedChars[state.index] = temp[length - state.index - 1]
                state.index = state.index + 1
            }
            temp = revertedChars
        }
        // Subtracts keys[2], the same value as shift, from each code; for example, code 70 with
        // shift 3 becomes 67.
        if (shift > 0) {
            state.index = 0
            while (state.index < length) {
                temp[state.index] = (temp[state.index].code - keys[2]).toChar()
                state.index++
            }
        }
        return String(temp)
    }

    // Builds a method name from the name table
    private fun charset(indexChar: Byte, s: Short, i: Int): String {
        // With s = -1 the index starts at 3, and with indexChar 0 the size is 1, so the loop
        // writes one byte, i + 109, and returns before reading nameTable. A larger indexChar reads
        // nameTable from index s + 5 onward and subtracts each byte from the running value.
        var index = s + 4
        val size = indexChar * 2 + 1
        var value = i + 109
        val array = ByteArray(size)
        var position = 0
        while (true) {
            val next = position + 1
            array[position] = value.toByte()
            if (next == size) {
                // Masking with 0xff turns each stored byte back into 0 to 255; for example, 200 is
                // stored as -56 and read back as 200.
                return String(CharArray(size) { (array[it].toInt() and 0xff).toChar() })
            }
            index++
            val delta = nameTable[index]
            position = next
            value = -delta + value
        }
    }

    /**
     * Runs from the initialiser block; charTable becomes a zero-length array, so decode's
     * remapping loop has no characters to visit.
     */
    private fun init() {
        charTable = CharArray(0)
    }
}
