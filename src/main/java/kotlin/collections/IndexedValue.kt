/*
 * Pairs an index with a value and gives both fields string form, equality and hashing, where
 * hashing first runs a consistency check. hashCode reads a time stamp from a holder class resolved
 * through ReflectionHelper to decide whether to reuse a cached two-array table or rebuild it.
 * Rebuilding gets an application Context and a checksum of this instance through reflected static
 * methods, builds a new table from them, and writes back both the table and a fresh time value.
 * Both paths compare the first ints of the table's two arrays and throw on a mismatch before
 * returning the field-based hash. The companion decoders turn keyed byte tables into the class,
 * method and field names these reflective calls need.
 */
package kotlin.collections

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import support.DecodeState
import support.IntegrityFailure
import o.ReflectionHelper

/**
 * The data class representing a value with the corresponding index.
 *
 * @property index the index of the value in the sequence or an iterable.
 * @property value the value.
 */
public data class IndexedValue<out T>
        /**
         * Creates an instance of the data class representing a value with the corresponding index.
         *
         * @param index the index of the value in the sequence or an iterable.
         * @param value the value.
         */
        public
        constructor(public val index: Int, public val value: T) {

    // Lists both properties in declaration order; string templating renders a null value as null.
    override fun toString(): String = "IndexedValue(index=$index, value=$value)"

    // Callers get the usual 31-based combination of index and value, but only after the check
    // below passes. Any failure surfaces as an exception from hashCode itself, so adding an
    // IndexedValue to a HashSet or HashMap key set can throw.
    override fun hashCode(): Int {
        // Reads a cached pair of check values, refreshing it through reflection when its stamp
        // is missing or expired, and fails when the two values differ.
        val stampField: Byte = 10
        // refresh becomes true when the stored stamp is the sentinel -1 or the clock has passed
        // the stamp plus 1880. Any reflective failure while deciding is replaced by a
        // RuntimeException with no message and no cause.
        val refresh: Boolean = try {
            val holderIndex = (ViewConfiguration.getEdgeSlop() shr 16) + 36
            // resolveClass receives an index, a key character and a second number, each built from
            // platform calls plus constants; a holder is resolved again for the table read, the
            // table write and the stamp write.
            val holder = ReflectionHelper.resolveClass(holderIndex, Color.red(0).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 164) as Class<*>
            // Key and length for decodeName come from byte 17 of encodedNames, so that table must
            // hold at least 18 bytes.
            val nameKey = (encodedNames[17] + 1).toByte()
            val nameLength = (-encodedNames[17]).toByte()
            // The null receiver means a static long field is read.
            val stamp = holder.getField(decodeName(nameKey, nameLength.toShort(), stampField.toInt())).getLong(null)
            if (stamp == -1L) {
                true
            } else {
                // Example: a stored stamp of 10000 gives an expiry of 11880, so refresh is chosen
                // once the clock returns 11881 or more.
                val expiry = stamp + 1880L
                val clockOffset = KeyEvent.getDeadChar(0, 0) + 1469909891
                val clockCharBase = TextUtils.lastIndexOf("", '0', 0, 0) + 1746018305
                val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                // Maps the sign of the platform result to -1, 0 or 1 before adding the constant;
                // several arguments below are built with the same sign-mapping pattern.
                val clockXorKey = ((if (convertQuartSecToDecDegrees > 0.0) 1
                        else if (convertQuartSecToDecDegrees == 0.0) 0 else -1) + 100).toByte()
                val clockLength = -80 - TextUtils.lastIndexOf("", '0')
                val length = PointF.length(0.0f, 0.0f)
                val clockAddKey = (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toShort()
                val clockClassName = arrayOfNulls<Any>(1)
                // decodeString puts its result in slot 0 of the one-element array instead of
                // returning it; each decodeString and decodeClassName call here uses that
                // out-array convention.
                decodeString(clockOffset, clockCharBase, clockXorKey, clockLength, clockAddKey, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val methodOffset = 1469909912 - TextUtils.indexOf("", '0', 0)
                val methodCharBase = MotionEvent.axisFromString("") + 1746018309
                val methodXorKey = (29 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)).toByte()
                val methodLength = -79 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                val methodAddKey = (ImageFormat.getBitsPerPixel(0) + 1).toShort()
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(methodOffset, methodCharBase, methodXorKey, methodLength, methodAddKey, clockMethodName)
                // getDeclaredMethod with no parameter types and invoke(null) require a static
                // no-argument method that returns a boxed Long; refresh is true when expiry is
                // strictly below that value.
                expiry < (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val table: Array<Any?>
        // The cached path reads the table straight from a static field, using the same decodeName
        // arguments as the later write, so it sees whatever the last refresh stored.
        if (!refresh) {
            val holder = ReflectionHelper.resolveClass(TextUtils.indexOf("", "", 0, 0) + 36,
                    (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 164) as Class<*>
            val names = encodedNames
            table = holder.getField(decodeName((names[8] + 1).toByte(), (names[17] + 1).toByte().toShort(),
                    (-names[17]).toByte().toInt())).get(null) as Array<Any?>
        } else {
            // Resolves a class and a static no-argument method returning a Context, both named by
            // decodeString.
            val contextOffset = ExpandableListView.getPackedPositionGroup(0L) + 1469909928
            val contextCharBase = TextUtils.indexOf("", '0', 0) + 1746018305
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val contextXorKey = ((if (globalActionKeyTimeout < 0L) -1
                    else if (globalActionKeyTimeout == 0L) 0 else 1) - 11).toByte()
            val contextLength = -79 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
            val contextAddKey = TextUtils.getOffsetAfter("", 0).toShort()
            val contextClassName = arrayOfNulls<Any>(1)
            decodeString(contextOffset, contextCharBase, contextXorKey, contextLength, contextAddKey, contextClassName)
            val contextClass = Class.forName(contextClassName[0] as String)
            val minVolume = AudioTrack.getMinVolume()
            val methodOffset = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1469909954
            val globalActionKeyTimeout1 = ViewConfiguration.getGlobalActionKeyTimeout()
            val methodCharBase = 1746018307 - (if (globalActionKeyTimeout1 < 0L) -1
                    else if (globalActionKeyTimeout1 == 0L) 0 else 1)
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val methodXorKey = ((if (complexToFraction > 0.0f) 1
                    else if (complexToFraction == 0.0f) 0 else -1) + 114).toByte()
            val methodLength = Color.red(0) - 79
            val methodAddKey = Color.red(0).toShort()
            val contextMethodName = arrayOfNulls<Any>(1)
            decodeString(methodOffset, methodCharBase, methodXorKey, methodLength, methodAddKey, contextMethodName)
            var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                // Only a non-null result is switched to its application context; a null from
                // either step falls through to the branch below.
                context = context.applicationContext
            }
            // Without a Context the check is skipped: the plain field hash is returned, and the
            // table and stamp stay unchanged, so the next call attempts the refresh again.
            if (context == null) {
                var result = 0
                result = result * 31 + index.hashCode()
                result = result * 31 + value.hashCode()
                return result
            }
            // The checksum comes from a static method that takes this instance as its single
            // Object argument. Reflection wraps what that method throws, so the catch rethrows the
            // cause when there is one and the original throwable otherwise.
            val checksum: Int = try {
                val args = arrayOf<Any?>(this)
                // Class-name decoding keys off byte 5 of encodedClassNames. The key is that byte
                // negated and the length index is one less, so a byte of -4 gives key 4 and length
                // index 3, which is 22 characters.
                val classKey = (-encodedClassNames!![5]).toByte()
                val classLength = (classKey - 1).toByte()
                val checksumClassName = arrayOfNulls<Any>(1)
                decodeClassName(classKey, classLength.toInt(), classLength, checksumClassName)
                val checksumClass = Class.forName(checksumClassName[0] as String)
                // The method name uses the same byte: the key is the byte plus one and is reused
                // as the length index, with the negated byte as the seed.
                val methodKey = (encodedClassNames!![5] + 1).toByte()
                val methodSeed = (-encodedClassNames!![5]).toByte()
                val checksumMethodName = arrayOfNulls<Any>(1)
                decodeClassName(methodKey, methodKey.toInt(), methodSeed, checksumMethodName)
                checksumClass.getMethod(checksumMethodName[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Builds the new table through a static method with (Context, int) parameters. Filling
            // slot 1 before slot 0 does not change the argument order passed to invoke.
            table = try {
                val args = arrayOfNulls<Any>(2)
                args[1] = checksum
                args[0] = context
                val globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout()
                val holderIndex = (if (globalActionKeyTimeout2 < 0L) -1
                        else if (globalActionKeyTimeout2 == 0L) 0 else 1) + 35
                val holderKey = (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val holder = ReflectionHelper.resolveClass(holderIndex, holderKey,
                        163 - (if (packedPositionForChild < 0L) -1
                        else if (packedPositionForChild == 0L) 0 else 1)) as Class<*>
                // The name key is byte 6 of encodedNames, and the start position is that byte
                // minus 3.
                val nameKey = encodedNames[6]
                holder.getMethod(decodeName(41.toByte(), nameKey.toShort(), (nameKey - 3).toByte().toInt()),
                        Context::class.java, Int::class.javaPrimitiveType).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Stores the rebuilt table in the same static field the cached path reads, so later
            // calls inside the expiry window reuse it.
            val tableHolderIndex = (ViewConfiguration.getDoubleTapTimeout() shr 16) + 36
            val tableHolderKey = KeyEvent.getDeadChar(0, 0).toChar()
            val globalActionKeyTimeout2 = ViewConfiguration.getGlobalActionKeyTimeout()
            val tableHolder = ReflectionHelper.resolveClass(tableHolderIndex, tableHolderKey,
                    (if (globalActionKeyTimeout2 < 0L) -1
                    else if (globalActionKeyTimeout2 == 0L) 0 else 1) + 163) as Class<*>
            val names = encodedNames
            tableHolder.getField(decodeName((names[8] + 1).toByte(), (names[17] + 1).toByte().toShort(),
                    (-names[17]).toByte().toInt())).set(null, table)
            // Reads the current time through a reflected static no-argument method, like the
            // expiry check, and again turns failures into a message-less RuntimeException. The
            // table is already stored by then, so a failure here leaves the new table paired with
            // the old stamp.
            val now: Long = try {
                val clockOffset = (ViewConfiguration.getTapTimeout() shr 16) + 1469909891
                val clockCharBase = TextUtils.indexOf("", '0', 0, 0) + 1746018305
                val uptimeMillis = SystemClock.uptimeMillis()
                val clockXorKey = (101 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toByte()
                val clockLength = Color.alpha(0) - 79
                val minVolume1 = AudioTrack.getMinVolume()
                val clockAddKey = (if (minVolume1 > 0.0f) 1 else if (minVolume1 == 0.0f) 0 else -1).toShort()
                val clockClassName = arrayOfNulls<Any>(1)
                decodeString(clockOffset, clockCharBase, clockXorKey, clockLength, clockAddKey, clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val complexToFraction1 = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val clockMethodOffset = 1469909913 - (if (complexToFraction1 > 0.0f) 1
                        else if (complexToFraction1 == 0.0f) 0 else -1)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val clockMethodCharBase = 1746018307 - (if (packedPositionForChild < 0L) -1
                        else if (packedPositionForChild == 0L) 0 else 1)
                val maxVolume = AudioTrack.getMaxVolume()
                val clockMethodXorKey = ((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 28).toByte()
                val clockMethodLength = TextUtils.indexOf("", '0') - 78
                val clockMethodAddKey = (ViewConfiguration.getScrollBarSize() shr 8).toShort()
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeString(clockMethodOffset, clockMethodCharBase, clockMethodXorKey, clockMethodLength,
                        clockMethodAddKey, clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolderIndex = TextUtils.indexOf("", "", 0, 0) + 36
            val complexToFraction1 = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val stampHolder = ReflectionHelper.resolveClass(stampHolderIndex,
                    (if (complexToFraction1 > 0.0f) 1 else if (complexToFraction1 == 0.0f) 0 else -1).toChar(),
                    Color.green(0) + 164) as Class<*>
            val stampNames = encodedNames
            // Writing now into the stamp field ends the refresh; later calls take the cached path
            // until the clock passes now plus 1880.
            stampHolder.getField(decodeName((stampNames[17] + 1).toByte(), (-stampNames[17]).toByte().toShort(),
                    stampField.toInt())).set(null, now)
        }
        // Each array in the table holds its figure at index 0: slot 1 gives the expected value and
        // slot 0 the actual one.
        val expected = (table[1] as IntArray)[0]
        val actual = (table[0] as IntArray)[0]
        if (actual != expected) {
            // IntegrityFailure is built from actual, expected and 512. The thrown exception's
            // message carries only the actual value, for example "42".
            IntegrityFailure(actual, expected, 512)
            throw RuntimeException(actual.toString())
        }
        var result = 0
        // For index 2 and a value hashing to 5, the result is (0*31+2)*31+5 = 67. value.hashCode()
        // resolves to Kotlin's nullable extension, so a null value contributes 0.
        result = result * 31 + index.hashCode()
        result = result * 31 + value.hashCode()
        return result
    }

    // Compares the same two fields hashCode combines, without running the check, so instances that
    // are equal share a hash once the check passes.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The star-projected type test lets instances with different type arguments compare equal
        // when their index and value match.
        if (other !is IndexedValue<*>) return false

        if (index != other.index) return false
        // != uses equals and accepts null on either side, so two null values count as equal.
        if (value != other.value) return false

        return true
    }

    companion object {
        /**
         * Each stored key below is xored with this mask and truncated to Int before use, and each
         * table entry is unmasked the same way.
         */
        private const val KEY_MASK = -0x53821c054f3689d8L

        @JvmField
        val encodedNames: ByteArray = byteArrayOf()
        const val DECODE_BASE = 244
        private var encodedClassNames: ByteArray? = byteArrayOf()
        const val DECODE_STEP = 45
        /**
         * After unmasking, positionKey shifts offsets into the char tables, charKey shifts the
         * first character, and lengthKey shifts the requested length.
         */
        private var positionKey = 413893205
        private var charKey = 656709193
        private var encodedChars: ByteArray? = byteArrayOf()
        private var lengthKey = -1328974234
        /**
         * Read instead of encodedChars when encodedChars is null; its entries are unmasked to
         * shorts.
         */
        private var encodedCharsWide: ShortArray? = null

        /**
         * The first character is charBase plus the unmasked charKey, and each later character is
         * the previous one plus an offset read backwards from the table. The length is the
         * caller's length plus the unmasked lengthKey; when that sum is -1, the real length is
         * read from the table entry at offset plus the unmasked positionKey.
         */
        private fun decodeString(offset: Int, charBase: Int, xorKey: Byte, length: Int, addKey: Short, out: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            var count = length + (lengthKey.toLong() xor KEY_MASK).toInt()
            val lengthEncoded: Int = if (count == -1) 1 else 0
            if (lengthEncoded != 0) {
                var table = encodedChars
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (position in 0 until size) {
                        decoded[position] = (table[position].toLong() xor KEY_MASK).toInt().toByte()
                    }
                    table = decoded
                }
                // The stored length is a table value plus the unmasked lengthKey, narrowed to byte
                // or short so it can go negative; a count of zero or less yields an empty string.
                count = if (table != null) {
                    ((encodedChars!![offset + (positionKey.toLong() xor KEY_MASK).toInt()].toLong() xor KEY_MASK)
                            .toInt().toByte() + (lengthKey.toLong() xor KEY_MASK).toInt()).toByte().toInt()
                } else {
                    ((encodedCharsWide!![offset + (positionKey.toLong() xor KEY_MASK).toInt()].toLong() xor KEY_MASK)
                            .toInt().toShort() + (lengthKey.toLong() xor KEY_MASK).toInt()).toShort().toInt()
                }
            }
            if (count > 0) {
                // Reading starts at the top of the encoded run and moves down one entry per
                // character. With count 3 and no stored length, entries offset+pk+1 and then
                // offset+pk supply characters two and three; lengthEncoded shifts this up by one
                // past the length entry.
                state.position = offset + count - 2 + (positionKey.toLong() xor KEY_MASK).toInt() + lengthEncoded
                state.current = (charBase + (charKey.toLong() xor KEY_MASK).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var table = encodedChars
                // The unmasked copy only chooses between the byte and short tables; the loop
                // unmasks each entry itself as it reads.
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (position in 0 until size) {
                        decoded[position] = (table[position].toLong() xor KEY_MASK).toInt().toByte()
                    }
                    table = decoded
                }
                val useBytes = if (table != null) 1 else 0
                state.count = 1
                while (state.count < count) {
                    if (useBytes != 0) {
                        val encoded = (encodedChars!![state.position--].toLong() xor KEY_MASK).toInt().toByte()
                        // Previous 'a' (97), an encoded 3, addKey 0 and xorKey 1 give 97 + (3 xor
                        // 1) = 99, which is 'c'.
                        state.current = (state.previous.code
                                + ((encoded + addKey).toByte().toInt() xor xorKey.toInt())).toChar()
                    } else {
                        val encoded = (encodedCharsWide!![state.position--].toLong() xor KEY_MASK).toInt().toShort()
                        state.current = (state.previous.code
                                + ((encoded + addKey).toShort().toInt() xor xorKey.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // When count is not positive, the empty builder still writes an empty string.
            out[0] = builder.toString()
        }

        /**
         * Yields 28 - 8*lengthIndex bytes read as ISO-8859-1. The first byte is keyByte + 73, and
         * each later byte adds the table byte at the next position, starting from start*3 + 4.
         * With lengthIndex 2 and start 1, that is 12 bytes built from table entries 7 through 17.
         */
        private fun decodeName(keyByte: Byte, lengthIndex: Short, start: Int): String {
            val table = encodedNames
            val size = 28 - lengthIndex * 8
            var position = start * 3 + 4
            var current = keyByte + 73
            val result = ByteArray(size)
            val last = size - 1
            var index: Int
            if (table == null) {
                current = position + current
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                // Only the low 8 bits of the running Int sum are kept for each byte, so overflow
                // wraps.
                result[index] = current.toByte()
                if (index == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                current += table[position]
                position++
            }
        }

        /**
         * Emits lengthIndex*2 + 16 bytes as ISO-8859-1, starting from 106 - keyByte, and forms
         * each next byte by adding the table byte plus 2, reading from offsetIndex*15 + 4 upward.
         * With offsetIndex 4 and keyByte 3, reading starts at position 64 with first byte 103, and
         * a table byte of -1 there makes the next byte 104.
         */
        private fun decodeClassName(offsetIndex: Byte, lengthIndex: Int, keyByte: Byte, out: Array<Any?>) {
            val table = encodedClassNames
            var position = offsetIndex * 15 + 4
            var current = 106 - keyByte
            val size = lengthIndex * 2 + 16
            val result = ByteArray(size)
            val last = size - 1
            var index: Int
            if (table == null) {
                position++
                index = 0
                current = current + last + 2
            } else {
                index = 0
            }
            while (true) {
                result[index] = current.toByte()
                val next = index + 1
                if (index == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val step = table!![position]
                position++
                index = next
                current = current + step + 2
            }
        }
    }
}
