/*
 * On each click it obtains an array whose first two elements are int arrays, compares their first
 * entries, and forwards the click to the fragment only when they match. A mismatch builds a
 * MismatchReport and throws. The array comes from a static field when a stored timestamp is recent
 * enough; otherwise it is made by a resolved helper from the application context and a token, and
 * both the array and the current clock value are written back. Class, field and method names are
 * built at run time by the companion's decoders and reached through reflection. When no context
 * can be found, the click is forwarded with no comparison.
 */
package o

import o.DecoderState as CharDecoder
import android.content.Context
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.TextView
import com.prirero.android.fragments.BlocksListNavFragment

class NavClickListener(private val fragment: BlocksListNavFragment, private val textView: TextView) : View.OnClickListener {
    override fun onClick(view: View) {
        val checkValues: Array<Any?>
        // The stored values are reused unless the stored timestamp is unset or too old.
        val storedValid = try {
            val timestampHolder = ClassResolver.resolve(
                TextUtils.indexOf("", "", 0, 0) + 36,
                (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                (ViewConfiguration.getDoubleTapTimeout() shr 16) + 164
            ) as Class<*>
            val fieldSeed = (DECODE_TABLE[17] + 1).toByte()
            val timestamp = timestampHolder.getField(
                decodeBytes(fieldSeed.toInt(), (fieldSeed.toInt() or 0x29).toByte().toInt(), (-DECODE_TABLE[17]).toByte().toInt())
            ).getLong(null)
            // -1 marks the timestamp as never set, so the helper path runs.
            if (timestamp == -1L) {
                false
            } else {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(ViewConfiguration.getScrollBarFadeDuration() shr 16, charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(ViewConfiguration.getJumpTapTimeout() shr 16, charArrayOf(), clockMethodName)
                // Valid while the stored value is at most 1984 below the clock reading: stored
                // 10000 with clock 11500 gives 11984 >= 11500, so it is reused; clock 12000 fails.
                timestamp + 1984L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any reflective failure is replaced by a bare RuntimeException, dropping the original
            // cause.
            throw RuntimeException()
        }
        if (storedValid) {
            val valuesHolder = ClassResolver.resolve(
                ImageFormat.getBitsPerPixel(0) + 37,
                (android.os.Process.myTid() shr 22).toChar(),
                164 - View.MeasureSpec.getMode(0)
            ) as Class<*>
            val seed = DECODE_SEED
            checkValues = valuesHolder.getField(
                decodeBytes((seed ushr 2).toByte().toInt(), (seed and 0xf8).toByte().toInt(), (DECODE_TABLE[17] + 1).toByte().toInt())
            ).get(null) as Array<Any?>
        } else {
            val contextHolderName = arrayOfNulls<Any>(1)
            decodeChars(ExpandableListView.getPackedPositionGroup(0L), charArrayOf(), contextHolderName)
            val contextHolder = Class.forName(contextHolderName[0] as String)
            val uptimeMillis = SystemClock.uptimeMillis()
            val contextMethodName = arrayOfNulls<Any>(1)
            // The offset is 1 minus the sign of uptime; uptime 5000 gives sign 1 and offset 0.
            decodeChars(1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1), charArrayOf(), contextMethodName)
            var context = contextHolder.getMethod(contextMethodName[0] as String).invoke(null) as Context?
            if (context != null) {
                // The application context is kept in place of whatever context the static method
                // returned.
                context = context.applicationContext
            }
            if (context == null) {
                // Without a context, nothing is cached and checkValues is never assigned, so the
                // method must return here.
                fragment.onNavItemClick(textView, view)
                return
            }
            val token = try {
                val tokenArgs = arrayOf<Any?>(this)
                val firstSeed = (nameTable[5] + 1).toByte()
                val secondSeed = (-nameTable[5]).toByte()
                val helperClassName = arrayOfNulls<Any>(1)
                decodeName(firstSeed.toShort(), secondSeed.toShort(), (secondSeed - 1).toByte().toShort(), helperClassName)
                val helperClass = Class.forName(helperClassName[0] as String)
                val methodSeed = (nameTable[5] + 1).toByte()
                val methodSecondSeed = (-nameTable[5]).toByte()
                val helperMethodName = arrayOfNulls<Any>(1)
                decodeName(methodSeed.toShort(), methodSeed.toShort(), methodSecondSeed.toShort(), helperMethodName)
                helperClass.getMethod(helperMethodName[0] as String, Any::class.java).invoke(null, *tokenArgs) as Int
            } catch (e: Throwable) {
                // Method.invoke wraps exceptions thrown inside the target in
                // InvocationTargetException, so the cause is rethrown to surface the helper's own
                // exception.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            checkValues = try {
                // Slot 0 holds the context and slot 1 the token, matching the (Context, int)
                // parameter order of the method looked up below.
                val valueArgs = arrayOfNulls<Any>(2)
                valueArgs[1] = token
                valueArgs[0] = context
                (ClassResolver.resolve(
                    MotionEvent.axisFromString("") + 37,
                    (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                    (ViewConfiguration.getTouchSlop() shr 8) + 164
                ) as Class<*>)
                    .getMethod(decodeBytes(10, (DECODE_TABLE[17] + 1).toByte().toInt(), DECODE_TABLE[6].toInt()), Context::class.java, Int::class.javaPrimitiveType)
                    .invoke(null, *valueArgs) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val valuesHolder = ClassResolver.resolve(
                36 - ExpandableListView.getPackedPositionGroup(0L),
                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                KeyEvent.normalizeMetaState(0) + 164
            ) as Class<*>
            val seed = DECODE_SEED
            // Stores the fresh values in the static field the cached branch reads, so later clicks
            // can skip the helper.
            valuesHolder.getField(
                decodeBytes((seed ushr 2).toByte().toInt(), (seed and 0xf8).toByte().toInt(), (DECODE_TABLE[17] + 1).toByte().toInt())
            ).set(null, checkValues)
            // Unlike the token and values calls, a failure here becomes a bare RuntimeException
            // rather than rethrowing the cause.
            val now: Long = try {
                val clockClassName = arrayOfNulls<Any>(1)
                decodeChars(View.getDefaultSize(0, 0), charArrayOf(), clockClassName)
                val clockClass = Class.forName(clockClassName[0] as String)
                val clockMethodName = arrayOfNulls<Any>(1)
                decodeChars(ViewConfiguration.getWindowTouchSlop() shr 8, charArrayOf(), clockMethodName)
                clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val maxVolume = AudioTrack.getMaxVolume()
            val scrollFriction = ViewConfiguration.getScrollFriction()
            // The first argument adds the sign of the maximum volume to 35, so a positive volume
            // gives 36.
            val timestampHolder = ClassResolver.resolve(
                (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 35,
                ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toChar(),
                163 - TextUtils.lastIndexOf("", '0', 0, 0)
            ) as Class<*>
            val table = DECODE_TABLE
            val fieldSeed = (table[17] + 1).toByte()
            timestampHolder.getField(
                decodeBytes(fieldSeed.toInt(), (fieldSeed.toInt() or 0x29).toByte().toInt(), (-table[17]).toByte().toInt())
            ).set(null, now)
        }
        // Element 1 supplies the expected value and element 0 the actual one; each must be a
        // non-empty IntArray, or a cast or index exception is thrown.
        val expected = (checkValues[1] as IntArray)[0]
        val actual = (checkValues[0] as IntArray)[0]
        if (actual != expected) {
            // The report object is built and then discarded; the exception that follows carries
            // the actual value as its message.
            MismatchReport(actual, expected, 512)
            throw RuntimeException(actual.toString())
        }
        fragment.onNavItemClick(textView, view)
    }

    companion object {
        @JvmField
        val DECODE_TABLE = byteArrayOf()
        const val DECODE_SEED = 38
        const val CHECK_CODE = 183
        private var nameTable = byteArrayOf()
        private var xorKey = 6848446479791005712L

        // XORs every char after the first four with one of those four and a position-dependent key.
        private fun decodeChars(offset: Int, chars: CharArray, out: Array<Any?>) {
            val state = CharDecoder()
            // The first four decoded chars serve as rotating keys and are left out of the result.
            val decoded = CharDecoder.decode(xorKey xor 0xf54f28ec1f3a4daL, chars, offset)
            state.index = 4
            while (state.index < decoded.size) {
                state.offset = state.index - 4
                // Char i (from 4 on) is XORed with char i % 4 and with (i - 4) times the key, so
                // with 10 chars the output has 6.
                decoded[state.index] = ((decoded[state.index].code xor decoded[state.index % 4].code).toLong() xor state.offset * (xorKey xor 0xf54f28ec1f3a4daL)).toInt().toChar()
                state.index++
            }
            out[0] = String(decoded, 4, decoded.size - 4)
        }

        // Builds a string from running sums over DECODE_TABLE.
        private fun decodeBytes(first: Int, second: Int, third: Int): String {
            // Start index, first value and length all come from the arguments: first 10 gives
            // index 4, second 14 gives value 100, third 1 gives length 20.
            var index = 34 - first * 3
            var value = 114 - second
            // A third argument of 4 or more makes the length negative and the array allocation
            // fails.
            val length = 28 - third * 8
            val table: ByteArray? = DECODE_TABLE
            val bytes = ByteArray(length)
            var position: Int
            if (table == null) {
                position = 0
                value = index + value
                index++
            } else {
                position = 0
            }
            // The first byte is the starting value and each later byte adds the next table entry:
            // start 100 with entries 3 and -1 yields 100, 103, 102.
            while (true) {
                bytes[position] = value.toByte()
                if (++position == length) {
                    break
                }
                value += table!![index]
                index++
            }
            // Each byte becomes one char, keeping only the low 8 bits of the running sum.
            return String(bytes, Charsets.ISO_8859_1)
        }

        // Builds a string from running sums over nameTable.
        private fun decodeName(first: Short, second: Short, third: Short, out: Array<Any?>) {
            // Length is 16 minus twice first, start index 19 minus 15 times third, and the first
            // value second plus 105.
            val length = 16 - first * 2
            var index = 19 - third * 15
            var value = second + 105
            val table: ByteArray? = nameTable
            val bytes = ByteArray(length)
            var position: Int
            if (table == null) {
                value = index + length + 2
                position = 0
                index++
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (++position == length) {
                    break
                }
                // Each step adds the table entry plus 2: start 105 with entries 0 and 1 yields
                // 105, 107, 110.
                value = value + table!![index] + 2
                index++
            }
            out[0] = String(bytes, Charsets.ISO_8859_1)
        }
    }

}
