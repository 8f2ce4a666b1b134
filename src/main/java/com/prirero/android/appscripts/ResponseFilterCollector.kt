/*
 * Forwards the "response" entry of each upstream map to a downstream collector, then runs a
 * runtime check after every forwarded value. The check keeps a snapshot array and a timestamp in
 * static fields of reflectively resolved classes. A timestamp within 2001 clock units of the
 * current reading reuses the stored snapshot. Otherwise a new snapshot is built from a code
 * returned by a reflectively called method, and both fields are rewritten. Every class, field and
 * method name comes from the companion's decoding helpers, and the check throws when the first
 * ints of snapshot entries 0 and 1 differ.
 */
package com.prirero.android.appscripts

import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import o.ReflectionHelper

class ResponseFilterCollector(
    private val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    /**
     * A value that is not a Map throws ClassCastException at the cast. A missing or null
     * "response" entry is dropped and skips the check. The check runs only after the downstream
     * emit returns, so a downstream exception stops it.
     */
    override suspend fun emit(value: Any?) {
        val body = value as Map<String, Any?>
        val r = body["response"]
        if (r != null) {
            downstream.emit(r)
            checkIntegrity()
        }
    }

    // Runtime integrity check: reuses the cached snapshot while it is fresh, otherwise
    // rebuilds and stores it, then fails hard when the snapshot values disagree.
    private fun checkIntegrity() {
        val cached = try {
            // The arguments give 36, char 0 and 164 for usual runtime values (size 0, pid below
            // 2^22, mode 0). Every resolveClass call in this method folds its platform values to
            // this same triple. The same name arguments are used again when the timestamp is
            // written, so this reads that field.
            val lastCheck = (ReflectionHelper.resolveClass(
                View.resolveSize(0, 0) + 36,
                (Process.myPid() shr 22).toChar(),
                View.MeasureSpec.getMode(0) + 164
            ) as Class<*>)
                .getField(unpackName(stringTable[15].toInt(), stringTable[11], stringTable[15].toInt()))
                .getLong(null)
            // The value -1 means no timestamp is stored, which forces a rebuild.
            if (lastCheck == -1L) {
                false
            } else {
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(
                    ((ViewConfiguration.getFadingEdgeLength() shr 16) + 19).toByte(),
                    charArrayOf(),
                    (ViewConfiguration.getTouchSlop() shr 8) + 22,
                    clockName
                )
                val clock = Class.forName(clockName[0] as String)
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(
                    (42 - TextUtils.indexOf("", "", 0, 0)).toByte(),
                    charArrayOf(),
                    14 - ImageFormat.getBitsPerPixel(0),
                    methodName
                )
                // The snapshot counts as fresh while the stored time plus 2001 still reaches the
                // current reading. For example, a stored 10000 stays fresh at 12001 and is rebuilt
                // at 12002.
                lastCheck + 2001L >= (clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any reflective or decoding failure is replaced by a bare RuntimeException, and its
            // cause is dropped.
            throw RuntimeException()
        }

        val snapshot: Array<Any?>
        if (cached) {
            val maxVolume = AudioTrack.getMaxVolume()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // Only the signs of the volume and the friction matter here. Positive values yield 36
            // and char 0.
            val holder = ReflectionHelper.resolveClass(
                37 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1),
                (1 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1)).toChar(),
                (ViewConfiguration.getTapTimeout() shr 16) + 164
            ) as Class<*>
            // The name arguments (15, 33, 35) match the write further down, so a fresh check reads
            // back the snapshot stored by the last rebuild.
            snapshot = holder
                .getField(unpackName(stringTable[15].toInt(), stringTable[33], stringTable[35].toInt()))
                .get(null) as Array<Any?>
        } else {
            val code = try {
                val className = arrayOfNulls<Any>(1)
                val b = (byteTable[5] - 1).toByte()
                decodeBytes(b, b.toInt(), b.toShort(), className)
                val cls = Class.forName(className[0] as String)
                val b2 = byteTable[5]
                val methodName = arrayOfNulls<Any>(1)
                decodeBytes(b2, b2.toInt(), (b2 - 1).toByte().toShort(), methodName)
                // The resolved static method receives this collector, and its Int result selects
                // the snapshot.
                cls.getMethod(methodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                // This unwraps the reflection wrapper, so the invoked method's own exception
                // reaches the caller.
                throw e.cause ?: e
            }
            snapshot = try {
                val id = 36 - TextUtils.getTrimmedLength("")
                val uptimeMillis = SystemClock.uptimeMillis()
                (ReflectionHelper.resolveClass(
                    id,
                    ((if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) - 1).toChar(),
                    TextUtils.getOffsetBefore("", 0) + 164
                ) as Class<*>)
                    .getMethod(
                        unpackName(stringTable[11].toInt(), stringTable[15], (-stringTable[38]).toByte().toInt()),
                        Int::class.java
                    )
                    .invoke(null, code) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val holder = ReflectionHelper.resolveClass(
                36 - TextUtils.getOffsetAfter("", 0),
                KeyEvent.normalizeMetaState(0).toChar(),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 164
            ) as Class<*>
            // Stores the new snapshot where the cached branch reads it. This write must happen
            // before the timestamp write so that a fresh timestamp never points at an old
            // snapshot.
            holder.getField(unpackName(stringTable[15].toInt(), stringTable[33], stringTable[35].toInt()))
                .set(null, snapshot)
            // The current reading is taken after the snapshot is built, so the build time does not
            // shorten the 2001-unit window.
            val now = try {
                val b = (19 - (Process.myPid() shr 22)).toByte()
                val complexToFraction = TypedValue.complexToFraction(0, 0f, 0f)
                val size = 22 - (if (complexToFraction > 0f) 1 else if (complexToFraction == 0f) 0 else -1)
                val clockName = arrayOfNulls<Any>(1)
                decodeChars(b, charArrayOf(), size, clockName)
                val clock = Class.forName(clockName[0] as String)
                val b1 = (42 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toByte()
                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val size1 = (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1) + 14
                val methodName = arrayOfNulls<Any>(1)
                decodeChars(b1, charArrayOf(), size1, methodName)
                clock.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val clockHolder = ReflectionHelper.resolveClass(
                (ViewConfiguration.getPressedStateDuration() shr 16) + 36,
                (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                TextUtils.lastIndexOf("", '0') + 165
            ) as Class<*>
            // Writes the same field that the freshness test reads at the top of the method.
            clockHolder.getField(unpackName(stringTable[15].toInt(), stringTable[11], stringTable[15].toInt()))
                .set(null, now)
        }

        // Entries 0 and 1 must be IntArrays and entry 2 a String. Any other shape throws
        // ClassCastException.
        val expected = (snapshot[1] as IntArray)[0]
        val actual = (snapshot[0] as IntArray)[0]
        if (actual != expected) {
            arrayListOf<String>().add(snapshot[2] as String)
            // A negative count throws NegativeArraySizeException here. A count of 0 makes the
            // write below throw on index -1.
            val values = IntArray(actual)
            val last = actual - 1
            values[last] = 1
            // actual × (actual − 1) is a product of consecutive integers, so it is even and the
            // index is always -1. For example, 3 gives 3 × 2 % 2 − 1 = −1, so an
            // ArrayIndexOutOfBoundsException is thrown before any Toast is built.
            Toast.makeText(null, values[actual * last % 2 - 1], 1).show()
        }
    }

    companion object {
        /**
         * Source of the differences read by unpackName. Its entries also supply that helper's
         * arguments.
         */
        val stringTable = byteArrayOf()
        val keyBias = 195
        private var byteTable = byteArrayOf()
        val keyOffset = 96
        private var charTable = charArrayOf()
        /**
         * XORed with the same 64-bit constant as the grid, this yields the grid side used by
         * decodeChars.
         */
        private var keyChar = '\ufe42'

        // Decodes a name from running differences over [stringTable].
        private fun unpackName(state: Int, step: Byte, last: Int): String {
            // Output length is step × 3 + 28, so step 0 gives 28 bytes. The first byte is state ×
            // 17 + 65.
            val len = step * 3 + 28
            var code = state * 17 + 65
            // Reading starts one past this position. For example, last 0 begins at index 64.
            var pos = 63 - last * 3
            val table = stringTable
            val dst = ByteArray(len)
            val end = len - 1
            var idx = 0
            while (true) {
                dst[idx] = code.toByte()
                if (idx == end) break
                pos++
                val b1 = table[pos]
                idx++
                code = code - b1 - 1
            }
            return String(dst, charset("ISO-8859-1"))
        }

        // Decodes a name from running differences over [byteTable].
        private fun decodeBytes(type: Byte, state: Int, step: Short, results: Array<Any?>) {
            // Output length is 16 − 3 × step. A step of 6 or more gives a size of zero or less,
            // and ByteArray then throws.
            val size = 16 - step * 3
            val table = byteTable
            var pos = 19 - type * 15
            var code = 106 - state
            val dst = ByteArray(size)
            val end = size - 1
            var idx = 0
            while (true) {
                dst[idx] = code.toByte()
                if (idx == end) break
                idx++
                val b1 = table[pos]
                pos++
                code = code - b1 + 2
            }
            results[0] = String(dst, charset("ISO-8859-1"))
        }

        // Decodes a name by pair-wise substitution over the key grid in [charTable].
        private fun decodeChars(type: Byte, sources: CharArray, size: Int, results: Array<Any?>) {
            // Each grid cell is unmasked by XOR with a fixed 64-bit constant, keeping the low 16
            // bits.
            val ke = charTable.map {
                (it.code.toLong() xor 0x65443B8EAE4FFE47L).toInt().toChar()
            }.toCharArray()
            val mod = (keyChar.code.toLong() xor 0x65443B8EAE4FFE47L).toInt().toChar().code
            val dst1 = CharArray(size)
            val end: Int
            // With an odd size, the trailing unpaired char is only shifted down by type.
            if (size % 2 != 0) {
                end = size - 1
                dst1[end] = (sources[end].code - type).toChar()
            } else {
                end = size
            }
            if (end > 1) {
                var idx = 0
                while (idx < end) {
                    val v1 = sources[idx].code
                    val v2 = sources[idx + 1].code
                    // Identical pairs bypass the grid and are shifted by type.
                    if (v1 == v2) {
                        dst1[idx] = (v1 - type).toChar()
                        dst1[idx + 1] = (v2 - type).toChar()
                    } else {
                        // A code maps to a cell as (row, column) = (code / mod, code % mod). With
                        // mod 5, code 7 maps to (1, 2).
                        var pos1 = (v1 / mod) to (v1 % mod)
                        var pos2 = (v2 / mod) to (v2 % mod)
                        when {
                            // For a shared column, each row moves up one with wraparound. With mod
                            // 5, (1, 2) and (2, 2) become cells 2 and 7.
                            pos1.second == pos2.second -> {
                                pos1 = (pos1.first + mod - 1) % mod to pos1.second
                                pos2 = (pos2.first + mod - 1) % mod to pos2.second
                                dst1[idx] = ke[pos1.first * mod + pos1.second]
                                dst1[idx + 1] = ke[pos2.first * mod + pos2.second]
                            }
                            // For a shared row, each column moves left one with wraparound.
                            pos1.first == pos2.first -> {
                                pos1 = pos1.first to (pos1.second + mod - 1) % mod
                                pos2 = pos2.first to (pos2.second + mod - 1) % mod
                                dst1[idx] = ke[pos1.first * mod + pos1.second]
                                dst1[idx + 1] = ke[pos2.first * mod + pos2.second]
                            }
                            else -> {
                                // Otherwise the two cells swap columns, taking the opposite
                                // corners of their rectangle.
                                dst1[idx] = ke[pos1.first * mod + pos2.second]
                                dst1[idx + 1] = ke[pos2.first * mod + pos1.second]
                            }
                        }
                    }
                    idx += 2
                }
            }
            var idx = 0
            while (idx < size) {
                // A final XOR with 0x359a is applied to every char, including the unpaired and
                // shifted ones.
                dst1[idx] = (dst1[idx].code xor 0x359a).toChar()
                idx++
            }
            results[0] = String(dst1)
        }
    }

}
