/*
 * Runs a counter consistency check and, if it passes, sends a live-stream analytics event for the
 * current stream. It reads a stored long and a counter array from static fields of classes
 * returned by ProtectedClasses.load, and the field and method names come from the companion's
 * decodeName and decodeString. When the stored value is -1 or stale, it builds a fresh two-slot
 * counter array from a reflective call, publishes that array, and stores a new reading. A mismatch
 * between the two counters ends in an exception. Otherwise the event is tracked if a stream is
 * present.
 */
package o

import android.graphics.Color
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.prirero.android.utils.analytics.events.LiveStreamEvent

class LiveStreamScreen13(
    private val sent: OpenDocumentAction2,
) : () -> Unit {
    override operator fun invoke() {
        // Holds two one-element IntArrays: slot 0 is the actual count and slot 1 the expected
        // count. Exactly one of the two branches below fills it.
        val counters: Array<Any?>
        val storedValueKey: Byte = 26
        // The stored counters are reused unless the stored value is unset (-1)
        // or lies more than 2025 below the current reading
        val refresh = try {
            val uptimeMillis = SystemClock.uptimeMillis()
            val storedValueHolder = ProtectedClasses.load(
                4 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                (-1 - Process.getGidForName("")).toChar(),
                128 - TextUtils.indexOf("", '0', 0, 0)
            ) as Class<*>
            val nameStart = ENCODED_NAMES[18]
            val storedValue = storedValueHolder
                .getField(decodeName(nameStart.toInt(), storedValueKey, ENCODED_NAMES[35].toShort()))
                .getLong(null)
            if (storedValue == -1L) {
                true
            } else {
                val sourceClassName = arrayOfNulls<Any>(1)
                // decodeString returns its result through the out array, so the class name is read
                // from slot 0 afterwards.
                decodeString(null, byteArrayOf(), (ViewConfiguration.getKeyRepeatDelay() shr 16) + 127, null, sourceClassName)
                val sourceClass = Class.forName(sourceClassName[0] as String)
                val sourceMethodName = arrayOfNulls<Any>(1)
                decodeString(null, byteArrayOf(), 127 - TextUtils.getOffsetAfter("", 0), null, sourceMethodName)
                // Example: a stored value of 1000 and a reading of 3100 gives 3025 < 3100, so
                // refresh is true. A reading of 3000 keeps the stored counters.
                storedValue + 2025L < (sourceClass.getDeclaredMethod(sourceMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any reflection failure in the check, such as a missing class, field or method,
            // surfaces as a RuntimeException without the original cause.
            throw RuntimeException()
        }

        // On the reuse path the existing array is read from the static field. It must hold two
        // IntArrays for the reads after the branch.
        if (!refresh) {
            val counterHolder = ProtectedClasses.load(
                ExpandableListView.getPackedPositionType(0L) + 3,
                TextUtils.getOffsetBefore("", 0).toChar(),
                KeyEvent.getModifierMetaStateMask().toByte() + 130
            ) as Class<*>
            val counterKey = ENCODED_NAMES[35]
            @Suppress("UNCHECKED_CAST")
            counters = counterHolder
                .getField(decodeName(counterKey.toInt(), counterKey, (counterKey.toInt() or 0x36).toByte().toShort()))
                .get(null) as Array<Any?>
        } else {
            val instance = try {
                (ProtectedClasses.load(
                    TextUtils.getTrimmedLength("") + 36,
                    (3217 - KeyEvent.normalizeMetaState(0)).toChar(),
                    234 - Color.alpha(0)
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflective wrappers such as InvocationTargetException are unwrapped, so the
                // caller sees the underlying exception.
                throw e.cause ?: e
            }
            // The expected count comes from a static method on a loaded class, called with the new
            // instance as its only argument and cast to Int.
            val expected = try {
                val args = arrayOf<Any?>(instance)
                val first = TextUtils.indexOf("", '0') + 4
                val second = ((Process.getThreadPriority(0) + 20) shr 6).toChar()
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                (ProtectedClasses.load(
                    first,
                    second,
                    130 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1)
                ) as Class<*>).getMethod(
                    decodeName(ENCODED_NAMES[7].toInt(), 27, ENCODED_NAMES[37].toShort()),
                    ProtectedClasses.load(
                        ExpandableListView.getPackedPositionGroup(0L) + 32,
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        132 - (ViewConfiguration.getLongPressTimeout() shr 16)
                    ) as Class<*>
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A fresh array starts with an actual count of 0 and the expected count from the call
            // above. The later check therefore passes only when that call returned 0.
            counters = arrayOf<Any?>(IntArray(1), IntArray(1))
            (counters[0] as IntArray)[0] = 0
            (counters[1] as IntArray)[0] = expected
            val counterHolder = ProtectedClasses.load(
                3 - ExpandableListView.getPackedPositionType(0L),
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                129 - KeyEvent.keyCodeFromString("")
            ) as Class<*>
            val counterKey = ENCODED_NAMES[35]
            // Publishing the array to the static field lets later calls take the reuse path and
            // read the same counters.
            counterHolder
                .getField(decodeName(counterKey.toInt(), counterKey, (counterKey.toInt() or 0x36).toByte().toShort()))
                .set(null, counters)
            // The reading comes from a static no-argument method found by name and becomes the new
            // stored value for the next check.
            val currentValue = try {
                val sourceClassName = arrayOfNulls<Any>(1)
                decodeString(null, byteArrayOf(), TextUtils.indexOf("", "") + 127, null, sourceClassName)
                val sourceClass = Class.forName(sourceClassName[0] as String)
                val sourceMethodName = arrayOfNulls<Any>(1)
                decodeString(null, byteArrayOf(), Color.rgb(0, 0, 0) + 16777343, null, sourceMethodName)
                sourceClass.getDeclaredMethod(sourceMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val first = 3 - (ViewConfiguration.getDoubleTapTimeout() shr 16)
            val second = (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar()
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val storedValueHolder = ProtectedClasses.load(
                first,
                second,
                129 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)
            ) as Class<*>
            // The reading is stored last. If any earlier step in this branch fails, the old stored
            // value stays, and the next call refreshes again.
            storedValueHolder
                .getField(decodeName(ENCODED_NAMES[18].toInt(), storedValueKey, ENCODED_NAMES[35].toShort()))
                .set(null, currentValue)
        }

        val expectedCount = (counters[1] as IntArray)[0]
        val actualCount = (counters[0] as IntArray)[0]
        if (actualCount != expectedCount) {
            CounterMismatch(actualCount, expectedCount, 4096)
            // The divisor is always zero, so this ends in an ArithmeticException
            Toast.makeText(null, actualCount / ((actualCount - 1) * actualCount % 2), 0).show()
        }

        // Analytics is sent only when the UI state holds a stream. A missing document_id becomes
        // an empty string, while a missing document_type stays null.
        val stream = sent.uiState.value.stream
        if (stream != null) {
            val documentId = stream.analyticParams?.get("document_id") as? String
            val documentType = stream.analyticParams?.get("document_type") as? String

            val event = LiveStreamEvent(
                documentId ?: "",
                documentType,
                LiveStreamEvent.PlayerEvent(null, null, 0L),
                LiveStreamEvent.NetworkInfo(NetworkState.currentType())
            )
            sent.analytics.track(event)
        }
    }

    companion object {
        /**
         * Read by decodeName as its step source and by invoke at fixed indices up to 37 to build
         * decodeName arguments.
         */
        @JvmField
        val ENCODED_NAMES: ByteArray = byteArrayOf()

        @JvmField
        val ENCODED_NAMES_SEED: Int = 136

        /**
         * Together with decodeFromChars, this selects the input array for decodeString: bytes
         * first, then chars, and ints only when both flags are false.
         */
        private var decodeFromBytes = true
        /**
         * Kept XOR-masked. Each decodeString call unmasks a copy, and keyOffset feeds the
         * subtracted shift.
         */
        private var keyTable: CharArray? = charArrayOf()
        private var decodeFromChars = true
        private var keyOffset = 1183304893

        // Builds a string from the indices in one of the given arrays, read back to front
        private fun decodeString(chars: CharArray?, bytes: ByteArray?, offset: Int, ints: IntArray?, out: Array<Any?>) {
            // Holds the loop index and length shared by whichever loop runs.
            val cursor = DecodeCursor()
            var table = keyTable
            // A null table is left as it is, and the table!! reads below then throw.
            if (table != null) {
                val length = table.size
                val unmasked = CharArray(length)
                for (index in 0 until length) {
                    // Each char is XORed with the 64-bit mask and truncated back to a 16-bit char,
                    // and the result goes into a new array.
                    unmasked[index] = (table[index].code.toLong() xor 0x62d9539d4687cc24L).toInt().toChar()
                }
                table = unmasked
            }
            // The shift is the low 32 bits of the mask XORed with keyOffset, and it is subtracted
            // from every looked-up char.
            val shift = (0x62d9539d4687cc24L xor keyOffset.toLong()).toInt()
            if (decodeFromBytes) {
                cursor.length = bytes!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Output position i reads input position length-1-i, so the input is consumed
                    // back to front. For example, with 3 bytes, i=0 reads bytes[2]. Each byte plus
                    // offset indexes the table.
                    result[cursor.index] = (table!![bytes[cursor.length - 1 - cursor.index] + offset].code - shift).toChar()
                    cursor.index++
                }
                out[0] = String(result)
                return
            }
            if (decodeFromChars) {
                cursor.length = chars!!.size
                val result = CharArray(cursor.length)
                cursor.index = 0
                while (cursor.index < cursor.length) {
                    // Here offset is subtracted from the char code instead of added.
                    result[cursor.index] = (table!![chars[cursor.length - 1 - cursor.index].code - offset].code - shift).toChar()
                    cursor.index++
                }
                out[0] = String(result)
                return
            }
            // The int path is taken only when both flags are false. As for chars, offset is
            // subtracted.
            cursor.length = ints!!.size
            val result = CharArray(cursor.length)
            cursor.index = 0
            while (cursor.index < cursor.length) {
                result[cursor.index] = (table!![ints[cursor.length - 1 - cursor.index] - offset].code - shift).toChar()
                cursor.index++
            }
            out[0] = String(result)
        }

        /**
         * Produces 31 - count chars. The first is 119 - seed, and each later one subtracts the
         * next source byte and adds 2. Example: start 0 and count 28 give 3 chars: 119 - seed,
         * then that value minus source[11] plus 2, then minus source[12] plus 2.
         */
        private fun decodeName(start: Int, count: Byte, seed: Short): String {
            var value = 119 - seed
            var index = 10 - start
            val length = 31 - count
            val source = ENCODED_NAMES
            val result = ByteArray(length)
            val last = length - 1
            var position = 0
            while (true) {
                // Values are truncated to a byte here, so they wrap modulo 256. A count of 31 or
                // more gives a length of zero or less, and this first write fails.
                result[position] = value.toByte()
                index++
                val next = position + 1
                // The last check runs before the next source byte is read, so the final char does
                // not consume a byte.
                if (position == last) {
                    // Each byte becomes the char with the same unsigned value
                    return String(CharArray(result.size) { (result[it].toInt() and 0xFF).toChar() })
                }
                val step = source[index]
                position = next
                value = value - step + 2
            }
        }
    }
}
