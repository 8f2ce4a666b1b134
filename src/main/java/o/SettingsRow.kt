/*
 * Defines the row variants of a diagnostics settings list, each carrying a DiagnosticsKey. The
 * three data-class rows just hold their values, but ClickableRow computes its key through a
 * reflective check. That check reads a stored timestamp from a static field of a resolved class
 * and reuses a cached state array while the timestamp is not expired. Otherwise it gets an
 * application Context, builds a new state array from two reflective calls, and stores both the
 * array and the current time back into static fields. It then compares the first ints of state[0]
 * and state[1]. Class, method and field names are rebuilt at runtime by the companion's decode
 * helpers from byte tables, seeds and platform-call results.
 */
package o

import android.content.Context
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.prirero.android.ui.diagnostics.DiagnosticsKey

/**
 * baseKey is the key that every variant passes to the superclass, and it is what the default key
 * getter returns.
 */
sealed class SettingsRow(private val baseKey: DiagnosticsKey) {

    /**
     * The data classes override this with their own constructor property, which is also the value
     * they pass up, so both copies hold the same key.
     */
    open val key: DiagnosticsKey
        get() = baseKey

    data class DataRow(override val key: DiagnosticsKey, val title: String, val value: String) : SettingsRow(key)

    data class DropdownRow(override val key: DiagnosticsKey, val title: String, val selectedValue: String, val possibleValues: List<String>) : SettingsRow(key)

    data class CheckableRow(override val key: DiagnosticsKey, val value: String, val isChecked: Boolean) : SettingsRow(key)

    /**
     * ClickableRow is not a data class, so its equals, hashCode and toString are written by hand.
     * All three read the key getter, which means each of them runs the full check below.
     */
    class ClickableRow(private val baseKey: DiagnosticsKey, val value: String) : SettingsRow(baseKey) {

