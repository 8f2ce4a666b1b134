/*
 * Runs as a suspend lambda that fetches a URL through EventRepository, parses the body with
 * Jackson into T and emits it to a FlowCollector, after first running a reflective check. The
 * check reuses a state array and a timestamp kept in static fields of classes found by
 * ReflectionHelper.lookupClass, or rebuilds both when the timestamp is unset or stale. Rebuilding
 * calls a decoded method with the application Context and an instance code, then stores the state
 * and the current clock value. The first ints of state[0] and state[1] are then compared, and
 * fetchAndEmit runs only when they match. Every reflective name comes from the companion's
 * decoders reading the key tables, so decode arguments and key contents must stay in step.
 */
package com.prirero.android.fragments

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.Toast
import com.fasterxml.jackson.core.type.TypeReference
import o.EventRepository
import o.DiagnosticsWorker
import o.ReflectionHelper
import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the arguments used only by fetchAndEmit: client issues the request, url and headers are
 * passed through unchanged, flag becomes the cache argument, and typeReference selects the Jackson
 * target type. headers is cast to Map<String, String> without checks at request time.
 */
public class CarouselNavFragmentOnCreateViewInlinedLoadDefault7<T>(
    private val client: EventRepository,
    private val url: String,
    private val headers: Map<*, *>,
    private val flag: Boolean,
    private val typeReference: TypeReference<T>
) : suspend (FlowCollector<T>) -> Unit {

    /**
     * State is resolved before the comparison, and on a rebuild the timestamp is written after the
     * state array, so a rebuild that throws before storing the state leaves the old timestamp and
     * cache decision as they were.
     */
    public override suspend fun invoke(collector: FlowCollector<T>) {
        // Integrity check: the cached state is reused while its timestamp is set and fresh, otherwise it is rebuilt
        val state: Array<Any?>
        // Any exception in the reflective freshness lookup is replaced by a RuntimeException with
        // no message and no cause.
        val cacheValid: Boolean = try {
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            val timestampHolder = ReflectionHelper.lookupClass(
                33 - TextUtils.lastIndexOf("", '0'),
                ((if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) - 1).toChar(),
                AndroidCharacter.getMirror('0').code + 152
            ) as Class<*>
            val b = (-fieldKey[6]).toByte()
            val timestamp = timestampHolder.getField(decodeFieldName(b, (b - 1).toByte(), (-fieldKey[6]).toByte().toShort())).getLong(null)
            // A stored timestamp of -1 marks an unset value and forces a rebuild.
            if (timestamp == -1L) {
                false
            } else {
                // The state stays valid while the clock value is at most timestamp + 1898; for
                // example, a timestamp of 10000 is reused up to a clock value of 11898, and a
                // value of 11899 triggers a rebuild.
                val expiry = timestamp + 1898L
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(
                    charArrayOf(), charArrayOf(), ViewConfiguration.getScrollBarFadeDuration() shr 16, charArrayOf(),
                    (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(), clockClassName
                )
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(
                    charArrayOf(), charArrayOf(), 103424859 - View.combineMeasuredStates(0, 0), charArrayOf(),
                    (29691 - TextUtils.indexOf("", "", 0)).toChar(), clockMethodName
                )
                // The decoded clock method is called statically with no arguments, and its result
                // must be a Long or the cast throws, which the catch then turns into a
                // RuntimeException.
                expiry >= clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        if (cacheValid) {
            val stateHolder = ReflectionHelper.lookupClass(
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 34,
                TextUtils.indexOf("", "", 0).toChar(),
                TextUtils.lastIndexOf("", '0', 0, 0) + 201
            ) as Class<*>
            val key = fieldKey
            val b = (key[6] + 1).toByte()
            val b1 = (-key[6]).toByte()
            // These decode arguments match the ones used when the rebuilt state is stored, so
            // reading and writing reach the same static field.
            state = stateHolder.getField(decodeFieldName(b, b1, (b1 - 1).toByte().toShort())).get(null) as Array<Any?>
        } else {
            val contextClassName = arrayOfNulls<Any>(1)
            decodeString(
                charArrayOf(), charArrayOf(), ViewConfiguration.getEdgeSlop() shr 16, charArrayOf(),
                (40158 - View.MeasureSpec.makeMeasureSpec(0, 0)).toChar(), contextClassName
            )
            val contextClass = Class.forName(contextClassName[0] as String)
            val maxVolume = AudioTrack.getMaxVolume()
            val volumeOffset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1
            val uptimeMillis = SystemClock.uptimeMillis()
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeString(
                charArrayOf(), charArrayOf(), volumeOffset, charArrayOf(),
                (32204 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(), contextMethodName
            )
            // A static no-argument method supplies the Context, and its application context is
            // preferred so no shorter-lived context is kept.
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without any Context the check is skipped entirely and the data is fetched directly.
            if (context == null) {
                fetchAndEmit(collector)
                return
            }

            // The instance code is computed from this object by a decoded static helper.
            // Reflective failures are unwrapped to their cause so the helper's own exception
            // surfaces.
            val instanceCode: Int = try {
                val args = arrayOf<Any?>(this)
                val b = nameKey[25]
                val helperClassName = arrayOfNulls<Any>(1)
                decodeName(b, b, b.toInt(), helperClassName)
                val helperClass = Class.forName(helperClassName[0] as String)
                val codeMethodName = arrayOfNulls<Any>(1)
                decodeName(nameKey[31], nameKey[7], nameKey[25].toInt(), codeMethodName)
                helperClass.getMethod(codeMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // The argument order (Context, instanceCode, 4) must match the parameter types built
            // below: a decoded class, then two primitive ints.
            state = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = instanceCode
                args[0] = context
                val b = (classKey[39] - 1).toByte()
                val b1 = classKey[39]
                val checkerClass = Class.forName(decodeReflectionName(b.toShort(), b1, (b1 - 1).toByte().toInt()))
                val b2 = classKey[39]
                val methodName = decodeReflectionName(b2.toShort(), (b2 - 1).toByte(), classKey[39].toInt())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val b3 = nameKey[32]
                val b4 = nameKey[7]
                val parameterClassName = arrayOfNulls<Any>(1)
                decodeName(37, b3, b4.toInt(), parameterClassName)
                parameterTypes[0] = Class.forName(parameterClassName[0] as String)
                parameterTypes[1] = Int::class.javaPrimitiveType
                parameterTypes[2] = Int::class.javaPrimitiveType
                checkerClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            val stateHolder = ReflectionHelper.lookupClass(
                Color.green(0) + 34,
                (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                200 - (ViewConfiguration.getTapTimeout() shr 16)
            ) as Class<*>
            val key = fieldKey
            val b = (key[6] + 1).toByte()
            val b1 = (-key[6]).toByte()
            // The rebuilt state goes into a static field, so it is shared by every instance until
            // the timestamp expires.
            stateHolder.getField(decodeFieldName(b, b1, (b1 - 1).toByte().toShort())).set(null, state)

            // A fresh clock value is read through a decoded class and method and stored as the new
            // timestamp, which restarts the 1898 window checked above.
            val now: Long = try {
                val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(
                    charArrayOf(), charArrayOf(), TextUtils.indexOf("", '0', 0, 0) + 1, charArrayOf(),
                    (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1).toChar(), clockClassName
                )
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(
                    charArrayOf(), charArrayOf(), ImageFormat.getBitsPerPixel(0) + 103424860, charArrayOf(),
                    (View.getDefaultSize(0, 0) + 29691).toChar(), clockMethodName
                )
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampHolder = ReflectionHelper.lookupClass(
                TextUtils.indexOf("", '0') + 35,
                TextUtils.getOffsetBefore("", 0).toChar(),
                200 - Color.blue(0)
            ) as Class<*>
            val b2 = (-key[6]).toByte()
            timestampHolder.getField(decodeFieldName(b2, (b2 - 1).toByte(), (-key[6]).toByte().toShort())).set(null, now)
        }

        // Both state[0] and state[1] must be IntArray with at least one element, otherwise the
        // cast or the index access throws here.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            val list = ArrayList<Any?>()
            // On a mismatch the whole state array is passed to two static methods of a class found
            // by lookupClass, and each result is added to the list.
            val first = try {
                val args = arrayOf<Any?>(state)
                (ReflectionHelper.lookupClass(
                    (Process.myPid() shr 22) + 17,
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    (ViewConfiguration.getTapTimeout() shr 16) + 1640
                ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(first)
            val second = try {
                val args = arrayOf<Any?>(state)
                (ReflectionHelper.lookupClass(
                    17 - Color.red(0),
                    View.combineMeasuredStates(0, 0).toChar(),
                    Color.red(0) + 1640
                ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            list.add(second)
            // Mismatch: fails with a NullPointerException before the toast is built
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
        // Reached on both the reused and the rebuilt path once the two values match.
        fetchAndEmit(collector)
    }

    /**
     * Performs one GET request and emits exactly one parsed value. Exceptions from the request,
     * the parse or emit propagate to the flow's collector.
     */
    private suspend fun fetchAndEmit(collector: FlowCollector<T>) {
        val response: String? = client.request(method = "GET", url = url, headers = headers as Map<String, String>, cache = flag)
        val value = EventRepository.objectMapper().readValue(response, typeReference)
        collector.emit(value)
    }

    companion object {
        /**
         * Byte table read only by decodeReflectionName.
         */
        @JvmField
        val classKey: ByteArray = byteArrayOf()

        const val CLASS_KEY_SEED: Int = 178

        /**
         * Byte table read by decodeFieldName and indexed directly in invoke to derive its
         * arguments.
         */
        @JvmField
        val fieldKey: ByteArray = byteArrayOf()

        const val FIELD_KEY_SEED: Int = 193

        /**
         * Byte table read by decodeName and indexed in invoke to derive its arguments.
         */
        private var nameKey: ByteArray = byteArrayOf()

        const val NAME_KEY_SEED: Int = 82

        /**
         * charKey, longKey and intKey are each XORed with the same 64-bit constant inside
         * decodeString to form the per-character mask.
         */
        private var charKey: Char = '\ua882'

        private var longKey: Long = 5673207479011042572L

        private var intKey: Int = -890787710

        // Decodes a string from the given char tables and stores it in result[0]
        private fun decodeString(input: CharArray, seedChars: CharArray, offset: Int, keyChars: CharArray, keyChar: Char, result: Array<Any?>) {
            val worker = DiagnosticsWorker()
            val state = keyChars.clone()
            val carry = seedChars.clone()
            // keyChar is mixed into the first state slot and offset is added to carry slot 2
            // before the loop. Both arrays are clones, so the caller's arrays stay unchanged.
            state[0] = (keyChar.code xor state[0].code).toChar()
            carry[2] = (carry[2].code + offset.toChar().code).toChar()
            val length = input.size
            val output = CharArray(length)
            worker.index = 0
            while (worker.index < length) {
                // Each step walks a four-slot ring. The new value is (state[i % 4] * 32718 +
                // carry[(i + 2) % 4]) mod 65535. For example, state 3 and carry 10 give 98164 mod
                // 65535 = 32629. A quotient computed from state[slot] becomes the carry for slot
                // (i + 3) % 4.
                val next = (worker.index + 2) % 4
                val slot = (worker.index + 3) % 4
                worker.value = ((state[worker.index % 4].code * 32718 + carry[next].code) % 65535).toChar()
                carry[slot] = ((state[slot].code * 32718 + carry[next].code) / 65535).toChar()
                state[slot] = worker.value
                val position = worker.index
                val inputChar = input[worker.index]
                // Each output char is the updated state slot XORed with the input char and then
                // with the mask from the three keys, truncated to 16 bits.
                output[position] = ((state[slot].code xor inputChar.code).toLong()
                        xor (longKey xor 0xf55e599cae7a882L)
                        xor (intKey.toLong() xor 0xf55e599cae7a882L).toInt().toLong()
                        xor (charKey.code.toLong() xor 0xf55e599cae7a882L).toInt().toChar().code.toLong()).toInt().toChar()
                worker.index++
            }
            result[0] = String(output)
        }

        // Decodes a field name from fieldKey
        private fun decodeFieldName(b: Byte, b1: Byte, s: Short): String {
            // Name length is b * 15 + 5, for example 20 when b is 1. The first byte is 119 - s *
            // 46, and reading starts at key index b1 * 19 + 4.
            var keyIndex = b1 * 19 + 4
            val start = 119 - s * 46
            val key = fieldKey
            val length = b * 15 + 5
            val out = ByteArray(length)
            var pos: Int
            var acc: Int
            if (key == null) {
                pos = 0
                acc = length + keyIndex
                keyIndex++
            } else {
                pos = 0
                acc = start
            }
            while (true) {
                // Each later byte is the previous value plus the next key byte, truncated to 8
                // bits. The result is read as ISO-8859-1, so each byte becomes one char.
                out[pos] = acc.toByte()
                if (++pos == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val k = key[keyIndex]
                keyIndex++
                acc = k + acc
            }
        }

        // Decodes a class or method name from classKey
        private fun decodeReflectionName(s: Short, b: Byte, i: Int): String {
            // Reading starts at key index 51 - b * 47. The first byte is s * 20 + 99, and the
            // length is 48 - i * 43, so i of 1 gives 5 bytes.
            var keyIndex = 51 - b * 47
            var acc = s * 20 + 99
            val key = classKey
            val length = 48 - i * 43
            val out = ByteArray(length)
            var pos = -1
            val last = length - 1
            if (key == null) {
                val previous = keyIndex
                keyIndex++
                acc = previous + -last + 3
                pos = -1
            }
            while (true) {
                pos++
                out[pos] = acc.toByte()
                if (pos == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                // Each next byte is the previous value minus the key byte plus 3. For example, a
                // previous value of 100 and a key byte of 7 give 96.
                val k = key[keyIndex]
                keyIndex++
                acc = acc + -k + 3
            }
        }

        // Decodes a class or method name from nameKey and stores it in result[0]
        private fun decodeName(b: Byte, b1: Byte, i: Int, result: Array<Any?>) {
            // The first byte is 106 - b1, the length is i * 7 + 16, and key reading starts at
            // index 41 - b.
            var value = 106 - b1
            val key = nameKey
            val length = i * 7 + 16
            var keyIndex = 41 - b
            val out = ByteArray(length)
            val last = length - 1
            var pos: Int
            var delta = 0
            var finished = false
            if (key == null) {
                pos = 0
                delta = value
                value = keyIndex
            } else {
                out[0] = value.toByte()
                pos = 1
                if (last == 0) {
                    finished = true
                } else {
                    // A length of one finishes after the first byte without touching the key.
                    // Otherwise, each delta read here is applied on the next loop pass.
                    delta = key[keyIndex].toInt()
                }
            }
            while (!finished) {
                keyIndex++
                value = value + delta - 4
                val current = pos
                out[current] = value.toByte()
                pos = current + 1
                if (current == last) {
                    finished = true
                } else {
                    delta = key[keyIndex].toInt()
                }
            }
            result[0] = String(out, Charsets.ISO_8859_1)
        }
    }
}
