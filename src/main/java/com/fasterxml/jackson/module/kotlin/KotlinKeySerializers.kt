/*
 * Supplies Jackson with key serializers for Kotlin types: findSerializer returns the shared
 * ValueClassUnboxKeySerializer when the key's raw class is an unboxable value class, and null
 * otherwise, so that other Serializers or Jackson's defaults handle the key. Before choosing, each
 * call runs decodeKey, which builds a string from reflective lookups and the companion's byte or
 * short tables and writes it into a one-slot array. The companion's counters are mutable state
 * shared by every instance, and each call updates them modulo 128.
 */
package com.fasterxml.jackson.module.kotlin

import android.graphics.ImageFormat
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonSerializer
import com.fasterxml.jackson.databind.SerializationConfig
import com.fasterxml.jackson.databind.ser.Serializers
import support.DecoderState
import o.ReflectionHelper

/**
 * Finds a matching `JsonSerializer` for key values.
 * `Value Classes` (aka inline classes) are serialized through [ValueClassUnboxKeySerializer].
 */
internal class KotlinKeySerializers : Serializers.Base() {
/**
 * The counters here are always reassigned as (value + constant) % 128, so they stay within 0..127
 * from their non-negative starting values.
 */
companion object {
    /**
     * Every table value, and offsetKey and xorSeed, is xored with this mask before use; converting
     * the result to Int keeps only the low 32 bits.
     */
    private const val XOR_MASK = -0x53821c054f3689d8L
    /**
     * decodeKey reads from this table only when dataBytes is null, and it asserts non-null with
     * !!.
     */
    private var shortTable: ShortArray? = null
    @JvmField
    val encodedBytes = byteArrayOf()
    const val keyLength = 93
    private var callCounter = 0
    private var callIndex = 1
    private var seedCounter = 0
    private var seedIndex = 1
    private var offsetKey = -838522475
    private var salt = 1520845917
    /**
     * When non-null, decodeKey reads characters and the length from this byte table instead of
     * shortTable.
     */
    private var dataBytes: ByteArray? = byteArrayOf()
    private var xorSeed = -1328974294

    // Decodes a reflective method name from encodedBytes
    private fun decodeText(offset: Int, seed: Short, len: Byte): String {
        // Produces len*2+1 characters, starting from 99 - seed and reading from index 4 -
        // offset*2, where each next value is the previous one minus the next byte. Example: offset
        // 0, seed 1, len 0 gives size 1, stores code 98 and returns without reading the source.
        var index = 4 - offset * 2
        var last = 99 - seed
        val size = len * 2 + 1
        val source = encodedBytes
        val result = ByteArray(size)
        val lastIndex = size - 1
        var i: Int
        if (source == null) {
            i = 0
            last = index++ + -last
        } else {
            i = 0
        }
        while (true) {
            // The value is stored before the lastIndex check, so the last character is written and
            // no byte past it is read.
            result[i] = last.toByte()
            if (i == lastIndex) {
                return String(result, Charsets.ISO_8859_1)
            }
            i++
            val b = source[index]
            index++
            last += -b
        }
    }

    // Decodes a string and stores it in util[0]
    private fun decodeKey(keyStart: Int, keyX: Int, mask: Short, offset: Int, len: Byte, util: Array<Any?>) {
        // The string is built in builder and always written to util[0], even when keySet is not
        // positive, in which case it is empty. keySet is the number of characters, and -1 means it
        // must be read from a table instead.
        val X = DecoderState()
        val builder = StringBuilder()
        val seed = xorSeed
        // keySet comes from a static (int, int) method on a class that ReflectionHelper.loadClass
        // picks; the loadClass arguments mix platform call results with constants.
        var keySet: Int = try {
            val args = arrayOf<Any?>(keyX, seed)
            val first = TextUtils.getOffsetAfter("", 0) + 28
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
            (ReflectionHelper.loadClass(
                first,
                (1 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar(),
                (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1) + 1553
            ) as Class<*>).getMethod(
                "",
                Integer.TYPE,
                Integer.TYPE
            ).invoke(null, *args) as Int
        } catch (e: Throwable) {
            // A reflective invoke wraps exceptions from the target in InvocationTargetException,
            // so rethrowing the cause surfaces the target's own exception; a failure during lookup
            // has no cause and is rethrown as is.
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }

        val zeroIndex = (keySet == -1)
        if (zeroIndex) {
            callIndex = (callCounter + 55) % 128
            var table = dataBytes
            if (table != null) {
                callCounter = (callIndex + 89) % 128
                val length = table.size
                val bytes = ByteArray(length)
                // Each byte goes through a reflective int-to-Byte method, and the results fill a
                // new array that replaces the local table; dataBytes itself is not reassigned.
                var i = 0
                while (i < length) {
                    val b1 = table[i]
                    val byteValue = try {
                        val args = arrayOf<Any?>(b1.toInt())
                        val cls = ReflectionHelper.loadClass(
                            34 - TextUtils.getCapsMode("", 0, 0),
                            (TextUtils.indexOf("", '0') + 1).toChar(),
                            KeyEvent.getDeadChar(0, 0) + 200
                        ) as Class<*>
                        val b2: Byte = 0
                        val b3 = (b2 + 1).toByte()
                        cls.getMethod(decodeText(b2.toInt(), b3.toShort(), (b3 - 1).toByte()), Integer.TYPE)
                            .invoke(null, *args) as Byte
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    bytes[i] = byteValue
                    i++
                    callCounter = (callIndex + 123) % 128
                }
                table = bytes
            }

            // With no byte table, the length is read from shortTable at offset plus the masked
            // offsetKey. Otherwise it is read from dataBytes at an index returned reflectively.
            // Both add the masked xorSeed and narrow the sum, so the length can come out negative,
            // and then no characters are built.
            if (table == null) {
                keySet = ((shortTable!![offset + (offsetKey.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK)
                    .toInt().toShort() + (xorSeed.toLong() xor XOR_MASK).toInt()).toShort().toInt()
            } else {
                val bytes = dataBytes
                val key = offsetKey
                val index = try {
                    val args = arrayOf<Any?>(offset, key)
                    val uptimeMillis = SystemClock.uptimeMillis()
                    (ReflectionHelper.loadClass(
                        29 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                        View.MeasureSpec.getMode(0).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 1555
                    ) as Class<*>).getMethod(
                        "",
                        Integer.TYPE,
                        Integer.TYPE
                    ).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                keySet = ((bytes!![index].toLong() xor XOR_MASK).toInt().toByte()
                    + (xorSeed.toLong() xor XOR_MASK).toInt()).toByte().toInt()
            }
        }

        if (keySet > 0) {
            // The start position is offset + keySet - 2 + the masked offsetKey (+1 when
            // zeroIndex); the loop below reads downward from there.
            X.index = offset + keySet - 2 + (offsetKey.toLong() xor XOR_MASK).toInt() + (if (zeroIndex) 1 else 0)
            val saltValue = salt
            // The call receives X, keyStart, salt and builder, and its result is cast to
            // StringBuilder. X.current is appended right after, so the call is expected to set the
            // first character in X.
            val appended = try {
                val args = arrayOf<Any?>(X, keyStart, saltValue, builder)
                val first = 39 - ImageFormat.getBitsPerPixel(0)
                val c = ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 40944).toChar()
                val complexToFloat = TypedValue.complexToFloat(0)
                val cls = ReflectionHelper.loadClass(
                    first,
                    c,
                    (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 1294
                ) as Class<*>
                val b1: Byte = 0
                val b2: Byte = b1
                cls.getMethod(
                    decodeText(b1.toInt(), b2.toShort(), b2),
                    Any::class.java,
                    Integer.TYPE,
                    Integer.TYPE,
                    Any::class.java
                ).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            (appended as StringBuilder).append(X.current)
            // Each later character is computed as previous plus a delta, so previous must track
            // the last character appended.
            X.previous = X.current
            var table = dataBytes

            // This masked copy only decides copy; the loop re-reads dataBytes and masks each byte
            // itself.
            if (table != null) {
                callCounter = (callIndex + 117) % 128
                val length = table.size
                val bytes = ByteArray(length)
                var i = 0
                while (i < length) {
                    bytes[i] = (table[i].toLong() xor XOR_MASK).toInt().toByte()
                    i++
                    callCounter = (callIndex + 75) % 128
                }
                table = bytes
            }

            val copy: Boolean
            if (table != null) {
                callCounter = (callIndex + 25) % 128
                copy = true
            } else {
                copy = false
            }

            // Count starts at 1 because the first character is already appended, so keySet
            // characters are produced in total. Example: previous code 100, masked byte 3, mask
            // 14, len 0 gives (3+14) xor 0 = 17, so the next character code is 117.
            X.count = 1
            while (X.count < keySet) {
                callCounter = (callIndex + 33) % 128
                if (copy) {
                    val b1 = (dataBytes!![X.index--].toLong() xor XOR_MASK).toInt().toByte()
                    X.current = (X.previous.code + ((b1 + mask).toByte().toInt() xor len.toInt())).toChar()
                } else {
                    val s1 = (shortTable!![X.index--].toLong() xor XOR_MASK).toInt().toShort()
                    X.current = (X.previous.code + ((s1 + mask).toShort().toInt() xor len.toInt())).toChar()
                }
                builder.append(X.current)
                X.previous = X.current
                X.count++
            }
        }
        util[0] = builder.toString()
    }
}
    /**
     * Jackson asks this method for each key type, and returning null defers to other serializer
     * providers.
     */
    override fun findSerializer(config: SerializationConfig, type: JavaType, beanDesc: BeanDescription): JsonSerializer<*>? {
        seedIndex = (seedCounter + 13) % 128
        val result = arrayOfNulls<Any>(1)
        decodeKey(
            (ViewConfiguration.getLongPressTimeout() shr 16) + 361811438,
            4 - TextUtils.getTrimmedLength(""),
            (14 - View.resolveSizeAndState(0, 0, 0)).toShort(),
            -2127323070 - TextUtils.lastIndexOf("", '0', 0, 0),
            (ViewConfiguration.getEdgeSlop() shr 16).toByte(),
            result
        )
        // Only the raw class is checked, so type parameters do not affect the choice.
        val rawClass = type.rawClass
        val serializer: JsonSerializer<*>?
        if (rawClass.isUnboxableValueClass()) {
            val next = seedCounter + 63
            seedIndex = next % 128
            if (next % 2 == 0) {
                serializer = ValueClassUnboxKeySerializer
                // Always throws ArithmeticException
                val zero = 15 / 0
            } else {
                serializer = ValueClassUnboxKeySerializer
            }
            seedCounter = (seedIndex + 95) % 128
        } else {
            serializer = null
        }
        // The counters are updated on every path before returning, including when no serializer is
        // chosen.
        seedCounter = (seedIndex + 83) % 128
        return serializer
    }

}
