/*
 * Holds a menu entry's label, parameter map and path as bound from JSON, with hand-written
 * destructuring, copy, equality, hashing and text form. Before returning the label, component1
 * runs a check: it reads a cached timestamp and a state array from static fields found through
 * reflection, rebuilds and stores both when the cache is missing or too old, then compares two
 * ints from that state. The companion holds four key chars, three byte tables and decoders that
 * turn them into the class, method and field names used in those lookups. The cached fields are
 * static, so one call that refreshes them serves every instance.
 */
package com.prirero.android.modules.feed.data

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import com.fasterxml.jackson.annotation.JsonProperty
import o.OverwritingInputMerger
import o.`RealImageLoader$enqueue$job$1`

/**
 * The constructor arguments carry the JSON property names "label", "params" and "path", and each
 * one has an empty default. The class is not a data class, so the component, copy, equals,
 * hashCode and toString members below are written out by hand.
 */
class FeedContextualMenuAction(
    @JsonProperty("label") val label: String = "",
    @JsonProperty("params") val params: Map<String?, Any?> = HashMap(),
    @JsonProperty("path") val path: String = ""
) {

    // Checks the cached integrity state before handing out the label; a mismatch ends in a deliberate crash.
    @Suppress("UNCHECKED_CAST")
    operator fun component1(): String {
        // The state array must have an IntArray at index 0 and another at index 1, because the
        // first element of each is compared near the end.
        val state: Array<Any?>
        // upToDate is true only when a timestamp is cached and that timestamp plus 2002 is at
        // least the current value from the decoded clock method. For example, a cached 10000 with
        // a clock of 11500 gives 12002 >= 11500, so the cache is reused, while a clock of 12003
        // forces a rebuild.
        val upToDate = try {
            val holderLength = TextUtils.indexOf("", "", 0, 0) + 34
            val holderKey = Color.alpha(0).toChar()
            // The sign of minVolume, turned into 1, 0 or -1, moves the third argument away from
            // 200. A different result from this call selects a different class.
            val minVolume = AudioTrack.getMinVolume()
            val timeHolder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                holderLength, holderKey,
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 200
            ) as Class<*>
            // The timestamp field's name uses the negated element 6 of table A as all three keys.
            // The state field further down uses that element plus one, so the two field names
            // differ.
            val timeFieldKey = (-encodedTableA[6]).toByte()
            val timestamp = timeHolder.getField(
                decodeTableA(timeFieldKey.toInt(), timeFieldKey.toShort(), timeFieldKey.toInt())
            ).getLong(null)
            // A stored -1 means no timestamp has been recorded yet, which always leads to a
            // rebuild.
            if (timestamp == -1L) {
                false
            } else {
                val clockClassLength = 22 - TextUtils.indexOf("", "", 0, 0)
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(clockClassLength, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val minVolume1 = AudioTrack.getMinVolume()
                val clockMethodLength = 15 - (if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(clockMethodLength, charArrayOf(), clockMethodName)
                timestamp + 2002L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any failure while reading the cache becomes a bare RuntimeException, and the
            // original cause is lost.
            throw RuntimeException()
        }
        // When the cache is fresh, the stored state array is read back as it is, without computing
        // it again.
        if (upToDate) {
            val stateHolder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                34 - Color.blue(0), (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                (ViewConfiguration.getTapTimeout() shr 16) + 200
            ) as Class<*>
            val stateFieldKey = (encodedTableA[6] + 1).toByte()
            state = stateHolder.getField(
                decodeTableA(stateFieldKey.toInt(), stateFieldKey.toShort(), stateFieldKey.toInt())
            ).get(null) as Array<Any?>
        } else {
            // On the rebuild path, a Context is fetched through a decoded static method. If it
            // comes back null, the label is returned unchecked and nothing is cached, so the next
            // call tries the rebuild again.
            val contextClassLength = 26 - (Process.myPid() shr 22)
            val contextClassName = arrayOfNulls<Any>(1)
            decodeChars(contextClassLength, charArrayOf(), contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val contextMethodLength = KeyEvent.getDeadChar(0, 0) + 18
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeChars(contextMethodLength, charArrayOf(), contextMethodName)
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return label
            }
            // The hash comes from a static method that takes an Object and is called with this
            // instance. Its Int result feeds the state computation as the second argument.
            val hash = try {
                val hashArgs = arrayOf<Any?>(this)
                val classKey = encodedTableC[25]
                val classLength = encodedTableC[9]
                val hashClassName = arrayOfNulls<Any>(1)
                decodeTableC(classKey, classKey.toShort(), classLength.toShort(), hashClassName)
                val hashClass = Class.forName(hashClassName[0] as String)
                val methodKey = encodedTableC[9]
                val methodOffset = (-encodedTableC[31]).toByte()
                val methodLength = encodedTableC[9]
                val hashMethodName = arrayOfNulls<Any>(1)
                decodeTableC(methodKey, methodOffset.toShort(), methodLength.toShort(), hashMethodName)
                hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, *hashArgs) as Int
            } catch (e: Throwable) {
                // Reflection wraps an exception thrown by the invoked method, so the cause is
                // rethrown when present. An exception with no cause is rethrown unchanged.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            state = try {
                // The arguments must match parameterTypes position for position: the context
                // first, then the hash and the constant 4, both as primitive ints.
                val stateArgs = arrayOfNulls<Any>(3)
                stateArgs[2] = 4
                stateArgs[1] = hash
                stateArgs[0] = context
                val classKey = (encodedTableB[32] - 1).toByte()
                val classLength = encodedTableB[32]
                val stateClass = Class.forName(decodeTableB(classKey.toShort(), classLength, classLength))
                val methodKey = encodedTableB[32]
                val methodLength = (methodKey - 1).toByte()
                val stateMethodName = decodeTableB(methodKey.toShort(), methodLength, methodLength)
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val typeKey = (-encodedTableC[32]).toByte()
                val typeLength = encodedTableC[25]
                val typeName = arrayOfNulls<Any>(1)
                // The offset key is the fixed value 37, not taken from a table like the other
                // keys.
                decodeTableC(typeKey, 37.toShort(), typeLength.toShort(), typeName)
                parameterTypes[0] = Class.forName(typeName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                stateClass.getMethod(stateMethodName, *parameterTypes).invoke(null, *stateArgs) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The new state is stored before the timestamp. If reading the clock fails after that,
            // the old timestamp stays in place and the next call rebuilds again.
            val stateHolder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                34 - View.resolveSizeAndState(0, 0, 0), (-1 - Process.getGidForName("")).toChar(),
                TextUtils.getOffsetAfter("", 0) + 200
            ) as Class<*>
            val stateFieldKey = (encodedTableA[6] + 1).toByte()
            stateHolder.getField(
                decodeTableA(stateFieldKey.toInt(), stateFieldKey.toShort(), stateFieldKey.toInt())
            ).set(null, state)
            // The clock method is found the same way as the one in the freshness test, so the
            // stored time and the later comparison use the same clock.
            val now = try {
                val clockClassLength = 21 - TextUtils.indexOf("", '0', 0)
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(clockClassLength, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodLength = 14 - Process.getGidForName("")
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(clockMethodLength, charArrayOf(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val holderLength = ImageFormat.getBitsPerPixel(0) + 35
            val holderKey = (ViewConfiguration.getJumpTapTimeout() shr 16).toChar()
            val length = PointF.length(0.0f, 0.0f)
            val timeHolder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                holderLength, holderKey,
                200 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
            ) as Class<*>
            // This field name is decoded with the same keys as the one read at the top, so the
            // next call finds this timestamp.
            val timeFieldKey = (-encodedTableA[6]).toByte()
            timeHolder.getField(
                decodeTableA(timeFieldKey.toInt(), timeFieldKey.toShort(), timeFieldKey.toInt())
            ).set(null, now)
        }
        // The check passes when the first element of state[1] equals the first element of
        // state[0]; in that case the label is returned directly.
        val reference = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != reference) {
            // On a mismatch, the state array is passed first to a static
            // RemoteActionCompatParcelizer method and then to an IconCompatParcelizer method. Each
            // one sits on a class chosen through IconCompatParcelizer, and their results are
            // collected in list, in that order.
            val list = ArrayList<Any?>()
            val first = try {
                val reportArgs = arrayOf<Any?>(state)
                (`RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                    KeyEvent.getDeadChar(0, 0) + 17, (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 1640
                ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *reportArgs)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(first)
            val second = try {
                val reportArgs = arrayOf<Any?>(state)
                (`RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                    KeyEvent.getModifierMetaStateMask().toByte() + 18,
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    (KeyEvent.getMaxKeyCode() shr 16) + 1640
                ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                    .invoke(null, *reportArgs)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(second)
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
        return label
    }

    /**
     * Unlike component1, this accessor and component3 return their fields directly, with no check.
     */
    operator fun component2(): Map<String?, Any?> {
        return params
    }

    operator fun component3(): String {
        return path
    }

    /**
     * Any argument left out keeps this instance's value. The result is always a new instance, even
     * when nothing changes.
     */
    fun copy(
        @JsonProperty("label") label: String = this.label,
        @JsonProperty("params") params: Map<String?, Any?> = this.params,
        @JsonProperty("path") path: String = this.path
    ): FeedContextualMenuAction {
        return FeedContextualMenuAction(label, params, path)
    }

    /**
     * All three fields are compared with ==, so params counts as equal when the maps hold equal
     * entries.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FeedContextualMenuAction) {
            return false
        }
        if (label != other.label) {
            return false
        }
        if (params != other.params) {
            return false
        }
        if (path != other.path) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // This combines the same three fields as equals with the multiplier 31, so equal instances
        // always get the same hash.
        return (label.hashCode() * 31 + params.hashCode()) * 31 + path.hashCode()
    }

    override fun toString(): String {
        return "FeedContextualMenuAction(label=$label, params=$params, path=$path)"
    }

    companion object {
        const val tableKey = 139

        /**
         * All four keys are zero until the companion's init block runs initKeys. That block runs
         * when the companion loads, before any decoder can read the keys.
         */
        private var keyAudio: Char = '\u0000'
        private var keyRead: Char = '\u0000'
        private var keyRemote: Char = '\u0000'
        private var keyWrite: Char = '\u0000'

        init {
            initKeys()
        }

        private fun initKeys() {
            keyRemote = '\u8e1b'
            keyWrite = '\ub284'
            keyAudio = '\u7803'
            keyRead = '\u8003'
        }

        /**
         * Only the low 16 bits of the 64-bit constant survive the cast to Char, so the result is
         * always in 0..65535. A key code of 0 gives 0x33C5.
         */
        private fun mask(key: Char): Int {
            return (key.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code
        }

        // Decodes pairs of chars into a string of the given length, written to out[0].
        private fun decodeChars(length: Int, encoded: CharArray, out: Array<Any?>) {
            // The merger's RemoteActionCompatParcelizer field serves as the loop index into
            // encoded and decoded.
            val merger = OverwritingInputMerger()
            val decoded = CharArray(encoded.size)
            merger.RemoteActionCompatParcelizer = 0
            val pair = CharArray(2)
            // The input is handled two chars at a time. An encoded array of odd length would read
            // one past its end.
            while (merger.RemoteActionCompatParcelizer < encoded.size) {
                pair[0] = encoded.get(
                    merger.RemoteActionCompatParcelizer
                )
                pair[1] = encoded.get(
                    merger.RemoteActionCompatParcelizer + 1
                )
                // Each pair goes through 16 rounds. In each round the second char is reduced using
                // the first char and keyRead and keyWrite, then the first char is reduced using
                // the new second char and keyAudio and keyRemote. sum starts at 58224 and drops by
                // 40503 after every round, using Int arithmetic.
                var sum = 58224
                var round: Int = 0
                while (round < 16) {
                    pair[1] =
                        (pair[1].code - ((pair[0].code + sum) xor ((pair[0].code shl 4) + mask(keyRead))
                                xor ((pair[0].code ushr 5) + mask(keyWrite)))).toChar()
                    pair[0] =
                        (pair[0].code - ((pair[1].code + sum) xor ((pair[1].code shl 4) + mask(keyAudio))
                                xor ((pair[1].code ushr 5) + mask(keyRemote)))).toChar()
                    sum -= 40503
                    round += 1
                }
                decoded[merger.RemoteActionCompatParcelizer] = pair[0]
                decoded[merger.RemoteActionCompatParcelizer + 1] = pair[1]
                merger.RemoteActionCompatParcelizer += 2
            }
            // Only the first length chars become the string, so length must not exceed the size of
            // encoded.
            out[0] = String(
                decoded, 0, length
            )
        }

        @JvmField
        val encodedTableB = byteArrayOf()
        const val encodedTableBLength = 110
        /**
         * Table B is decoded as a running sum. The first byte is valueKey*8+111, and each later
         * byte adds the table byte at the next index, starting at 36 - offsetKey*32. For example,
         * lengthKey 0 and offsetKey 0 give 5 bytes built from table indices 36 to 39. The bytes
         * are read as ISO-8859-1.
         */
        private fun decodeTableB(valueKey: Short, offsetKey: Byte, lengthKey: Byte): String {
            var index = 35 - offsetKey * 32
            var value = valueKey * 8 + 111
            val size = lengthKey * 28 + 5
            val decoded = ByteArray(size)
            val last = size - 1
            var position: Int
            if (encodedTableB == null) {
                value += index
                position = 0
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                val next = position + 1
                if (position == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                index += 1
                value = encodedTableB[index] + value
                position = next
            }
        }

        @JvmField
        val encodedTableA = byteArrayOf()
        const val encodedTableALength = 197
        /**
         * Table A works the same way, but the index is read before it is incremented. So offsetKey
         * 1 starts reading at index 4, the first byte is 119 - valueKey*46, and lengthKey 1 yields
         * 20 bytes.
         */
        private fun decodeTableA(offsetKey: Int, valueKey: Short, lengthKey: Int): String {
            var value = 119 - valueKey * 46
            var index = 23 - offsetKey * 19
            val size = lengthKey * 15 + 5
            val decoded = ByteArray(size)
            val last = size - 1
            var position: Int
            if (encodedTableA == null) {
                value = index + last
                index += 1
                position = 0
            } else {
                position = 0
            }
            while (true) {
                decoded[position] = value.toByte()
                if (position == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                position += 1
                val step = encodedTableA[index]
                index += 1
                value = step + value
            }
        }

        /**
         * Unlike tables A and B, this table is a private var.
         */
        private var encodedTableC = byteArrayOf()
        /**
         * Here each byte subtracts the next table byte plus 4 from the previous one, and reading
         * starts at 41 - offsetKey. The size is 23 - lengthKey*7, so lengthKey 2 gives 9 bytes,
         * and any lengthKey above 3 makes the size negative, which makes the allocation throw.
         */
        private fun decodeTableC(valueKey: Byte, offsetKey: Short, lengthKey: Short, out: Array<Any?>) {
            val size = 23 - lengthKey * 7
            var value = 106 - valueKey
            var index = 40 - offsetKey
            val decoded = ByteArray(size)
            var position: Int
            if (encodedTableC == null) {
                value = index - size - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                decoded[position] = value.toByte()
                index += 1
                if (next == size) {
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                val step = encodedTableC[index]
                position = next
                value = value - step - 4
            }
        }
    }
}
