/*
 * Holds named entries in an immutable map that can be iterated as key-to-entry pairs, and equality
 * and hashing of the whole set are delegated to that map. Builder takes a mutable copy of the
 * entries so they can be edited without touching the source Parameters. Entry pairs a value with
 * an optional memory cache key. Before comparing those fields, Entry.equals runs a reflective
 * check. The check reads a stored clock value from a resolved holder class and either reuses a
 * cached table or rebuilds one from a Context and a checksum of the entry, storing the new table
 * and time back. It then compares two ints from that table before doing the ordinary equality.
 */
package o

import android.content.Context
import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

/**
 * The primary constructor is private, so outside code can only create an empty instance; populated
 * maps come in only through this constructor.
 */
class Parameters private constructor(
    private val entries: Map<String, Entry>
) : Iterable<Pair<String, Parameters.Entry>> {

    constructor() : this(emptyMap())

    /**
     * Each call builds a fresh list of pairs, so an iterator walks a snapshot in the map's own
     * iteration order.
     */
    override fun iterator(): Iterator<Pair<String, Entry>> {
        return entries.map { it.key to it.value }.iterator()
    }

    /**
     * The builder owns its own mutable map, so edits never reach the Parameters it was seeded
     * from.
     */
    class Builder {

        val entries: MutableMap<String, Entry>

        constructor() {
            entries = mutableMapOf()
        }

        constructor(parameters: Parameters) {
            // toMutableMap copies the map structure, but the Entry objects themselves are shared
            // with the source Parameters.
            entries = parameters.entries.toMutableMap()
        }
    }

    /**
     * Equality and hash of an entry are built from both value and memoryCacheKey, and either one
     * may be null.
     */
    class Entry(
        val value: Any?,
        val memoryCacheKey: String?
    ) {

        /**
         * The seeds are folded into the character decoder's output mask, and the byte tables are
         * the sources that the three byte decoders below read from.
         */
        companion object {
            private const val SEED_INT = -890787710
            private const val SEED_LONG: Long = 1105041732286261378
            private const val SEED_CHAR = '\u241F'
            private val ENCODED_BYTES = byteArrayOf()
            const val ICON_OFFSET = 206
            val KEY_BYTES = byteArrayOf()
            const val KEY_OFFSET = 67

            val PAYLOAD_BYTES = byteArrayOf()
            const val OFFSET_E = 104

            // Decodes a char-array encoded string into out[0]
            private fun decodeChars(
                input: CharArray,
                carryKey: CharArray,
                shift: Int,
                stateKey: CharArray,
                seed: Char,
                out: Array<Any?>
            ) {
                // The worker carries the loop index and the latest keystream char between
                // iterations.
                val worker = DiagnosticsWorker()
                // Cloning keeps the caller's key arrays unchanged while the keystream state
                // evolves once per character.
                val state = stateKey.clone()
                val carry = carryKey.clone()
                // The seed perturbs the first state char and the shift perturbs carry[2], so each
                // call site gets its own keystream from the same input.
                state[0] = (seed.code xor state[0].code).toChar()
                carry[2] = (carry[2].code + shift.toChar().code).toChar()
                val length = input.size
                val result = CharArray(length)
                worker.index = 0
                while (worker.index < length) {
                    val carryIndex = (worker.index + 2) % 4
                    val slot = (worker.index + 3) % 4
                    worker.current = ((state[worker.index % 4].code * 32718 + carry[carryIndex].code) % 65535).toChar()
                    carry[slot] = ((state[slot].code * 32718 + carry[carryIndex].code) / 65535).toChar()
                    state[slot] = worker.current
                    val position = worker.index
                    val encoded = input[worker.index]
                    // Each output char is the new state char XORed with the encoded char and with
                    // a fixed mask built from the three seed constants, then truncated to 16 bits.
                    result[position] = (state[slot].code.toLong() xor encoded.code.toLong()
                            xor (SEED_LONG xor 0xf55e599cae7a882L)
                            xor (SEED_INT.toLong() xor 0xf55e599cae7a882L).toInt().toLong()
                            xor (SEED_CHAR.code.toLong() xor 0xf55e599cae7a882L).toInt().toChar().code.toLong())
                        .toInt().toChar()
                    worker.index++
                }
                // The decoded text is handed back through out[0] instead of as a return value.
                out[0] = String(result)
            }

            // Decodes a byte string from KEY_BYTES
            private fun decodeKeyString(start: Int, lengthFactor: Short, offset: Int): String {
                // Produces 20 - 15*lengthFactor bytes as a running sum. The first byte is 119 -
                // 46*start, and each later byte adds KEY_BYTES at the next index; since the index
                // is incremented before the read, reading begins at offset + 5. For example, start
                // 2 and lengthFactor 1 give 5 bytes beginning at 27.
                var index = offset + 4
                val source: ByteArray? = KEY_BYTES
                var current = 119 - start * 46
                val length = 20 - lengthFactor * 15
                val bytes = ByteArray(length)
                val last = length - 1
                var position: Int
                if (source == null) {
                    current = last + index
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    bytes[position] = current.toByte()
                    index++
                    if (position == last) {
                        // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte
                        // to the char with the same low 8 bits, so the result is Latin-1 text.
                        return java.lang.String(bytes, 0).toString()
                    }
                    val next = source!![index]
                    position++
                    current += next
                }
            }

            // Decodes a byte string from PAYLOAD_BYTES
            private fun decodePayloadString(start: Int, lengthFactor: Byte, offset: Int): String {
                // Produces 20 + 24*lengthFactor bytes, starting from 111 - 38*start. Each next
                // byte is the previous one minus the source byte minus 3, reading from offset*43 +
                // 4 upward. With lengthFactor 0 and start 1, the first of 20 bytes is 73.
                var index = offset * 43 + 4
                val length = lengthFactor * 24 + 20
                val source: ByteArray? = PAYLOAD_BYTES
                var current = 111 - start * 38
                val bytes = ByteArray(length)
                var position: Int
                if (source == null) {
                    current = index++ + -current - 3
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    bytes[position] = current.toByte()
                    // The length test comes before the read, so only length - 1 source bytes are
                    // consumed.
                    if (++position == length) {
                        return java.lang.String(bytes, 0).toString()
                    }
                    val next = source!![index]
                    index++
                    current = current + -next - 3
                }
            }

            // Decodes a byte string from ENCODED_BYTES into out[0]
            private fun decodeEncodedString(start: Byte, offset: Byte, lengthFactor: Short, out: Array<Any?>) {
                // Produces 23 - 7*lengthFactor bytes, starting from 106 - start. Each step adds
                // ENCODED_BYTES at the next index minus 4, and the first read is at 41 - offset.
                // For example, lengthFactor 2 gives 9 bytes.
                var current = 106 - start
                val length = 23 - lengthFactor * 7
                val source: ByteArray? = ENCODED_BYTES
                var index = 40 - offset
                val bytes = ByteArray(length)
                val last = length - 1
                var position: Int
                if (source == null) {
                    current = current + index - 4
                    position = 0
                } else {
                    position = 0
                }
                while (true) {
                    bytes[position] = current.toByte()
                    index++
                    if (position == last) {
                        out[0] = java.lang.String(bytes, 0).toString()
                        return
                    }
                    position++
                    current = current + source!![index] - 4
                }
            }
        }

        /**
         * Because the check runs first, equals can throw instead of returning, and each comparison
         * may perform reflection and reads or writes of static fields.
         */
        override fun equals(other: Any?): Boolean {
            // Reflective consistency check run before the comparison; a mismatch ends in a crash
            val cacheValid: Boolean = try {
                // The object returned by ClassResolver.resolve is used as a Class, and a static
                // long field on it is read under a name produced by decodeKeyString.
                val holderId = ExpandableListView.getPackedPositionType(0L) + 34
                val holder = ClassResolver.resolve(
                    holderId,
                    View.resolveSizeAndState(0, 0, 0).toChar(),
                    200 - Color.alpha(0)
                ) as Class<*>
                val fieldKey = (-KEY_BYTES[6]).toByte()
                val timestamp = holder.getField(
                    decodeKeyString(fieldKey.toInt(), (fieldKey - 1).toByte().toShort(), KEY_BYTES[6].toInt())
                ).getLong(null)
                // A stored value of -1 counts as no previous run, which forces the rebuild path.
                if (timestamp == -1L) {
                    false
                } else {
                    // The cached table stays valid while the stored time plus 1989 is still at
                    // least the current clock reading. For example, a stored 1000 is valid at a
                    // clock of 2500 (2989 >= 2500) and invalid at 3000.
                    val expiry = timestamp + 1989L
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        charArrayOf(),
                        KeyEvent.keyCodeFromString(""),
                        charArrayOf(),
                        (android.os.Process.myPid() shr 22).toChar(),
                        clockClassName
                    )
                    // The clock comes from a static no-argument method whose class and method
                    // names are decoded at runtime, and the result is cast to Long.
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        charArrayOf(),
                        java.lang.Long.signum(SystemClock.elapsedRealtimeNanos()) + 1029545795,
                        charArrayOf(),
                        (20338 - TextUtils.indexOf("", '0', 0)).toChar(),
                        clockMethodName
                    )
                    expiry >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Every failure in the check is replaced by a bare RuntimeException, so the
                // original cause is not kept.
                throw RuntimeException()
            }

            // The labeled block lets the no-context case leave early and fall through to the plain
            // field comparison.
            run compare@{
                val table: Array<Any?>
                if (cacheValid) {
                    val holderId = (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 34
                    val firstNanos = SystemClock.elapsedRealtimeNanos()
                    val secondNanos = SystemClock.elapsedRealtimeNanos()
                    val holder = ClassResolver.resolve(
                        holderId,
                        (1 - java.lang.Long.signum(firstNanos)).toChar(),
                        java.lang.Long.signum(secondNanos) + 199
                    ) as Class<*>
                    table = holder.getField(
                        decodeKeyString(
                            (KEY_BYTES[6] + 1).toByte().toInt(),
                            (-KEY_BYTES[6]).toByte().toShort(),
                            (KEY_BYTES[12] - 1).toByte().toInt()
                        )
                    ).get(null) as Array<Any?>
                } else {
                    // On the rebuild path, a Context is fetched from a decoded static method and
                    // narrowed to its application context.
                    val providerClassName = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        charArrayOf(),
                        Color.argb(0, 0, 0, 0),
                        charArrayOf(),
                        (15318 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)).toChar(),
                        providerClassName
                    )
                    val providerClass = Class.forName(providerClassName[0] as String)
                    val providerMethodName = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(),
                        charArrayOf(),
                        ViewConfiguration.getFadingEdgeLength() shr 16,
                        charArrayOf(),
                        (2886 - (KeyEvent.getMaxKeyCode() shr 16)).toChar(),
                        providerMethodName
                    )
                    var context = providerClass.getMethod(providerMethodName[0] as String).invoke(null) as Context?
                    if (context != null) {
                        context = context.applicationContext
                    }
                    // Without a Context, neither the table nor the clock is written, and the
                    // ordinary comparison runs directly.
                    if (context == null) {
                        return@compare
                    }
                    // The checksum comes from a decoded static method that receives this Entry as
                    // its single Any argument.
                    val checksum: Int = try {
                        val checksumArgs = arrayOf<Any?>(this)
                        val classStart = ENCODED_BYTES[25]
                        val classLength = ENCODED_BYTES[2]
                        val checksumClassName = arrayOfNulls<Any>(1)
                        decodeEncodedString(classStart, classStart, classLength.toShort(), checksumClassName)
                        val checksumClass = Class.forName(checksumClassName[0] as String)
                        val methodStart = ENCODED_BYTES[2]
                        val methodOffset = ENCODED_BYTES[31]
                        val methodLength = ENCODED_BYTES[2]
                        val checksumMethodName = arrayOfNulls<Any>(1)
                        decodeEncodedString(methodStart, methodOffset, methodLength.toShort(), checksumMethodName)
                        checksumClass.getMethod(checksumMethodName[0] as String, Any::class.java)
                            .invoke(null, *checksumArgs) as Int
                    } catch (e: Throwable) {
                        // Method.invoke wraps thrown exceptions in InvocationTargetException, so
                        // the cause is rethrown to surface the original exception.
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // The table comes from a decoded static method with parameters (Context, int,
                    // int), called with the context, the checksum and 4.
                    table = try {
                        val tableArgs = arrayOfNulls<Any>(3)
                        tableArgs[2] = 4
                        tableArgs[1] = checksum
                        tableArgs[0] = context
                        val tableClass = Class.forName(
                            decodePayloadString(
                                PAYLOAD_BYTES[29].toInt(),
                                (-PAYLOAD_BYTES[41]).toByte(),
                                PAYLOAD_BYTES[29].toInt()
                            )
                        )
                        val tableMethodName = decodePayloadString(
                            (-PAYLOAD_BYTES[41]).toByte().toInt(),
                            PAYLOAD_BYTES[29],
                            (-PAYLOAD_BYTES[41]).toByte().toInt()
                        )
                        val parameterTypes = arrayOfNulls<Class<*>>(3)
                        val contextStart = ENCODED_BYTES[32]
                        val contextLength = ENCODED_BYTES[25]
                        val contextClassName = arrayOfNulls<Any>(1)
                        // The first parameter type is loaded by a decoded class name so that
                        // getMethod can match the (Context, int, int) signature.
                        decodeEncodedString(contextStart, 37.toByte(), contextLength.toShort(), contextClassName)
                        parameterTypes[0] = Class.forName(contextClassName[0] as String)
                        parameterTypes[1] = Int::class.javaPrimitiveType
                        parameterTypes[2] = Int::class.javaPrimitiveType
                        tableClass.getMethod(tableMethodName, *parameterTypes).invoke(null, *tableArgs) as Array<Any?>
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    val cacheHolder = ClassResolver.resolve(
                        TextUtils.lastIndexOf("", '0', 0) + 35,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                        ExpandableListView.getPackedPositionType(0L) + 200
                    ) as Class<*>
                    // The new table is cached in the static field that the valid path reads, so
                    // later calls within the time window skip the rebuild.
                    cacheHolder.getField(
                        decodeKeyString(
                            (KEY_BYTES[6] + 1).toByte().toInt(),
                            (-KEY_BYTES[6]).toByte().toShort(),
                            (KEY_BYTES[12] - 1).toByte().toInt()
                        )
                    ).set(null, table)
                    val now: Long = try {
                        val clockClassName = arrayOfNulls<Any>(1)
                        val shift = ViewConfiguration.getMaximumFlingVelocity() shr 16
                        val minVolume = AudioTrack.getMinVolume()
                        val seed = (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar()
                        decodeChars(charArrayOf(), charArrayOf(), shift, charArrayOf(), seed, clockClassName)
                        val clockClass = Class.forName(clockClassName[0] as String)
                        val clockMethodName = arrayOfNulls<Any>(1)
                        decodeChars(
                            charArrayOf(),
                            charArrayOf(),
                            TextUtils.indexOf("", "") + 1029545796,
                            charArrayOf(),
                            (20339 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)).toChar(),
                            clockMethodName
                        )
                        clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val holderId = 34 - Color.argb(0, 0, 0, 0)
                    val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                    val timestampHolder = ClassResolver.resolve(
                        holderId,
                        (1 - java.lang.Long.signum(elapsedCpuTime)).toChar(),
                        199 - ExpandableListView.getPackedPositionChild(0L)
                    ) as Class<*>
                    val timestampKey = (-KEY_BYTES[6]).toByte()
                    timestampHolder.getField(
                        decodeKeyString(
                            timestampKey.toInt(),
                            (timestampKey - 1).toByte().toShort(),
                            KEY_BYTES[6].toInt()
                        )
                    ).set(null, now)
                }
                // Both table slots are expected to be int arrays, and only their first elements
                // are compared.
                val expected = (table[1] as IntArray)[0]
                val actual = (table[0] as IntArray)[0]
                if (actual != expected) {
                    // On a mismatch, two static methods with literal names on a resolved class
                    // each receive the table, and their results are collected in order.
                    val results = ArrayList<Any?>()
                    val first: Any? = try {
                        val reportArgs = arrayOf<Any?>(table)
                        val reportId = 17 - View.MeasureSpec.makeMeasureSpec(0, 0)
                        val uptimeMillis = SystemClock.uptimeMillis()
                        val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                        (ClassResolver.resolve(
                            reportId,
                            (java.lang.Long.signum(uptimeMillis) - 1).toChar(),
                            1639 - java.lang.Long.signum(packedPositionForChild)
                        ) as Class<*>)
                            .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, *reportArgs)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    results.add(first)
                    val second: Any? = try {
                        val reportArgs = arrayOf<Any?>(table)
                        (ClassResolver.resolve(
                            17 - (ViewConfiguration.getScrollBarSize() shr 8),
                            View.resolveSize(0, 0).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 1641
                        ) as Class<*>)
                            .getMethod("IconCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, *reportArgs)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    results.add(second)
                    // Unboxing the null Int throws NullPointerException while the arguments are
                    // evaluated, before makeText is reached.
                    Toast.makeText(null, actual + (null as Int?)!!, 1).show()
                }
            }

            // Two entries are equal when they are the same instance or when both value and
            // memoryCacheKey are equal.
            return when {
                this === other -> true
                other is Entry -> value == other.value &&
                    memoryCacheKey == other.memoryCacheKey
                else -> false
            }
        }

        /**
         * Nulls hash as 0. For example, a value hash of 2 with a null key gives 2*31 + 0 = 62.
         */
        override fun hashCode(): Int = (value?.hashCode() ?: 0) * 31 + (memoryCacheKey?.hashCode() ?: 0)

        override fun toString(): String = "Entry(value=$value, memoryCacheKey=$memoryCacheKey)"
    }

    /**
     * Groups an uptime, a list of pointers and the MotionEvent they came from, and only the uptime
     * is kept private.
     */
    class PointerEventData(
        private val uptime: Long,
        val pointers: List<ModalDrawerPointer>,
        val motionEvent: MotionEvent
    )

    companion object {
        @JvmField
        val EMPTY = Parameters()
    }

    /**
     * Map equality compares values with Entry.equals, so comparing two Parameters can trigger the
     * entry check once for each value compared.
     */
    override fun equals(other: Any?) = this === other || other is Parameters && entries == other.entries
    override fun hashCode() = entries.hashCode()
    override fun toString() = "Parameters(entries=$entries)"
}
