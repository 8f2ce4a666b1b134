/*
 * Wraps a BufferedReader as a lazy sequence of lines that reads one line ahead when hasNext is
 * asked and holds it until next takes it. Before reading, hasNext runs a check. It reads a stored
 * long through reflection and compares it with a long from a reflectively called method. If the
 * stored value is still current it reuses a stored array of counters; otherwise it rebuilds that
 * array from an application Context and writes the array and a fresh long back. The first two
 * counter arrays must agree at index 0, or a MismatchReport is made and an exception thrown. The
 * three private decoders produce the class, method and field names for these lookups.
 */
package kotlin.io

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import java.io.BufferedReader
import kotlin.sequences.Sequence
import app.DecodeState
import app.MismatchReport
import o.ReflectionHelper

/**
 * decodeName reads it as a chain of running differences, and hasNext also takes seeds from indices
 * 2, 17 and 20.
 */
private val NAME_DATA = byteArrayOf()
private const val NAME_MARKER = 212
/**
 * decodeIdentifier reads it as a chain of running differences, and hasNext takes both the seed and
 * the offset for the hash lookup from index 5.
 */
private var classData: ByteArray? = byteArrayOf()
private const val CLASS_MARKER = 128
/**
 * decodeString unmasks each char before use, and it is needed only for character pairs whose two
 * chars differ.
 */
private var cipherTable: CharArray? = charArrayOf()
/**
 * decodeString XORs it with the same long mask to get the grid width.
 */
private var cipherKey = '\ufe42'

/**
 * The reader is never closed here, and lines come out without terminators, as readLine returns
 * them.
 */
