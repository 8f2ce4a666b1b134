/*
 * Models a feed channel made of a preposition and a name, built by Jackson through the
 * JsonProperty-annotated constructor parameters, which default to empty strings. Value behaviour
 * comes from hand-written equals, hashCode, toString and component functions. Before copy builds a
 * new instance, it runs a reflective check. It reads a timestamp and a state table from classes
 * resolved through ReflectionHelper, and refreshes both when the timestamp is -1 or too old. The
 * companion object holds the byte table and decoder flags that decodeName and decodeString use to
 * produce the field, class and method names for those reflective calls.
 */
package com.prirero.android.modules.feed.data

import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.fasterxml.jackson.annotation.JsonProperty
import o.ReflectionHelper
import o.DecodeState as Worker

class FeedChannel(
    @JsonProperty("preposition") val preposition: String = "",
    @JsonProperty("name") val name: String = ""
) {
    /**
     * Lets callers destructure the object in declaration order, so val (p, n) = channel puts the
     * preposition in p and the name in n.
     */
    operator fun component1(): String = preposition

    operator fun component2(): String = name

    // Reads a reflectively resolved state table before copying; a mismatch in it triggers a toast.
    @Suppress("UNCHECKED_CAST")
    fun copy(
        @JsonProperty("preposition") preposition: String = this.preposition,
        @JsonProperty("name") name: String = this.name
    ): FeedChannel {
        // stale is true when the stored long is -1, or when the clock reading exceeds it by more
        // than 1880. Any exception during lookup or invocation is replaced by a bare
        // RuntimeException, so the original cause is not kept.
        val stale = try {
            val lastCheck = (ReflectionHelper.resolve(
                KeyEvent.getDeadChar(0, 0) + 36,
                Color.green(0).toChar(),
                163 - ExpandableListView.getPackedPositionChild(0L)
            ) as Class<*>).getField(
                decodeName(encryptedBytes[11].toInt(), encryptedBytes[35], encryptedBytes[11].toShort())
            ).getLong(null)
            if (lastCheck == -1L) {
                true
            } else {
                val className = arrayOfNulls<Any>(1)
                // decodeString writes its result into slot 0 of the one-element array, which is
                // then cast to String and loaded with Class.forName.
                decodeString(null, byteArrayOf(), (ViewConfiguration.getLongPressTimeout() shr 16) + 127, null, className)
                val clock = Class.forName(className[0] as String)
                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val methodName = arrayOfNulls<Any>(1)
                decodeString(
                    null,
                    byteArrayOf(),
                    (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 126,
                    null,
                    methodName
                )
                // Worked case: with lastCheck 1000, a clock reading of 2881 counts as stale and
                // 2880 does not, because the comparison is strict.
                lastCheck + 1880L < (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        val state: Array<Any?>
        // On the fresh path the state array is reused exactly as held in the static field, with no
        // re-creation.
        if (!stale) {
            val holder = ReflectionHelper.resolve(
                36 - KeyEvent.keyCodeFromString(""),
                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                TextUtils.indexOf("", '0') + 165
            ) as Class<*>
            state = holder.getField(
                decodeName(encryptedBytes[11].toInt(), encryptedBytes[15], encryptedBytes[15].toShort())
            ).get(null) as Array<Any?>
        } else {
            // The preposition's length is the single int argument of the factory method, so an
            // empty preposition passes 0.
            val length = preposition.length
            state = try {
                val factory = ReflectionHelper.resolve(
                    36 - TextUtils.indexOf("", ""),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 164
                ) as Class<*>
                val flag = encryptedBytes[15]
                factory.getMethod(
                    decodeName(flag.toInt(), (flag.toInt() or 0xb).toByte(), encryptedBytes[33].toShort()),
                    Int::class.javaPrimitiveType
                ).invoke(null, length) as Array<Any?>
            } catch (e: Throwable) {
                // Reflective invocation wraps failures, so the underlying cause is rethrown when
                // one exists and the wrapper itself otherwise.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val minVolume = AudioTrack.getMinVolume()
            val holder = ReflectionHelper.resolve(
                35 - ExpandableListView.getPackedPositionChild(0L),
                (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 164
            ) as Class<*>
            // The new array is stored before the clock is read. If that read fails, the new state
            // stays in place while the old timestamp remains.
            holder.getField(
                decodeName(encryptedBytes[11].toInt(), encryptedBytes[15], encryptedBytes[15].toShort())
            ).set(null, state)
            val now = try {
                val maxVolume = AudioTrack.getMaxVolume()
                val className = arrayOfNulls<Any>(1)
                decodeString(
                    null,
                    byteArrayOf(),
                    (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 126,
                    null,
                    className
                )
                val clock = Class.forName(className[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeString(null, byteArrayOf(), 127 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), null, methodName)
                clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val clockHolder = ReflectionHelper.resolve(
                36 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                TextUtils.indexOf("", "", 0, 0).toChar(),
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 164
            ) as Class<*>
            // Recording the time here means a later copy within 1880 of it takes the cached branch
            // instead of rebuilding the state.
            clockHolder.getField(
                decodeName(encryptedBytes[11].toInt(), encryptedBytes[35], encryptedBytes[11].toShort())
            ).set(null, now)
        }

        // The state array must hold IntArray values at indices 0 and 1 and a String at index 2.
        // Only element 0 of each IntArray is compared.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(state[2] as String)
            val values = IntArray(actual)
            val last = actual - 1
            values[last] = 1
            // The index is actual*(actual-1)%2 - 1. A product of two consecutive integers is even,
            // so the index is -1 for every actual; for example, actual 3 gives 6%2-1 = -1.
            Toast.makeText(null, values[actual * last % 2 - 1], 1).show()
        }
        // On every path that gets this far, the result is a new instance carrying the supplied
        // arguments; the receiver is not changed.
        return FeedChannel(preposition, name)
    }

    /**
     * Two channels are equal only when both strings match by value, which keeps equals consistent
     * with hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FeedChannel) {
            return false
        }
        if (preposition != other.preposition) {
            return false
        }
        if (name != other.name) {
            return false
        }
        return true
    }

    /**
     * Combines the two string hashes with multiplier 31; for example, hashes 2 and 5 give 2*31+5 =
     * 67.
     */
    override fun hashCode(): Int = preposition.hashCode() * 31 + name.hashCode()

    override fun toString(): String = "FeedChannel(preposition=$preposition, name=$name)"

    companion object {
        @JvmField
        val encryptedBytes = byteArrayOf()

        @JvmField
        val keySeed = 113

        /**
         * Set only by resetDecoder and combined with the long constant in decodeString to form the
         * subtraction key.
         */
        private var tableKey = 0
        /**
         * When true, decodeString reads the byte input and ignores the char and int inputs.
         */
        private var useByteInput = false
        private var useCharInput = false
        /**
         * Holds the lookup table, which decodeString XOR-decodes on every call before indexing
         * into it.
         */
        private var alphabet: CharArray? = null

        /**
         * Runs once at class initialization, so the flags, alphabet and key are set before the
         * first decode call.
         */
        init {
            resetDecoder()
        }

        private fun resetDecoder() {
            useByteInput = true
            alphabet = charArrayOf()
            useCharInput = true
            tableKey = 1183304964
        }

        // Builds a name from the encrypted byte table, one running difference per byte.
        private fun decodeName(valueSeed: Int, offsetSeed: Byte, lengthSeed: Short): String {
            // Each seed maps linearly to a parameter. For example, offsetSeed 2 starts reading at
            // index 10, valueSeed 1 gives a first value of 65, and lengthSeed 10 gives a length of
            // 4.
            val start = offsetSeed * 3 + 4
            var value = 82 - valueSeed * 17
            val length = 34 - lengthSeed * 3
            val bytes = encryptedBytes
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            var position: Int
            if (bytes == null) {
                position = start + 1
                value = start + -value - 1
                index = 0
            } else {
                index = 0
                position = start
            }
            // Each next value is the previous value minus the table byte and minus 1. For example,
            // 65 followed by byte 3 gives 61. Each byte is masked to 0..255 before it becomes a
            // char.
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    return String(result.map { (it.toInt() and 0xff).toChar() }.toCharArray())
                }
                index++
                val step = bytes[position]
                position++
                value = value + -step - 1
            }
        }

        // Decodes reversed table indices from one of the inputs and stores the string in out[0].
        private fun decodeString(chars: CharArray?, bytes: ByteArray?, offset: Int, ints: IntArray?, out: Array<Any?>) {
            // Worker carries the loop index and length shared by the three input modes.
            val worker = Worker()
            var table = alphabet
            if (table != null) {
                val length = table.size
                val decoded = CharArray(length)
                for (position in 0 until length) {
                    // Each table char is XORed with the low bits of the long constant, and the
                    // decoded copy replaces the field's table locally.
                    decoded[position] = (table[position].code.toLong() xor 0x62d9539d4687cc24L).toInt().toChar()
                }
                table = decoded
            }
            // The key keeps only the low 32 bits of tableKey XOR the constant, and it is
            // subtracted from every looked-up char.
            val key = (0x62d9539d4687cc24L xor tableKey.toLong()).toInt()
            // Byte mode is checked first, then char mode, and int mode runs only when both flags
            // are false. Byte input adds offset to the table index; the other two subtract it.
            if (useByteInput) {
                worker.length = bytes!!.size
                val result = CharArray(worker.length)
                worker.index = 0
                while (worker.index < worker.length) {
                    // Input is read back to front. For a three-element input, result[0] comes from
                    // input[2] and result[2] from input[0].
                    result[worker.index] = (table!![bytes[worker.length - 1 - worker.index] + offset].code - key).toChar()
                    worker.index++
                }
                out[0] = String(result)
                return
            }
            if (useCharInput) {
                worker.length = chars!!.size
                val result = CharArray(worker.length)
                worker.index = 0
                while (worker.index < worker.length) {
                    result[worker.index] = (table!![chars[worker.length - 1 - worker.index].code - offset].code - key).toChar()
                    worker.index++
                }
                out[0] = String(result)
                return
            }
            worker.length = ints!!.size
            val result = CharArray(worker.length)
            worker.index = 0
            while (worker.index < worker.length) {
                result[worker.index] = (table!![ints[worker.length - 1 - worker.index] - offset].code - key).toChar()
                worker.index++
            }
            out[0] = String(result)
        }
    }
}