        /**
         * When it returns normally, the getter always returns baseKey. Its work is the side
         * effects on the stored state and the mismatch path, which throws instead of returning.
         */
        override val key: DiagnosticsKey
            get() {
                // Assigned in exactly one of the two branches below. Later code casts state[0] and
                // state[1] to IntArray.
                val state: Array<*>
                // The stored state is reused while its timestamp plus 1976 has not passed
                val isStoredValid = try {
                    val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    // The three resolver arguments are built from sign tests on platform calls
                    // rather than written as literals. The same pattern recurs at every
                    // ClassResolver call.
                    val stampHolder = ClassResolver.resolve((if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1) + 34,
                            View.getDefaultSize(0, 0).toChar(), (ViewConfiguration.getFadingEdgeLength() shr 16) + 200) as Class<*>
                    val stampKey = sizeA[6]
                    val negatedKey = (-stampKey).toByte()
                    val timestamp = stampHolder.getField(decodeA(stampKey.toShort(), negatedKey.toInt(),
                            (negatedKey + 1).toByte().toShort())).getLong(null)
                    // A stored timestamp of -1 counts as having no stored time, so the state is
                    // rebuilt.
                    if (timestamp == -1L) {
                        false
                    } else {
                        val expiry = timestamp + 1976L
                        val cpuTime = android.os.Process.getElapsedCpuTime()
                        val clockClass = Class.forName(decodeWithKeys(charArrayOf(), charArrayOf(),
                                (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) - 1, charArrayOf(),
                                TextUtils.indexOf("", "", 0, 0).toChar()))
                        val clockMethod = decodeWithKeys(charArrayOf(), charArrayOf(),
                                834795287 - TextUtils.indexOf("", '0', 0, 0), charArrayOf(),
                                (42222 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar())
                        // The stored state stays valid while the expiry is not earlier than the
                        // reading of a clock method. That method's class and name are decoded at
                        // runtime, and its result is cast to Long.
                        expiry >= clockClass.getDeclaredMethod(clockMethod).invoke(null) as Long
                    }
                } catch (e: Exception) {
                    // Any failure during the lookup or the read is replaced by a bare
                    // RuntimeException, so the original cause is lost.
                    throw RuntimeException()
                }

                if (isStoredValid) {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val stateHolder = ClassResolver.resolve((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 33,
                            View.combineMeasuredStates(0, 0).toChar(), 200 - (KeyEvent.getMaxKeyCode() shr 16)) as Class<*>
                    val table = sizeA
                    // This field-name expression is the same one used for the write at 138, so the
                    // read here sees the array stored by an earlier rebuild.
                    val stateKey = (table[6] - 1).toByte()
                    state = stateHolder.getField(decodeA(stateKey.toShort(), (stateKey.toInt() or 0x12).toByte().toInt(),
                            table[6].toShort())).get(null) as Array<*>
                } else {
                    // Rebuild path: a Context is fetched from a static no-argument method whose
                    // class and name are both decoded at runtime.
                    val contextClass = Class.forName(decodeWithKeys(charArrayOf(), charArrayOf(), TextUtils.getCapsMode("", 0, 0),
                            charArrayOf(), (19266 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)).toChar()))
                    val contextShift = KeyEvent.getMaxKeyCode() shr 16
                    val realtime = SystemClock.elapsedRealtime()
                    val contextMethod = decodeWithKeys(charArrayOf(), charArrayOf(), contextShift, charArrayOf(),
                            ((if (realtime < 0L) -1 else if (realtime == 0L) 0 else 1) + 10883).toChar())
                    var context = contextClass.getMethod(contextMethod).invoke(null) as Context?
                    if (context != null) {
                        // The application context is used in preference to whatever context the
                        // call returned.
                        context = context.applicationContext
                    }
                    // With no context available, the getter returns baseKey at once, stores
                    // nothing and skips the comparison.
                    if (context == null) {
                        return baseKey
                    }

                    // checkValue comes from a static method that takes this row as its single
                    // Object argument.
                    val checkValue = try {
                        val lookupKey = sizeC[25]
                        val lookupClass = Class.forName(decodeC(lookupKey.toShort(), lookupKey.toInt(), lookupKey.toInt()))
                        val lookupMethod = decodeC(sizeC[25].toShort(), sizeC[7].toInt(), sizeC[31].toInt())
                        lookupClass.getMethod(lookupMethod, Any::class.java).invoke(null, this) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }

                    state = try {
                        // The owner class name is decoded with a key one below sizeB[37], and the
                        // method name is decoded with sizeB[37] itself.
                        val ownerKey = (sizeB[37] - 1).toByte()
                        val ownerClass = Class.forName(decodeB(ownerKey.toShort(), ownerKey, ownerKey))
                        val methodKey = sizeB[37]
                        val methodName = decodeB(methodKey.toShort(), methodKey, methodKey)
                        // The looked-up signature is (decoded class, int, int). It is invoked with
                        // the context, checkValue and the constant 4, and its result is cast to an
                        // array.
                        val parameterTypes = arrayOfNulls<Class<*>>(3)
                        parameterTypes[0] = Class.forName(decodeC(sizeC[7].toShort(), sizeC[32].toInt(),
                                (decodeOffsetC ushr 1).toByte().toInt()))
                        parameterTypes[1] = Int::class.javaPrimitiveType
                        parameterTypes[2] = Int::class.javaPrimitiveType
                        ownerClass.getMethod(methodName, *parameterTypes).invoke(null, context, checkValue, 4) as Array<*>
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }

                    val stateLength = TextUtils.getTrimmedLength("") + 34
                    val stateMask = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
                    val realtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val stateHolder = ClassResolver.resolve(stateLength, stateMask,
                            (if (realtimeNanos < 0L) -1 else if (realtimeNanos == 0L) 0 else 1) + 199) as Class<*>
                    val stateTable = sizeA
                    val stateKey = (stateTable[6] - 1).toByte()
                    // The new state is written to the same static field that is read at 82. A
                    // later access within the expiry window therefore skips the rebuild.
                    stateHolder.getField(decodeA(stateKey.toShort(), (stateKey.toInt() or 0x12).toByte().toInt(),
                            stateTable[6].toShort())).set(null, state)

                    // The current time comes from a clock method decoded the same way as the one
                    // compared at 70. A failure here again becomes a bare RuntimeException.
                    val now = try {
                        val clockClass = Class.forName(decodeWithKeys(charArrayOf(), charArrayOf(),
                                ViewConfiguration.getScrollBarFadeDuration() shr 16, charArrayOf(),
                                KeyEvent.keyCodeFromString("").toChar()))
                        val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val clockShift = 834795289 - (if (actionTimeout < 0L) -1 else if (actionTimeout == 0L) 0 else 1)
                        val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val clockMask = (42221 - (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1)).toChar()
                        clockClass.getDeclaredMethod(decodeWithKeys(charArrayOf(), charArrayOf(), clockShift, charArrayOf(),
                                clockMask)).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }

                    val stampLength = View.getDefaultSize(0, 0) + 34
                    val threadTime = SystemClock.currentThreadTimeMillis()
                    val stampHolder = ClassResolver.resolve(stampLength,
                            ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar(),
                            TextUtils.getOffsetBefore("", 0) + 200) as Class<*>
                    val stampKey = sizeA[6]
                    val negatedKey = (-stampKey).toByte()
                    // This uses the same field-name expression as the read at 57, so the next
                    // access measures expiry from this moment.
                    stampHolder.getField(decodeA(stampKey.toShort(), negatedKey.toInt(),
                            (negatedKey + 1).toByte().toShort())).set(null, now)
                }

                // The check passes only when the first element of state[0] equals the first
                // element of state[1].
                val expected = (state[1] as IntArray)[0]
                val actual = (state[0] as IntArray)[0]
                if (actual != expected) {
                    val arrStr = mutableListOf<Any?>()
                    // Two static methods with fixed names are called reflectively, each with the
                    // state array as its Object[] argument, and their results are collected in
                    // arrStr.
                    val firstResult = try {
                        (ClassResolver.resolve((ViewConfiguration.getScrollBarFadeDuration() shr 16) + 17,
                                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                                (android.os.Process.myTid() shr 22) + 1640) as Class<*>)
                                .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, state)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    arrStr.add(firstResult)
                    val secondResult = try {
                        val complexValue = TypedValue.complexToFloat(0)
                        (ClassResolver.resolve((if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 17,
                                View.MeasureSpec.getMode(0).toChar(),
                                1639 - ExpandableListView.getPackedPositionChild(0L)) as Class<*>)
                                .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, state)
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    arrStr.add(secondResult)
                    // Unboxing the null value throws a NullPointerException here
                    Toast.makeText(null, actual + (null as Int?)!!, Toast.LENGTH_LONG).show()
                }

                // This is reached on the reuse path and on the rebuild path whenever the two
                // values match.
                return baseKey
            }

        /**
         * Two rows are equal when their keys are the same object and their values are equal.
         * Reading other.key runs the other row's check as well.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is ClickableRow) {
                return false
            }
            // This is a reference comparison, not equals(). Two rows whose distinct keys are equal
            // in value still compare unequal.
            if (key !== other.key) {
                return false
            }
            if (value != other.value) {
                return false
            }
            return true
        }

        /**
         * The key hash is scaled by 31 and added to the value hash. For example, a key hash of 2
         * and a value hash of 5 give 2*31+5 = 67.
         */
        override fun hashCode(): Int = key.hashCode() * 31 + value.hashCode()

        override fun toString(): String = "ClickableRow(key=$key, value=$value)"

        /**
         * Holds the byte tables, decode offsets and seeds that the decode helpers use to rebuild
         * names at runtime.
         */
        companion object {
            @JvmField
            val sizeB = byteArrayOf()

            @JvmField
            val decodeOffsetB = 222

            @JvmField
            val sizeA = byteArrayOf()

            @JvmField
            val decodeOffsetA = 172

            private var sizeC = byteArrayOf()

            @JvmField
            val decodeOffsetC = 74

            /**
             * These seeds are read only by decodeWithKeys, where they are XORed with a fixed
             * constant inside its output mix.
             */
            private var seedChar = '\u0a3d'
            private var seedLong = 1105041732286261378L
            private var seedInt = -890787710

            /**
             * Works on copies so the caller's arrays are not altered. The mask is folded into
             * key[0] and the offset into seed[2]. Then, for each input char, the routine steps a
             * four-slot generator and XORs the newly produced key slot with the input char and the
             * seed-derived terms.
             */
            private fun decodeWithKeys(input: CharArray, seed: CharArray, offset: Int, key: CharArray, mask: Char): String {
                val worker = DiagnosticsWorker()
                val keyCopy = key.clone()
                val seedCopy = seed.clone()
                keyCopy[0] = (mask.code xor keyCopy[0].code).toChar()
                seedCopy[2] = (seedCopy[2].code + offset.toChar().code).toChar()
                val length = input.size
                val out = CharArray(length)
                worker.index = 0
                while (worker.index < length) {
                    // The slot indices rotate modulo 4. At index 0 the routine reads slot 2 and
                    // writes slot 3; at index 1 it reads slot 3 and writes slot 0.
                    val ahead = (worker.index + 2) % 4
                    val target = (worker.index + 3) % 4
                    // The remainder modulo 65535 keeps the new key value inside the char range.
                    worker.current = ((keyCopy[worker.index % 4].code * 32718 + seedCopy[ahead].code) % 65535).toChar()
                    // The integer quotient of the same product carries the high part into the seed
                    // slot that the next steps read.
                    seedCopy[target] = ((keyCopy[target].code * 32718 + seedCopy[ahead].code) / 65535).toChar()
                    keyCopy[target] = worker.current
                    val position = worker.index
                    val encoded = input[worker.index]
                    // The seed-derived XOR terms are the same on every iteration, so only the key
                    // slot and the input char vary from one position to the next.
                    out[position] = (keyCopy[target].code.toLong() xor encoded.code.toLong()
                            xor (seedLong xor 0xf55e599cae7a882L)
                            xor (seedInt.toLong() xor 0xf55e599cae7a882L).toInt().toLong()
                            xor (seedChar.code.toLong() xor 0xf55e599cae7a882L).toInt().toChar().code.toLong())
                            .toInt().toChar()
                    worker.index++
                }
                return String(out)
            }

            /**
             * The output length is lengthSeed*15+5; for example, lengthSeed 1 gives 20 bytes. The
             * first byte is valueSeed*46+73, and each later byte subtracts the next table entry,
             * starting at table[offset+5] because index is incremented before the read.
             */
            private fun decodeA(lengthSeed: Short, offset: Int, valueSeed: Short): String {
                var index = offset + 4
                val table: ByteArray? = sizeA
                var value = valueSeed * 46 + 73
                val length = lengthSeed * 15 + 5
                val out = ByteArray(length)
                val last = length - 1
                var position = 0
                if (table == null) {
                    value = last + -value
                }
                while (true) {
                    index++
                    out[position] = value.toByte()
                    if (position == last) {
                        // Bytes are truncated to 8 bits, and ISO-8859-1 maps each byte to exactly
                        // one char.
                        return String(out, Charsets.ISO_8859_1)
                    }
                    position++
                    value += -table!![index]
                }
            }

            /**
             * The output length is 49-lengthSeed*21; for example, lengthSeed 1 gives 28 bytes. The
             * first byte is 99-valueSeed*17, and each later byte adds table[index], starting at
             * index 31-offsetSeed*27.
             */
            private fun decodeB(valueSeed: Short, lengthSeed: Byte, offsetSeed: Byte): String {
                var index = 31 - offsetSeed * 27
                var value = 99 - valueSeed * 17
                val table: ByteArray? = sizeB
                val length = 49 - lengthSeed * 21
                val out = ByteArray(length)
                val last = length - 1
                var position = 0
                if (table == null) {
                    value += index
                    index++
                }
                while (true) {
                    out[position] = value.toByte()
                    val next = position + 1
                    if (position == last) {
                        return String(out, Charsets.ISO_8859_1)
                    }
                    // Here the table is read before index advances, unlike decodeA, so the first
                    // entry used is the starting index itself.
                    value += table!![index]
                    index++
                    position = next
                }
            }

            /**
             * The output length is lengthSeed*7+16; for example, lengthSeed 2 gives 30 bytes. The
             * first byte is 106-valueSeed, and each later byte adds the table entry at index minus
             * 4, with index starting at 41-offsetSeed.
             */
            private fun decodeC(lengthSeed: Short, valueSeed: Int, offsetSeed: Int): String {
                var value = 106 - valueSeed
                val length = lengthSeed * 7 + 16
                var index = 41 - offsetSeed
                val table: ByteArray? = sizeC
                val out = ByteArray(length)
                var position = -1
                val last = length - 1
                if (table == null) {
                    index++
                    value = last + value - 4
                }
                while (true) {
                    position++
                    out[position] = value.toByte()
                    if (position == last) {
                        return String(out, Charsets.ISO_8859_1)
                    }
                    // The table value is read before index advances, and the minus 4 is applied to
                    // every step.
                    val step = table!![index]
                    index++
                    value = value + step - 4
                }
            }
        }
    }
}
