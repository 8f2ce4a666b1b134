/*
 * Defines the scope through which sequence builders yield values; the Iterable overload of
 * yieldAll runs a reflective guard before handing off to the abstract Iterator overload. The guard
 * reads a timestamp and a state array from static fields of classes returned by
 * ReflectionHelper.loadClass, with field and method names built at run time by the companion's
 * three string builders. When the timestamp is unset or more than 1923 behind a value from a
 * decoded static method, the state is rebuilt from a Context and a caller id and stored with a new
 * timestamp, so later calls reuse it until it ages out. A mismatch between the state's two ints
 * aborts with an exception.
 */
package kotlin.sequences

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import o.CombineContinuationsWorker
import o.LoopCounter
import o.ReflectionHelper

/**
 * Scope through which values of type [T] are yielded into a [Sequence].
 *
 * @param T the type of values to be yielded.
 */
public abstract class SequenceScope<in T> {
    /**
     * Yields a value.
     */
    public abstract suspend fun yield(value: T)

    /**
     * Yields all values from [iterator].
     */
    public abstract suspend fun yieldAll(iterator: Iterator<T>)

    /**
     * Yields all values from [elements].
     */
    public suspend fun yieldAll(elements: Iterable<T>) {
        // Integrity check: the guard state is reloaded when its stored timestamp is unset or
        // too old, and its two values must match. Without an application context it is skipped.
        run guard@{
            // Decides whether the stored state must be rebuilt; any exception here, reflective
            // lookup failures included, is replaced by a message-less RuntimeException, so the
            // original cause is lost.
            val stale: Boolean = try {
                val threadTime = SystemClock.currentThreadTimeMillis()
                // The first argument is 37 minus the sign of threadTime compared with -1, so a
                // non-negative thread time gives 36; the other two arguments come from platform
                // calls given zero inputs.
                val guardClass = ReflectionHelper.loadClass(
                    37 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1),
                    View.MeasureSpec.getMode(0).toChar(),
                    Color.red(0) + 164
                ) as Class<*>
                val timeFieldStart = (cipherTable[17] - 1).toByte()
                // Reads a static Long field; the same decryptString arguments are used when the
                // field is written back at the end of the rebuild branch, so both refer to one
                // field.
                val lastCheck = guardClass.getField(
                    decryptString(
                        timeFieldStart.toShort(),
                        (timeFieldStart.toInt() or 0xa).toByte(),
                        cipherTable[20].toShort()
                    )
                ).getLong(null)
                // -1 marks a timestamp that was never set, which forces a rebuild.
                if (lastCheck == -1L) {
                    true
                } else {
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val clockClassOut = arrayOfNulls<Any>(1)
                    // decodeChars writes its string into the one-element array, so the class name
                    // is read back from clockClassOut[0].
                    decodeChars(
                        Color.blue(0) + 22,
                        if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1,
                        TextUtils.indexOf("", "", 0).toChar(),
                        clockClassOut
                    )
                    val clockClass = Class.forName(clockClassOut[0] as String)
                    val clockMethodOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 15,
                        22 - Drawable.resolveOpacity(0, 0),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        clockMethodOut
                    )
                    // Stale when the stored value plus 1923 is below what the decoded no-argument
                    // static method returns; for example, a stored 10000 against a returned 12000
                    // gives 11923 < 12000, so the state is rebuilt.
                    lastCheck + 1923L < (clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            // Holds an array whose elements 0 and 1 must each be an IntArray, checked after both
            // branches.
            val guardState: Array<Any?>
            if (!stale) {
                val uptime = SystemClock.uptimeMillis()
                val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                val guardClass = ReflectionHelper.loadClass(
                    37 - (if (uptime < 0L) -1 else if (uptime == 0L) 0 else 1),
                    (1 - (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1)).toChar(),
                    164 - TextUtils.getOffsetAfter("", 0)
                ) as Class<*>
                val table = cipherTable
                // Reuses the cached state array; the field name arguments match those used by the
                // store in the rebuild branch.
                guardState = guardClass.getField(
                    decryptString((-table[3]).toByte().toShort(), table[17], table[30].toShort())
                ).get(null) as Array<Any?>
            } else {
                // Rebuild branch: obtains a Context, derives the state from it and a caller id,
                // then stores the state and a new timestamp.
                val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeChars(
                    26 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1),
                    36 - TextUtils.lastIndexOf("", '0'),
                    (28613 - KeyEvent.getDeadChar(0, 0)).toChar(),
                    contextClassOut
                )
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeChars(
                    66 - AndroidCharacter.getMirror('0').code,
                    (ViewConfiguration.getTouchSlop() shr 8) + 63,
                    Color.argb(0, 0, 0, 0).toChar(),
                    contextMethodOut
                )
                // The decoded method is invoked statically with no arguments and may return null.
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    // Switches to the application context so the rebuilt state is tied to it
                    // rather than to whichever Context the method returned.
                    context = context.applicationContext
                }
                if (context == null) {
                    // With no Context the whole guard is skipped, including the int comparison,
                    // and yieldAll continues normally.
                    return@guard
                }

                // Computes an Int by passing this scope to a decoded static method that takes an
                // Any parameter.
                val callerId: Int = try {
                    val classStart = (byteTable[5] - 1).toByte()
                    val classKey = byteTable[5]
                    val idClassOut = arrayOfNulls<Any>(1)
                    decodeBytes(classStart, classKey, (classKey - 1).toByte().toInt(), idClassOut)
                    val idClass = Class.forName(idClassOut[0] as String)
                    val methodStart = byteTable[5]
                    val methodKey = (methodStart - 1).toByte()
                    val idMethodOut = arrayOfNulls<Any>(1)
                    decodeBytes(methodStart, methodKey, methodKey.toInt(), idMethodOut)
                    idClass.getMethod(idMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    // Reflective invoke wraps thrown exceptions, so the cause is rethrown when
                    // present to surface the real error.
                    throw e.cause ?: e
                }

                // Calls a static method with (Context, int) through a spread array whose order
                // matches those parameter types.
                guardState = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = callerId
                    args[0] = context
                    val positionType = ExpandableListView.getPackedPositionType(0L) + 36
                    val length = PointF.length(0.0f, 0.0f)
                    val complexFloat = TypedValue.complexToFloat(0)
                    val stateClass = ReflectionHelper.loadClass(
                        positionType,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                        (if (complexFloat > 0.0f) 1 else if (complexFloat == 0.0f) 0 else -1) + 164
                    ) as Class<*>
                    val methodStart = (cipherTable[17] - 1).toByte()
                    stateClass.getMethod(
                        decryptString(41.toShort(), methodStart, methodStart.toShort()),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                val stateLength = 36 - View.MeasureSpec.getSize(0)
                val stateKey = View.resolveSize(0, 0).toChar()
                val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                // The third argument is 165 minus the sign of realtimeNanos, which is 164 for a
                // positive value, the same constant used for the reading class.
                val stateClass = ReflectionHelper.loadClass(
                    stateLength,
                    stateKey,
                    165 - (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1)
                ) as Class<*>
                val table = cipherTable
                // Publishes the rebuilt state into the field read by the non-stale branch, so the
                // next call within the time window skips the rebuild.
                stateClass.getField(
                    decryptString((-table[3]).toByte().toShort(), table[17], table[30].toShort())
                ).set(null, guardState)

                // Takes the new timestamp from a decoded static method, wrapping failures in a
                // message-less RuntimeException as the first read does.
                val now: Long = try {
                    val realtimeNanosNow = SystemClock.elapsedRealtimeNanos()
                    val keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    val clockClassOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        23 - (if (realtimeNanosNow < 0L) -1 else if (realtimeNanosNow == 0L) 0 else 1),
                        (if (keyTimeout < 0L) -1 else if (keyTimeout == 0L) 0 else 1) - 1,
                        (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                        clockClassOut
                    )
                    val clockClass = Class.forName(clockClassOut[0] as String)
                    val pointLength = PointF.length(0.0f, 0.0f)
                    val clockMethodOut = arrayOfNulls<Any>(1)
                    decodeChars(
                        15 - (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1),
                        (KeyEvent.getMaxKeyCode() shr 16) + 22,
                        KeyEvent.getDeadChar(0, 0).toChar(),
                        clockMethodOut
                    )
                    clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }

                val timeLength = 36 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                val timeKey = (TextUtils.lastIndexOf("", '0') + 1).toChar()
                val threadTime = SystemClock.currentThreadTimeMillis()
                val timeClass = ReflectionHelper.loadClass(
                    timeLength,
                    timeKey,
                    165 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                ) as Class<*>
                val timeFieldStart = (cipherTable[17] - 1).toByte()
                // Stores the timestamp into the same field read at the start, ending the stale
                // window for later calls.
                timeClass.getField(
                    decryptString(
                        timeFieldStart.toShort(),
                        (timeFieldStart.toInt() or 0xa).toByte(),
                        cipherTable[20].toShort()
                    )
                ).set(null, now)
            }

            // Element 1 holds the expected value and element 0 the actual one; only the first int
            // of each array is compared.
            val expected = (guardState[1] as IntArray)[0]
            val actual = (guardState[0] as IntArray)[0]
            if (actual != expected) {
                // Constructs a CombineContinuationsWorker with both values and 512 before
                // throwing, so any effect of that constructor happens before the exception.
                CombineContinuationsWorker(actual, expected, 512)
                // The exception message carries the actual value as a decimal string.
                throw RuntimeException(actual.toString())
            }
        }

        // An empty Collection returns without creating an iterator; other Iterables, even empty
        // ones, always go through the iterator.
        if (elements is Collection && elements.isEmpty()) return
        return yieldAll(elements.iterator())
    }

    /**
     * Yields all values from [sequence].
     */
    public suspend fun yieldAll(sequence: Sequence<T>): Unit = yieldAll(sequence.iterator())

    companion object {
        private var byteTable: ByteArray = byteArrayOf()
        private var charTable: CharArray = charArrayOf()

        // Mixed into every decoded char position by decodeChars.
        private var writeKey: Long = 2426367537135449429L

        @JvmField
        val readKey: Int = 120

        @JvmField
        val cipherTable: ByteArray = byteArrayOf()

        @JvmField
        val magicSeed: Int = 228

        // Decodes [length] chars of [charTable] starting at [offset] into result[0].
        private fun decodeChars(length: Int, offset: Int, key: Char, result: Array<Any?>) {
            val counter = LoopCounter()
            val stringKey = 0xe82378a7f3c12e8duL.toLong()
            // Intermediate values are held as Longs so the per-index product with the key mix
            // cannot overflow an Int before truncation.
            val mixed = LongArray(length)
            counter.index = 0
            while (counter.index < length) {
                // Because a char code fits in 16 bits, the first xor followed by toInt().toChar()
                // keeps only the low 16 bits of stringKey (0x2e8d); the index term and key then
                // xor in, and only the low 16 bits survive the later toChar.
                mixed[counter.index] =
                    (charTable[counter.index + offset].code.toLong() xor stringKey).toInt().toChar().code.toLong() xor
                        (counter.index * (stringKey xor writeKey)) xor key.code.toLong()
                counter.index++
            }
            val chars = CharArray(length)
            counter.index = 0
            while (counter.index < length) {
                chars[counter.index] = mixed[counter.index].toInt().toChar()
                counter.index++
            }
            // The result goes into result[0] rather than being returned; callers read it back and
            // cast it to String.
            result[0] = String(chars)
        }

        // Builds a string of size * 8 + 4 chars from running differences over [cipherTable].
        private fun decryptString(key: Short, streamKey: Byte, size: Short): String {
            var value = key + 73
            // For example, size 2 yields 2 * 8 + 4 = 20 bytes.
            val length = size * 8 + 4
            // Each call starts reading the table at streamKey * 3 + 4, so different streamKeys
            // select different spans.
            var position = streamKey * 3 + 4
            val table = cipherTable
            val bytes = ByteArray(length)
            var index = -1
            val last = length - 1
            if (table == null) {
                value = position + -last
                position++
                index = -1
            }
            while (true) {
                index++
                bytes[index] = value.toByte()
                if (index == last) {
                    // each byte becomes the char with the same low eight bits
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // One table byte is consumed per output byte after the first, so a string of
                // length n reads n - 1 entries.
                val next = table[position]
                position++
                value += -next
            }
        }

        // Builds a string from running differences over [byteTable] into result[0].
        private fun decodeBytes(stringOffset: Byte, key: Byte, offset: Int, result: Array<Any?>) {
            var value = 106 - stringOffset
            val table = byteTable
            var position = key * 15 + 4
            // For example, offset 3 gives 16 - 6 = 10 bytes; an offset above 8 makes the size
            // negative and the allocation fails.
            val size = 16 - offset * 2
            val bytes = ByteArray(size)
            var index: Int
            if (table == null) {
                val start = value - position
                position++
                value = start + 2
                index = 0
            } else {
                index = 0
            }
            while (true) {
                // The first byte is 106 - stringOffset, truncated to eight bits.
                bytes[index] = value.toByte()
                if (++index == size) {
                    result[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                val next = table[position]
                position++
                value = value - next + 2
            }
        }
    }
}
