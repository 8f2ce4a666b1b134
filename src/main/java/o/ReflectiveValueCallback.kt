/*
 * Checks a static state array and its timestamp, both held in classes resolved at run time, and
 * refreshes them when the timestamp is unset or older than the allowed window. Class and member
 * names come from the companion's decoding helpers, which build strings from seeds and byte
 * tables. On refresh, a check method runs with this callback, and its Int result is passed to a
 * static method that builds a new state array. The new state is stored before the current clock
 * value is recorded. Two counters in the state are then compared, and the completion callback runs
 * last.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.webkit.ValueCallback
import android.widget.Toast

import java.util.ArrayList

/**
 * A [ValueCallback] that checks state held in reflectively resolved classes, refreshing it when it is
 * missing or expired, and then hands over to [onComplete].
 */
class ReflectiveValueCallback(private val onComplete: CompletionCallback) : ValueCallback<Any?> {

    override fun onReceiveValue(result: Any?) {
        // The stored state is reused unless its timestamp is unset or too old
        val expired = try {
            val classIndex = 36 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
            val uptimeMillis = SystemClock.uptimeMillis()
            val threadTime = SystemClock.currentThreadTimeMillis()
            // The sign comparisons reduce each clock reading to -1, 0 or 1. With a positive uptime
            // the second argument is 1 - 1, which is char 0, and with a thread time above -1 the
            // third is 1 + 163 = 164.
            val stateClass = ReflectionHelper.resolveClass(
                classIndex,
                (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) + 163
            ) as Class<*>
            // The timestamp is a static long, and -1 means it was never set.
            val storedTime = stateClass.getField(
                decodeName(encodedStrings[15].toShort(), encodedStrings[10].toInt(), encodedStrings[10].toInt())
            ).getLong(null)
            if (storedTime == -1L) {
                true
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeStrings(KeyEvent.getMaxKeyCode() shr 16, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeStrings(ViewConfiguration.getFadingEdgeLength() shr 16, charArrayOf(), clockMethodName)
                // The state counts as expired once the clock passes the stored time by more than
                // 2050. For example, a stored 1000 and a clock reading of 3100 give 3050 < 3100,
                // so it is expired.
                storedTime + 2050L < clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            // Any reflection failure here becomes a RuntimeException without the original cause.
            throw RuntimeException()
        }

        val state: Array<*>
        if (!expired) {
            val stateClass = ReflectionHelper.resolveClass(
                TextUtils.getOffsetBefore("", 0) + 36,
                View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                KeyEvent.keyCodeFromString("") + 164
            ) as Class<*>
            // This path reuses the cached array from the static field instead of rebuilding it.
            state = stateClass.getField(
                decodeName(encodedStrings[14].toShort(), encodedStrings[15].toInt(), encodedStrings[10].toInt())
            ).get(null) as Array<*>
        } else {
            val checkResult = try {
                val checkArgs = arrayOf<Any?>(this)
                val classSeed = (keyTable[5] + 1).toByte()
                val checkClassName = arrayOfNulls<Any>(1)
                decodeSlot(classSeed, classSeed.toInt(), classSeed.toInt(), checkClassName)
                val checkClass = Class.forName(checkClassName[0] as String)
                val methodSeed = (-keyTable[5]).toByte()
                val checkMethodName = arrayOfNulls<Any>(1)
                decodeSlot(methodSeed, methodSeed.toInt(), (methodSeed - 1).toByte().toInt(), checkMethodName)
                // Invokes a static method, found by its decoded class and method names, with this
                // callback as its only argument.
                checkClass.getMethod(checkMethodName[0] as String, Any::class.java).invoke(null, *checkArgs) as Int
            } catch (e: Throwable) {
                // Reflective calls wrap the method's own exception, so its cause is rethrown when
                // present.
                throw e.cause ?: e
            }

            // Builds the new state array by passing the check result to a static method that takes
            // one int.
            val freshState = try {
                val stateArgs = arrayOf<Any?>(checkResult)
                val classIndex = 36 - KeyEvent.keyCodeFromString("")
                val actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (ReflectionHelper.resolveClass(
                    classIndex,
                    (1 - (if (actionKeyTimeout < 0L) -1 else if (actionKeyTimeout == 0L) 0 else 1)).toChar(),
                    164 - Color.red(0)
                ) as Class<*>)
                    .getMethod(
                        decodeName(encodedStrings[38].toShort(), (-encodedStrings[33]).toByte().toInt(), encodedStrings[15].toInt()),
                        Int::class.java
                    )
                    .invoke(null, *stateArgs) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }

            // Stores the new array in the field that the non-expired path reads.
            val elapsedRealtime = SystemClock.elapsedRealtime()
            (ReflectionHelper.resolveClass(
                37 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                TextUtils.getOffsetAfter("", 0).toChar(),
                ImageFormat.getBitsPerPixel(0) + 165
            ) as Class<*>).getField(
                decodeName(encodedStrings[14].toShort(), encodedStrings[15].toInt(), encodedStrings[10].toInt())
            ).set(null, freshState)

            // Reads the current clock value reflectively to stamp the refreshed state.
            val now = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeStrings(KeyEvent.getDeadChar(0, 0), charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val elapsedNanos = SystemClock.elapsedRealtimeNanos()
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeStrings(1 - (if (elapsedNanos < 0L) -1 else if (elapsedNanos == 0L) 0 else 1), charArrayOf(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }

            // The class and field arguments match the read at the top, since Color.rgb(0, 0, 0) +
            // 16777380 is 164. A later call within the window therefore takes the cached path.
            val zeroLength = PointF.length(0.0f, 0.0f)
            (ReflectionHelper.resolveClass(
                (if (zeroLength > 0.0f) 1 else if (zeroLength == 0.0f) 0 else -1) + 36,
                View.getDefaultSize(0, 0).toChar(),
                Color.rgb(0, 0, 0) + 16777380
            ) as Class<*>).getField(
                decodeName(encodedStrings[15].toShort(), encodedStrings[10].toInt(), encodedStrings[10].toInt())
            ).set(null, now)
            state = freshState
        }

        // In the state layout, elements 0 and 1 are IntArrays whose first values are compared, and
        // element 2 is a String.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            ArrayList<String>().add(state[2] as String)
            val ids = IntArray(actual)
            val last = actual - 1
            ids[last] = 1
            Toast.makeText(null, ids[actual * last % 2 - 1], Toast.LENGTH_LONG).show()
        }
        // Completion is reached on both paths, but only when nothing above has thrown.
        CompletionCallback.complete(onComplete)
    }

    companion object {
        val encodedStrings: ByteArray = byteArrayOf()
        val tableLength: Int = 51
        private var keyTable: ByteArray = byteArrayOf()
        val keyLength: Int = 75
        /**
         * The seed is XORed with a fixed constant to form the key used by decodeStrings.
         */
        private var seed: Long = 699769244751037800L

        /**
         * Reads chars through CharCipher with the derived key, then XORs each char from index 4
         * onward with one of the first four chars and with offset times the key. The first four
         * chars serve only as the mask and are dropped from the result.
         */
        private fun decodeStrings(shift: Int, chars: CharArray, out: Array<Any?>) {
            val cipher = CharCipher()
            val decoded: CharArray = CharCipher.read(seed xor 0xf54f28ec1f3a4daL, chars, shift)
            cipher.index = 4
            while (cipher.index < decoded.size) {
                cipher.offset = cipher.index - 4
                decoded[cipher.index] = (decoded[cipher.index].code.toLong()
                        xor decoded[cipher.index % 4].code.toLong()
                        xor (cipher.offset * (seed xor 0xf54f28ec1f3a4daL))).toInt().toChar()
                cipher.index++
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        /**
         * Builds 34 - 3 * lengthSeed bytes, so a lengthSeed of 2 gives 28. The first byte is 82 -
         * 17 * valueSeed, and each later byte adds table[position] - 1. Position is incremented
         * before each read, so reading starts one past 63 - 3 * offsetSeed.
         */
        private fun decodeName(offsetSeed: Short, lengthSeed: Int, valueSeed: Int): String {
            val length = 34 - lengthSeed * 3
            var value = 82 - valueSeed * 17
            val table = encodedStrings
            var position = 63 - offsetSeed * 3
            val decoded = ByteArray(length)
            val last = length - 1
            var index = 0
            if (table == null) {
                value = last + position - 1
            }
            while (true) {
                position++
                decoded[index] = value.toByte()
                if (index == last) {
                    return String(decoded, Charsets.ISO_8859_1)
                }
                index++
                value = value + table[position] - 1
            }
        }

        /**
         * Follows the same scheme over keyTable. It builds 16 - 2 * lengthSeed bytes, so a
         * lengthSeed of 3 gives 10. The first byte is 106 - valueSeed, each later byte adds
         * table[position] + 2, and reading starts at 19 - 15 * positionSeed.
         */
        private fun decodeSlot(valueSeed: Byte, positionSeed: Int, lengthSeed: Int, out: Array<Any?>) {
            var position = 19 - positionSeed * 15
            val length = 16 - lengthSeed * 2
            val table = keyTable
            var value = 106 - valueSeed
            val decoded = ByteArray(length)
            var index = -1
            val last = length - 1
            if (table == null) {
                position++
                value = last + value + 2
                index = -1
            }
            while (true) {
                index++
                decoded[index] = value.toByte()
                if (index == last) {
                    out[0] = String(decoded, Charsets.ISO_8859_1)
                    return
                }
                val step = table[position]
                position++
                value = value + step + 2
            }
        }
    }
}
