/*
 * Renders a Mustache section and writes its text JSON-escaped, without the surrounding quotes,
 * after comparing two integers held in an array in a reflected static field. A long stamp is kept
 * in another reflected static field. When the stamp is -1, or is more than 2048 behind a freshly
 * read value, the array is rebuilt through a reflected call that takes the application context and
 * a token, and both fields are written back. The companion's decoders build the reflected method
 * and field names and some class names. A mismatch between the two integers stops rendering with a
 * RuntimeException.
 */
package com.prirero.android.utils

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import o.DecoderState as CipherDecoder
import common.Logger
import o.ReflectionHelper
import com.samskivert.mustache.Template
import com.samskivert.mustache.Mustache
import o.MismatchReport as ValueCheck
import org.json.JSONObject
import java.io.StringWriter
import java.io.Writer

/**
 * Holds no instance state; the only shared data is the companion's static tables and key.
 */
internal class RenderValues1 : Mustache.Lambda {
    override fun execute(element: Template.Fragment, writer: Writer) {
        // Integrity check on two values kept in a reflected field; they are recomputed
        // when their stored stamp is unset or outdated
        run integrityCheck@{
            // The same key is used when reading and when rewriting the stamp, so both calls
            // resolve the same field name.
            val fieldKey: Byte = 23
            var refresh = false
            try {
                val stampHolder = ReflectionHelper.loadClass((ViewConfiguration.getPressedStateDuration() shr 16) + 36,
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        163 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>
                val storedStamp = stampHolder.getField(decodeMember(fieldKey, (decodeTable[15] - 1).toByte().toShort(),
                        (DECODE_OFFSET + 1).toByte())).getLong(null)
                // A stamp of -1 means the field was never set, so the array must be built.
                if (storedStamp == -1L) {
                    refresh = true
                } else {
                    val stampClassName = arrayOfNulls<Any>(1)
                    decodeChars(1 - (KeyEvent.getMaxKeyCode() shr 16), charArrayOf(), stampClassName)
                    val stampClass = Class.forName(stampClassName[0] as String)
                    val stampMethodName = arrayOfNulls<Any>(1)
                    decodeChars(View.resolveSize(0, 0) + 1, charArrayOf(), stampMethodName)
                    val currentStamp = stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long
                    // For example, a stored 10000 against a current 12049 refreshes, because 12048
                    // < 12049; a current 12048 does not.
                    if (storedStamp + 2048L < currentStamp) {
                        refresh = true
                    }
                }
            } catch (e: Exception) {
                // Any lookup failure becomes a bare RuntimeException with no cause, so rendering
                // stops instead of skipping the check.
                throw RuntimeException()
            }

            val values: Array<Any?>
            // Fast path: reuse the array cached by an earlier refresh.
            if (!refresh) {
                val minVolume = AudioTrack.getMinVolume()
                val valuesHolder = ReflectionHelper.loadClass(35 - ExpandableListView.getPackedPositionChild(0L),
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                        164 - Color.red(0)) as Class<*>
                val valuesKey = (decodeTable[17] - 1).toByte()
                // These decodeMember arguments match the ones used for the write below, so the
                // read and the write reach the same field.
                values = valuesHolder.getField(decodeMember(24, valuesKey.toShort(), (valuesKey.toInt() or 0x20).toByte()))
                        .get(null) as Array<Any?>
            } else {
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(1 - (ViewConfiguration.getKeyRepeatDelay() shr 16), charArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(KeyEvent.normalizeMetaState(0) + 1, charArrayOf(), contextMethodName)
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a context the whole check is abandoned through return@integrityCheck,
                // and escaping below still runs.
                if (context == null) {
                    return@integrityCheck
                }

                val token: Int = try {
                    val classKey = (-nameTable[5]).toByte()
                    val tokenClassName = arrayOfNulls<Any>(1)
                    decodeLookup(classKey.toInt(), classKey.toShort(), (classKey - 1).toByte(), tokenClassName)
                    val tokenClass = Class.forName(tokenClassName[0] as String)
                    val methodKey = (nameTable[5] + 1).toByte()
                    val tokenMethodName = arrayOfNulls<Any>(1)
                    decodeLookup(methodKey.toInt(), methodKey.toShort(), methodKey, tokenMethodName)
                    // The token comes from a static method that takes an Object and is passed this
                    // lambda instance.
                    tokenClass.getMethod(tokenMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    // Reflection wraps callee failures, so the cause is rethrown to surface the
                    // callee's own exception.
                    throw e.cause ?: e
                }

                values = try {
                    // Slots follow the parameter order given to getMethod below: Context first,
                    // then int.
                    val arguments = arrayOfNulls<Any>(2)
                    arguments[1] = token
                    arguments[0] = context
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val sourceClass = ReflectionHelper.loadClass(36 - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (AndroidCharacter.getMirror('0').code - 48).toChar(),
                            (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 165) as Class<*>
                    val methodKey = (decodeTable[17] - 1).toByte()
                    val lengthKey = decodeTable[17]
                    sourceClass.getMethod(decodeMember(methodKey, lengthKey.toShort(), (lengthKey - 1).toByte()),
                            Context::class.java, Int::class.javaPrimitiveType).invoke(null, *arguments) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val valuesHolder = ReflectionHelper.loadClass(36 - View.MeasureSpec.getSize(0),
                        View.MeasureSpec.getSize(0).toChar(),
                        212 - AndroidCharacter.getMirror('0').code) as Class<*>
                val valuesKey = (decodeTable[17] - 1).toByte()
                // Caches the rebuilt array so later calls can take the fast path while the stamp
                // is current.
                valuesHolder.getField(decodeMember(24, valuesKey.toShort(), (valuesKey.toInt() or 0x20).toByte()))
                        .set(null, values)

                // The stamp is read only after the array is stored, and it is written to the field
                // that is checked at the top.
                val refreshedStamp: Long = try {
                    val stampClassName = arrayOfNulls<Any>(1)
                    decodeChars(1 - (ViewConfiguration.getTapTimeout() shr 16), charArrayOf(), stampClassName)
                    val stampClass = Class.forName(stampClassName[0] as String)
                    val stampMethodName = arrayOfNulls<Any>(1)
                    decodeChars(TextUtils.indexOf("", "", 0, 0) + 1, charArrayOf(), stampMethodName)
                    stampClass.getDeclaredMethod(stampMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                (ReflectionHelper.loadClass(37 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                        (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                        163 - ExpandableListView.getPackedPositionChild(0L)) as Class<*>)
                        .getField(decodeMember(fieldKey, (decodeTable[15] - 1).toByte().toShort(), (DECODE_OFFSET + 1).toByte()))
                        .set(null, refreshedStamp)
            }

            // Only the first element of each IntArray is compared: slot 1 holds the expected value
            // and slot 0 the actual one.
            val expected = (values[1] as IntArray)[0]
            val actual = (values[0] as IntArray)[0]
            if (actual != expected) {
                // ValueCheck is built from the actual value, the expected value and 4 before the
                // exception is thrown.
                ValueCheck(actual, expected, 4)
                throw RuntimeException(actual.toString())
            }
        }

        // The fragment is rendered fully into a buffer so that the whole text is quoted in one
        // pass.
        try {
            val sw = StringWriter()
            element.execute(sw)
            // For example, a fragment a"b quotes to "a\"b"; trimming the outer quotes writes a\"b.
            val quote = JSONObject.quote(sw.toString())
            writer.write(quote.substring(1, quote.length - 1))
        } catch (e: Exception) {
            // On failure nothing is written for this section and the error is only logged.
            // Exceptions from the check above are outside this try and propagate.
            Logger.log(RenderValues.LOG_TAG, "jsonescape failed with $element")
        }

    }

    companion object {
        @JvmField
        val decodeTable = byteArrayOf()
        const val DECODE_OFFSET = 36
        private var nameTable = byteArrayOf()
        const val MARKER = 201
        /**
         * Both uses XOR this value with the same constant to get the decode key.
         */
        private var cipherKey = -3615706029561456611L

        /**
         * The decoded characters carry four leading key characters. Each later character is XORed
         * with the key character at index % 4 and with its offset past the header times the key.
         * For example, index 5 uses chars[1] and offset 1. The returned string drops the four
         * header characters.
         */
        private fun decodeChars(count: Int, data: CharArray, out: Array<Any?>) {
            val decoder = CipherDecoder()
            val chars = CipherDecoder.decode(cipherKey xor 0xf54f28ec1f3a4daL, data, count)
            decoder.index = 4
            while (decoder.index < chars.size) {
                decoder.offset = decoder.index - 4
                chars[decoder.index] = (chars[decoder.index].code.toLong() xor
                        chars[decoder.index % 4].code.toLong() xor
                        decoder.offset * (cipherKey xor 0xf54f28ec1f3a4daL)).toInt().toChar()
                decoder.index++
            }
            out[0] = String(chars, 4, chars.size - 4)
        }

        /**
         * The length is 28 - lengthSeed, so the seed 23 gives 5 bytes. The first byte is valueSeed
         * + 82. Reading starts at indexSeed * 3 + 4, and each later byte subtracts the next table
         * entry from the previous byte.
         */
        private fun decodeMember(lengthSeed: Byte, indexSeed: Short, valueSeed: Byte): String {
            val length = 28 - lengthSeed
            var value = valueSeed + 82
            var index = indexSeed * 3 + 4
            val table = decodeTable
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                index++
                value = last + -value
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // ISO-8859-1 maps each byte to exactly one character, so the string length
                    // equals the computed length.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val delta = table[index]
                index++
                value += -delta
            }
        }

        /**
         * The length is lengthSeed * 3 + 16, and reading starts at start * 15 + 4. The first byte
         * is valueSeed + 105. Each later byte adds the next table entry plus 2, so a lengthSeed of
         * 0 yields a 16-character name.
         */
        private fun decodeLookup(start: Int, valueSeed: Short, lengthSeed: Byte, out: Array<Any?>) {
            val table = nameTable
            var index = start * 15 + 4
            val length = lengthSeed * 3 + 16
            var value = valueSeed + 105
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                value = index + last + 2
                index++
                position = -1
            }
            while (true) {
                position++
                bytes[position] = value.toByte()
                if (position == last) {
                    // The result is returned through out[0], like decodeChars, so callers pass a
                    // one-element array.
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value + table[index] + 2
                index++
            }
        }
    }
}