private class LinesSequence(private val reader: BufferedReader) : Sequence<String> {
    override fun iterator(): Iterator<String> {
        return object : Iterator<String> {
            /**
             * Holds the line read ahead; null means nothing is buffered yet.
             */
            private var nextValue: String? = null
            /**
             * Becomes true once readLine returns null, so the reader is not read again after end
             * of input.
             */
            private var done = false

            override fun hasNext(): Boolean {
                // Runtime check: two stored counters are refreshed through reflection and must match.
                run verified@{
                    // Assigned in both branches before it is used, except when the rebuild branch
                    // leaves early for lack of a Context.
                    val counters: Array<*>
                    // Set to 29 inside the probe before any later failure can occur, so the
                    // rebuild branch writes the long back under a name built with the same seed.
                    var nameSeed: Byte = 0
                    // True when the stored long is still usable: it is not -1, and adding 1993
                    // does not leave it below the value the source method returns now.
                    val isCurrent = run probe@{
                        try {
                            val holderClass = ReflectionHelper.resolve(
                                36 - View.combineMeasuredStates(0, 0),
                                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                                (ViewConfiguration.getPressedStateDuration() shr 16) + 164
                            ) as Class<*>
                            val fieldSeed = NAME_DATA[17]
                            nameSeed = 29
                            val storedValue = holderClass.getField(
                                decodeName(fieldSeed, (fieldSeed.toInt() or 0x24).toByte().toInt(), nameSeed.toShort())
                            ).getLong(null)
                            // A stored -1 always counts as stale and sends control to the rebuild
                            // branch.
                            if (storedValue == -1L) {
                                return@probe false
                            }
                            val classSeed = (54 - ExpandableListView.getPackedPositionType(0L)).toByte()
                            val classChars = charArrayOf()
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            // The three-way sign test on thread time adds -1, 0 or 1 to 21.
                            val classLength =
                                (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 21
                            val classOut = arrayOfNulls<Any>(1)
                            decodeString(classSeed, classChars, classLength, classOut)
                            val sourceClass = Class.forName(classOut[0] as String)
                            val methodSeed = (View.resolveSize(0, 0) + 4).toByte()
                            val methodChars = charArrayOf()
                            val methodLength = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 15
                            val methodOut = arrayOfNulls<Any>(1)
                            decodeString(methodSeed, methodChars, methodLength, methodOut)
                            // Example: if the stored value is 1000 and the method returns 2500,
                            // then 2993 is not below 2500 and the probe passes. If the method
                            // returns 3000, the value is stale and the counters are rebuilt.
                            if (storedValue + 1993L
                                < sourceClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
                            ) {
                                return@probe false
                            }
                        } catch (e: Exception) {
                            // Any failure in the probe, such as a missing field or method,
                            // surfaces as a RuntimeException with no message or cause.
                            throw RuntimeException()
                        }
                        true
                    }
                    if (isCurrent) {
                        // In the current case the counters are only read from a static field, and
                        // nothing is written back.
                        val holderClass = ReflectionHelper.resolve(
                            36 - Drawable.resolveOpacity(0, 0),
                            TextUtils.indexOf("", "", 0, 0).toChar(),
                            (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 164
                        ) as Class<*>
                        val data = NAME_DATA
                        val fieldSeed = (data[17] - 1).toByte()
                        counters = holderClass.getField(
                            decodeName(fieldSeed, (fieldSeed.toInt() or 0x20).toByte().toInt(), (-data[17]).toByte().toShort())
                        ).get(null) as Array<*>
                    } else {
                        // Rebuild path: get a Context from a static method, hash this iterator,
                        // build the counters from both, then store the counters and a fresh long.
                        val classSeed = (47 - (ViewConfiguration.getTouchSlop() shr 8)).toByte()
                        val classChars = charArrayOf()
                        val classLength = 26 - Color.red(0)
                        val classOut = arrayOfNulls<Any>(1)
                        decodeString(classSeed, classChars, classLength, classOut)
                        val contextClass = Class.forName(classOut[0] as String)
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val methodSeed =
                            (28 - (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1)).toByte()
                        val methodChars = charArrayOf()
                        val methodLength = 18 - TextUtils.indexOf("", "", 0, 0)
                        val methodOut = arrayOfNulls<Any>(1)
                        decodeString(methodSeed, methodChars, methodLength, methodOut)
                        var context = contextClass.getMethod(methodOut[0] as String).invoke(null) as Context?
                        if (context != null) {
                            // The application context is preferred. If none is available, the
                            // whole check is skipped for this call.
                            context = context.applicationContext
                        }
                        if (context == null) {
                            return@verified
                        }
                        // The hash comes from a static method that takes one Object and is called
                        // with this iterator. The class name and the method name are decoded from
                        // the same seed and differ only in their offsets.
                        val hash = try {
                            val args = arrayOf<Any?>(this)
                            val hashClassSeed = (classData!![5] - 1).toByte()
                            val hashClassOffset = hashClassSeed
                            val hashClassOut = arrayOfNulls<Any>(1)
                            decodeIdentifier(hashClassSeed, hashClassOffset.toInt(), hashClassOffset.toInt(), hashClassOut)
                            val hashClass = Class.forName(hashClassOut[0] as String)
                            val hashMethodSeed = (classData!![5] - 1).toByte()
                            val hashMethodOffset = classData!![5]
                            val hashMethodOut = arrayOfNulls<Any>(1)
                            decodeIdentifier(hashMethodSeed, hashMethodOffset.toInt(), hashMethodOffset.toInt(), hashMethodOut)
                            hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                        } catch (e: Throwable) {
                            // Reflection wraps the target's own exception, so its cause is
                            // rethrown when present, letting the real error surface.
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        counters = try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = hash
                            // Argument order must match the looked-up parameter types, Context
                            // then int.
                            args[0] = context
                            (ReflectionHelper.resolve(
                                36 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                                (-1 - TextUtils.indexOf("", '0')).toChar(),
                                164 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                            ) as Class<*>)
                                .getMethod(
                                    decodeName(NAME_DATA[2], (NAME_DATA[17] - 1).toByte().toInt(), NAME_DATA[20].toShort()),
                                    Context::class.java, Integer.TYPE
                                ).invoke(null, *args) as Array<*>
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                        val complexToFloat1 = TypedValue.complexToFloat(0)
                        val countersHolder = ReflectionHelper.resolve(
                            (if (complexToFloat1 > 0.0f) 1 else if (complexToFloat1 == 0.0f) 0 else -1) + 36,
                            Gravity.getAbsoluteGravity(0, 0).toChar(),
                            -16777052 - Color.rgb(0, 0, 0)
                        ) as Class<*>
                        val data = NAME_DATA
                        val countersSeed = (data[17] - 1).toByte()
                        // The field name is built from the same arguments used in the current
                        // branch, so a later call that finds the long current reads back this
                        // array.
                        countersHolder.getField(
                            decodeName(countersSeed, (countersSeed.toInt() or 0x20).toByte().toInt(), (-data[17]).toByte().toShort())
                        ).set(null, counters)
                        // A fresh long is read by reflection. Any failure becomes a
                        // RuntimeException with no cause, as in the probe.
                        val currentValue = try {
                            val sourceSeed = ((ViewConfiguration.getFadingEdgeLength() shr 16) + 54).toByte()
                            val sourceChars = charArrayOf()
                            val sourceLength = KeyEvent.keyCodeFromString("") + 22
                            val sourceOut = arrayOfNulls<Any>(1)
                            decodeString(sourceSeed, sourceChars, sourceLength, sourceOut)
                            val sourceClass = Class.forName(sourceOut[0] as String)
                            val getterSeed = (4 - KeyEvent.keyCodeFromString("")).toByte()
                            val getterChars = charArrayOf()
                            val threadTime = SystemClock.currentThreadTimeMillis()
                            val getterLength =
                                16 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)
                            val getterOut = arrayOfNulls<Any>(1)
                            decodeString(getterSeed, getterChars, getterLength, getterOut)
                            sourceClass.getDeclaredMethod(getterOut[0] as String).invoke(null) as Long
                        } catch (e: Exception) {
                            throw RuntimeException()
                        }
                        val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                        val valueHolder = ReflectionHelper.resolve(
                            37 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                            TextUtils.getOffsetAfter("", 0).toChar(),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 165
                        ) as Class<*>
                        val valueSeed = NAME_DATA[17]
                        // Stored under the name the probe reads, so the next probe compares
                        // against this fresh value.
                        valueHolder.getField(
                            decodeName(valueSeed, (valueSeed.toInt() or 0x24).toByte().toInt(), nameSeed.toShort())
                        ).set(null, currentValue)
                    }
                    // Each of the first two elements must be an IntArray. Only index 0 of each is
                    // compared.
                    val expected = (counters[1] as IntArray)[0]
                    val actual = (counters[0] as IntArray)[0]
                    if (actual != expected) {
                        // The report gets the actual value, the expected value and 4. The
                        // exception message then carries the actual value as text.
                        MismatchReport(actual, expected, 4)
                        throw RuntimeException(actual.toString())
                    }
                }
                // A line is read only when none is buffered and end of input has not been reached.
                // Repeated hasNext calls keep the same line, but the check still runs on every
                // call.
                if (nextValue == null && !done) {
                    nextValue = reader.readLine()
                    if (nextValue == null) {
                        done = true
                    }
                }
                return nextValue != null
            }

            override fun next(): String {
                // Runs the whole check again through hasNext, then empties the buffer so that the
                // following hasNext reads a new line.
                if (!hasNext()) {
                    throw NoSuchElementException()
                }
                val answer = nextValue
                nextValue = null
                return answer!!
            }
        }
    }
}

// Decodes a string from the given characters using the substitution table and a final XOR.
private fun decodeString(seed: Byte, source: CharArray, length: Int, out: Array<Any?>) {
    // Carries the loop index and the current pair's chars, rows and columns through the pair loop.
    val state = DecodeState()
    var table: CharArray? = cipherTable
    if (table != null) {
        val tableLength = table.size
        val decodedTable = CharArray(tableLength)
        for (i in 0 until tableLength) {
            // Only the low 16 bits of the XOR survive the conversion to Char.
            decodedTable[i] = (table[i].code.toLong() xor 0x65443b8eae4ffe47L).toInt().toChar()
        }
        table = decodedTable
    }
    // Grid width for the pair rules: a char code c sits at row c / divisor and column c % divisor.
    val divisor = (0x65443b8eae4ffe47L xor cipherKey.code.toLong()).toInt().toChar().code
    val result = CharArray(length)
    val pairEnd: Int
    // With an odd length, the last char has no partner and is only shifted down by the seed.
    if (length % 2 != 0) {
        pairEnd = length - 1
        result[pairEnd] = (source[pairEnd].code - seed).toChar()
    } else {
        pairEnd = length
    }
    if (pairEnd > 1) {
        state.index = 0
        while (state.index < pairEnd) {
            state.first = source[state.index].code
            state.second = source[state.index + 1].code
            // A pair of equal chars skips the table, and both are shifted down by the seed.
            if (state.first == state.second) {
                result[state.index] = (state.first - seed).toChar()
                result[state.index + 1] = (state.second - seed).toChar()
            } else {
                state.firstRow = state.first / divisor
                state.firstColumn = state.first % divisor
                state.secondRow = state.second / divisor
                state.secondColumn = state.second % divisor
                // Same column: each row moves up one, wrapping around. With a divisor of 4, row 0
                // becomes (0 + 3) % 4 = 3.
                if (state.firstColumn == state.secondColumn) {
                    state.firstRow = (state.firstRow + divisor - 1) % divisor
                    state.secondRow = (state.secondRow + divisor - 1) % divisor
                    val firstIndex = state.firstRow * divisor + state.firstColumn
                    val secondIndex = state.secondRow * divisor + state.secondColumn
                    result[state.index] = table!![firstIndex]
                    result[state.index + 1] = table[secondIndex]
                } else if (state.firstRow == state.secondRow) {
                    state.firstColumn = (state.firstColumn + divisor - 1) % divisor
                    state.secondColumn = (state.secondColumn + divisor - 1) % divisor
                    val firstIndex = state.firstRow * divisor + state.firstColumn
                    val secondIndex = state.secondRow * divisor + state.secondColumn
                    result[state.index] = table!![firstIndex]
                    result[state.index + 1] = table[secondIndex]
                } else {
                    // Rectangle case: rows are kept and columns swapped. With a divisor of 4,
                    // codes 5 (row 1, column 1) and 14 (row 3, column 2) map to table indices 6
                    // and 13.
                    val firstIndex = state.firstRow * divisor + state.secondColumn
                    val secondIndex = state.secondRow * divisor + state.firstColumn
                    result[state.index] = table!![firstIndex]
                    result[state.index + 1] = table[secondIndex]
                }
            }
            state.index += 2
        }
    }
    for (i in 0 until length) {
        // Every char, including those from the seed-shift paths, gets this final XOR.
        result[i] = (result[i].code xor 0x359a).toChar()
    }
    // The result goes back through out[0] because the function returns nothing.
    out[0] = String(result)
}

// Builds a name from running differences over NAME_DATA.
private fun decodeName(seed: Byte, start: Int, offset: Short): String {
    val length = seed + 4
    // Position is incremented before each read, so the first data byte used is at offset + 5.
    var position = offset + 4
    // The first output byte is start + 82, truncated to a byte.
    var current = start + 82
    val data = NAME_DATA
    val bytes = ByteArray(length)
    val last = length - 1
    var index: Int
    if (data == null) {
        current = -current + position
        index = 0
    } else {
        index = 0
    }
    while (true) {
        bytes[index] = current.toByte()
        val next = index + 1
        position++
        if (index == last) {
            // ISO_8859_1 maps each byte to one char with the same unsigned value, so negative
            // bytes become codes 128 to 255.
            return String(bytes, Charsets.ISO_8859_1)
        }
        // Each later byte is the previous one minus the next data byte. Example: start 0 gives 82
        // first, and a data byte of 3 makes the next 79.
        current = -data[position] + current
        index = next
    }
}

// Builds an identifier from running differences over classData.
private fun decodeIdentifier(seed: Byte, start: Int, offset: Int, out: Array<Any?>) {
    // For example, a seed of 2 gives 22 bytes.
    val length = seed * 3 + 16
    // The first output byte is 106 - offset, and the read position starts at 18 - start * 15 and
    // moves forward before each read.
    var current = 106 - offset
    val data = classData
    var position = 18 - start * 15
    val bytes = ByteArray(length)
    var index: Int
    if (data == null) {
        index = 0
        current = current - length + 2
    } else {
        index = 0
    }
    while (true) {
        val next = index + 1
        position++
        bytes[index] = current.toByte()
        if (next == length) {
            out[0] = String(bytes, Charsets.ISO_8859_1)
            return
        }
        val step = data!![position]
        index = next
        // Each later byte is the previous one minus the data byte plus 2. Example: offset 4 gives
        // 102 first, and a step of 5 makes the next 99.
        current = current - step + 2
    }
}
