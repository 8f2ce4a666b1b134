/*
 * Sends a GET request for the configured endpoint, but only after a reflective state check that
 * may stop the call. The check reads a stored long through reflection and compares it with a fresh
 * reading. It then either reuses a state array held in a static field, or rebuilds that array and
 * writes both the array and the reading back. Field, class and method names are built at run time
 * by the companion's table decoders. If the first ints of the state's first two entries differ,
 * two more reflective calls receive the state before the method throws.
 */
package com.prirero.android.bottombar.data

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast

import java.util.ArrayList

import o.`RealImageLoader$enqueue$job$1`
import o.WorkerParameters
import o.EventRepository
import o.ErrorReporter

class BadgeLoader(
    private val api: EventRepository,
    private val endpoint: String,
    private val additionalHeaders: Map<String, String>,
    private val cache: Boolean
) {

    // Reflective state check; when the two stored values differ it ends in a deliberate crash.
    private fun prepare() {
        // Decides whether the state array is rebuilt. It becomes true when the stored long is -1,
        // or when the current reading is more than 1950 above it.
        var refresh = false
        try {
            val storedHolder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                33 - TextUtils.indexOf("", '0', 0),
                (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                200 - View.MeasureSpec.getSize(0)
            ) as Class<*>
            val index = (-nameTable[6]).toByte()
            val count = nameTable[6]
            // The field name comes from nameTable using entry 6 and its negation. The write at the
            // end of the rebuild branch uses the same arguments, so it updates this same field.
            val storedValue = storedHolder.getField(decodeName(index.toShort(), count.toShort(), (count - 1).toByte().toInt()))
                .getLong(null)
            if (storedValue == -1L) {
                refresh = true
            } else {
                val decodedClass = Class.forName(decodeChars(false, intArrayOf(), byteArrayOf()))
                // Example: stored 1000 and current 3000 give 2950 < 3000, so the state is rebuilt.
                // Stored 2000 and current 3000 give 3950, so the cached state is kept.
                if (storedValue + 1950L < (decodedClass.getDeclaredMethod(decodeChars(true, intArrayOf(), byteArrayOf()))
                        .invoke(null) as Long)) {
                    refresh = true
                }
            }
        } catch (e: Exception) {
            // Any failure during this check becomes a bare RuntimeException, and the original
            // cause is dropped.
            throw RuntimeException()
        }

        val state: Array<*>
        // Without a refresh, the array saved by an earlier rebuild is read back from a static
        // field.
        if (!refresh) {
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val stateHolder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                34 - (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1),
                TextUtils.indexOf("", "", 0).toChar(),
                199 - TextUtils.indexOf("", '0')
            ) as Class<*>
            state = stateHolder.getField(decodeName(18, (nameTable[6] - 1).toByte().toShort(), nameTable[6].toInt()))
                .get(null) as Array<*>
        } else {
            val providerClass = Class.forName(decodeChars(true, intArrayOf(), byteArrayOf()))
            // The Context comes from a static no-argument method on a class resolved by name. A
            // missing context makes prepare return early, skipping the state comparison, and load
            // then goes on to its request.
            var context = providerClass.getMethod(decodeChars(true, intArrayOf(), byteArrayOf())).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                return
            }
            val checkValue = try {
                // This loader instance is the only argument to the static helper that yields
                // checkValue.
                val args = arrayOf<Any?>(this)
                val first = reflectionTable[25]
                val helperClass = Class.forName(decodeReflectionName(first.toInt(), first.toInt(), first))
                val methodName = decodeReflectionName(reflectionTable[7].toInt(), reflectionTable[31].toInt(), reflectionTable[25])
                helperClass.getMethod(methodName, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                // Reflective calls wrap callee exceptions in InvocationTargetException. Rethrowing
                // the cause surfaces the callee's own exception instead.
                throw e.cause ?: e
            }
            // The new state comes from a static method called with (context, checkValue, 4). The
            // parameter types are a decoded class followed by two primitive ints, in the same
            // order as args.
            state = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = checkValue
                args[0] = context
                val first = classTable[29]
                val targetClass = Class.forName(decodeClassName(first, first.toShort(), classTable[41]))
                val second = classTable[41]
                val methodName = decodeClassName(second, second.toShort(), classTable[29])
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                parameterTypes[0] = Class.forName(decodeReflectionName(reflectionTable[32].toInt(), 37, reflectionTable[7]))
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                targetClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val stateHolder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                34 - View.MeasureSpec.getSize(0),
                View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                200 - KeyEvent.keyCodeFromString("")
            ) as Class<*>
            // Saving the rebuilt array in the static field lets later calls that skip the rebuild
            // read it back.
            stateHolder.getField(decodeName(18, (nameTable[6] - 1).toByte().toShort(), nameTable[6].toInt())).set(null, state)
            // This is taken again after the rebuild, so the stored value reflects the time of this
            // refresh for the next comparison.
            val currentValue = try {
                val decodedClass = Class.forName(decodeChars(false, intArrayOf(), byteArrayOf()))
                decodedClass.getDeclaredMethod(decodeChars(true, intArrayOf(), byteArrayOf())).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val storedHolder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                TextUtils.getOffsetBefore("", 0) + 34,
                (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                200 - (android.os.Process.myPid() shr 22)
            ) as Class<*>
            val valueIndex = (-nameTable[6]).toByte()
            val valueCount = nameTable[6]
            storedHolder.getField(decodeName(valueIndex.toShort(), valueCount.toShort(), (valueCount - 1).toByte().toInt()))
                .set(null, currentValue)
        }

        // The state must hold at least two IntArray entries. Only element 0 of entries 0 and 1 is
        // compared.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            val results = ArrayList<Any?>()
            // Both reflective calls receive the whole state array as a single Object[] argument.
            // Their results are only added to the local list.
            val firstResult = try {
                (`RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                    17 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    TextUtils.indexOf("", "").toChar(),
                    Color.argb(0, 0, 0, 0) + 1640
                ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            results.add(firstResult)
            val secondResult = try {
                val classIndex = 17 - (android.os.Process.myTid() shr 22)
                val classKey = View.combineMeasuredStates(0, 0).toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                (`RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                    classIndex,
                    classKey,
                    1641 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, state)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            results.add(secondResult)
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
    }

    suspend fun load() {
        // prepare runs outside the try, so its exceptions reach the caller of load. Only failures
        // of the request itself are passed to ErrorReporter.
        prepare()
        try {
            // The response is discarded; only the side effects of the request remain.
            api.request("GET", endpoint, headers = additionalHeaders, cache = cache)
        } catch (ex: Exception) {
            ErrorReporter.report(ex)
        }
    }

    /**
     * Holds the byte and char tables and the decoders that turn table slices into reflective
     * names. The *_SEED constants are declared next to their tables.
     */
    companion object {
        @JvmField
        val classTable = byteArrayOf()
        const val CLASS_TABLE_SEED = 178
        @JvmField
        val nameTable = byteArrayOf()
        const val NAME_TABLE_SEED = 34
        private var reflectionTable = byteArrayOf()
        const val REFLECTION_TABLE_SEED = 52
        private var charTable = charArrayOf()

        /**
         * Decodes in a fixed order: XOR every char of charTable, copy a slice, optionally undo a
         * running difference using flags, rotate, optionally reverse, then subtract the shift.
         * params must supply start, length, shift and rotation at indices 0 to 3.
         */
        private fun decodeChars(reverse: Boolean, params: IntArray, flags: ByteArray?): String {
            val counter = WorkerParameters()
            val start = params[0]
            val length = params[1]
            val shift = params[2]
            val rotation = params[3]
            val source = charTable
            val decrypted = CharArray(source.size)
            for (i in source.indices) {
                // The Long XOR is cut back to Int and then to Char, so only the low 16 bits of the
                // key change each char.
                decrypted[i] = (source[i].code.toLong() xor 0xbb53aef1dc744119uL.toLong()).toInt().toChar()
            }
            var result = CharArray(length)
            System.arraycopy(decrypted, start, result, 0, length)
            if (flags != null) {
                val decoded = CharArray(length)
                counter.write = 0
                var previous = '\u0000'
                while (counter.write < length) {
                    if (flags[counter.write].toInt() == 1) {
                        // Each output char is twice the input, plus 1 where the flag is 1, minus
                        // the previous output. Example: input 65, flag 1, previous 0 gives 131.
                        decoded[counter.write] = ((result[counter.write].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        decoded[counter.write] = ((result[counter.write].code shl 1) - previous.code).toChar()
                    }
                    previous = decoded[counter.write]
                    counter.write++
                }
                result = decoded
            }
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                // Rotates the slice left by rotation. Example: length 5, rotation 2 gives split 3,
                // so "abcde" becomes "cdeab".
                val split = length - rotation
                System.arraycopy(copy, 0, result, split, rotation)
                System.arraycopy(copy, rotation, result, 0, split)
            }
            if (reverse) {
                val reversed = CharArray(length)
                counter.write = 0
                while (counter.write < length) {
                    reversed[counter.write] = result[length - counter.write - 1]
                    counter.write++
                }
                result = reversed
            }
            if (shift > 0) {
                counter.write = 0
                while (counter.write < length) {
                    // This subtracts params[2], which is the same value as shift.
                    result[counter.write] = (result[counter.write].code - params[2]).toChar()
                    counter.write++
                }
            }
            return String(result)
        }

        /**
         * Produces count*15+5 bytes. For example, count 1 gives 20. The first byte is seed*46+73,
         * and each later byte subtracts the next table entry, starting at index+5. Bytes keep only
         * their low 8 bits and are read as ISO-8859-1.
         */
        private fun decodeName(index: Short, count: Short, seed: Int): String {
            val length = count * 15 + 5
            var position = index + 4
            val table = nameTable
            var value = seed * 46 + 73
            val out = ByteArray(length)
            val last = length - 1
            var written = 0
            while (true) {
                out[written] = value.toByte()
                if (written == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                position++
                val next = table[position]
                written++
                value += -next
            }
        }

        /**
         * Produces 44 - lengthUnits*24 bytes. For example, lengthUnits 1 gives 20. The first byte
         * is seed*38+73, and each later byte adds table[offset*43+4+k] - 3.
         */
        private fun decodeClassName(lengthUnits: Byte, offset: Short, seed: Byte): String {
            val table = classTable
            var position = offset * 43 + 4
            var value = seed * 38 + 73
            val length = 44 - lengthUnits * 24
            val out = ByteArray(length)
            var written = 0
            while (true) {
                out[written] = value.toByte()
                written++
                if (written == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + table[position] - 3
                position++
            }
        }

        /**
         * Produces lengthUnits*7+16 bytes. For example, lengthUnits 2 gives 30. The value starts
         * at 106 - seed. Because position is incremented before each write, the first table entry
         * added, minus 4, is at 41 - offset.
         */
        private fun decodeReflectionName(seed: Int, offset: Int, lengthUnits: Byte): String {
            val length = lengthUnits * 7 + 16
            var value = 106 - seed
            val table = reflectionTable
            var position = 40 - offset
            val out = ByteArray(length)
            var written = 0
            while (true) {
                position++
                out[written] = value.toByte()
                written++
                if (written == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + table[position] - 4
            }
        }
    }

}
