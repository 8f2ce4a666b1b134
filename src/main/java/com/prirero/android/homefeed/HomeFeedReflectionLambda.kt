/*
 * Draws the action button's icon tinted with the theme's icon colour, but first runs a reflective
 * check on every call. A stamp is read from a static field; if it is set and recent, a table
 * stored in another static field is reused. Otherwise a new table is built by a static method
 * taking changed, and the table and then a fresh stamp are written back. Two counts from the table
 * must match before the skip check and the icon are reached.
 */
package com.prirero.android.homefeed

import android.graphics.Color
import android.graphics.PointF
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import java.util.ArrayList
import kotlin.jvm.internal.Intrinsics
import o.ColorUtils
import shared.ColumnMeasurePolicyLambda
import shared.ComposeLambdas
import o.Composer
import shared.MouseWheelScrollLambda
import o.ReflectionHelper
import shared.StringDecoder
import shared.TraceState

internal class HomeFeedReflectionLambda(
    private val fragment: HomeFeedComposeFragment,
) : Function2<Composer, Int, Any> {
    override fun invoke(composer: Composer, changed: Int): Any {
        // Set to 1 once the stamp field has been read; any earlier failure throws, so by the trace
        // check below it is always 1.
        var traceOn = 0
        // The stored table is reused unless its stamp is unset or more than 2004 behind the current one.
        var refresh = true
        try {
            val classIndex = TextUtils.indexOf("", "") + 36
            val classKey = (ViewConfiguration.getPressedStateDuration() shr 16).toChar()
            val length = PointF.length(0.0f, 0.0f)
            val stampClass = ReflectionHelper.loadClass(
                classIndex,
                classKey,
                164 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1)
            ) as Class<*>
            val b = NAME_TABLE[15]
            // The stamp field name comes from decodeName with table bytes 15, 15 and 11; the write
            // at the end of the refresh branch uses the same arguments.
            val stamp = stampClass.getField(decodeName(b, b.toShort(), NAME_TABLE[11].toShort())).getLong(null)
            traceOn = 1
            if (stamp != -1L) {
                val sourceIndex = -16777216 - Color.rgb(0, 0, 0)
                val sourceName = arrayOfNulls<Any>(1)
                decryptString(sourceIndex, charArrayOf(), sourceName)
                val sourceClass = Class.forName(sourceName[0] as String)
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val methodIndex = -1 - packedPositionForChild.compareTo(0L)
                val methodName = arrayOfNulls<Any>(1)
                decryptString(methodIndex, charArrayOf(), methodName)
                // The class and method names come from decryptString; the method must be static,
                // take no arguments and return a Long, or the failure becomes the RuntimeException
                // below.
                refresh = stamp + 2004L < (sourceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Every failure in the stamp check surfaces as a RuntimeException with no message or
            // cause.
            throw RuntimeException()
        }

        val os: Array<Any?>
        if (!refresh) {
            val tableClass = ReflectionHelper.loadClass(
                36 - View.MeasureSpec.getSize(0),
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                164 - TextUtils.indexOf("", "", 0)
            ) as Class<*>
            val bs = NAME_TABLE
            // Same decodeName arguments as the write below, so this reads the table stored by an
            // earlier refresh.
            os = tableClass.getField(decodeName(bs[35], bs[15].toShort(), bs[33].toShort())).get(null) as Array<Any?>
        } else {
            os = try {
                (ReflectionHelper.loadClass(
                    View.MeasureSpec.getSize(0) + 36,
                    KeyEvent.keyCodeFromString("").toChar(),
                    (android.os.Process.myPid() shr 22) + 164
                ) as Class<*>)
                    .getMethod(
                        decodeName((-NAME_TABLE[38]).toByte(), NAME_TABLE[11].toShort(), NAME_TABLE[15].toShort()),
                        Int::class.javaPrimitiveType
                    )
                    .invoke(null, changed) as Array<Any?>
            } catch (e: Throwable) {
                // Reflective invoke wraps what the target throws; rethrowing the cause surfaces
                // the target's own exception, and the wrapper is thrown only when it has none.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val tableClass = ReflectionHelper.loadClass(
                36 - Color.argb(0, 0, 0, 0),
                (-1 - TextUtils.indexOf("", '0')).toChar(),
                TextUtils.indexOf("", '0', 0) + 165
            ) as Class<*>
            val bs = NAME_TABLE
            // The table is stored before the stamp is fetched, so a failure there leaves a new
            // table alongside the old stamp.
            tableClass.getField(decodeName(bs[35], bs[15].toShort(), bs[33].toShort())).set(null, os)
            val longValue: Long = try {
                val sourceIndex = ViewConfiguration.getScrollBarSize() shr 8
                val sourceName = arrayOfNulls<Any>(1)
                decryptString(sourceIndex, charArrayOf(), sourceName)
                val sourceClass = Class.forName(sourceName[0] as String)
                val uptimeMillis = SystemClock.uptimeMillis()
                val methodIndex = uptimeMillis.compareTo(0L) - 1
                val methodName = arrayOfNulls<Any>(1)
                decryptString(methodIndex, charArrayOf(), methodName)
                sourceClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampClass = ReflectionHelper.loadClass(
                35 - TextUtils.indexOf("", '0'),
                TextUtils.getTrimmedLength("").toChar(),
                TextUtils.getOffsetBefore("", 0) + 164
            ) as Class<*>
            val b = NAME_TABLE[15]
            stampClass.getField(decodeName(b, b.toShort(), NAME_TABLE[11].toShort())).set(null, longValue)
        }

        // Slot 1 holds the expected count and slot 0 the actual one, each as the first element of
        // an IntArray; slot 2 must be a String.
        val expectedSize = (os[1] as IntArray)[0]
        val size = (os[0] as IntArray)[0]
        // A mismatch always ends in an exception.
        if (size != expectedSize) {
            ArrayList<String>().add(os[2] as String)
            // size * (size - 1) is a product of consecutive integers, so it is always even and the
            // index is -1; a size of 0 already fails on values[last].
            val values = IntArray(size)
            val last = size - 1
            values[last] = 1
            Toast.makeText(null, values[size * last % 2 - 1], 1).show()
        }

        // Nothing changed and the composer may skip this group.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val tracer = TraceState.tracer
            if ((if (tracer == null || !tracer.isTracing()) 0 else traceOn) != 0) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:121)",
                    ""
                )
            }
            // The icon colour is packed into the top 32 bits the same way as the button colour in
            // HomeFeedBlocksLambda.
            MouseWheelScrollLambda.icon(
                ComposeLambdas.iconFor(ColumnMeasurePolicyLambda.instance.iconSet),
                "",
                null,
                ColorUtils.color(this.fragment.themeHelper.iconColor().toULong() shl 32),
                composer,
                48,
                4
            )
        }
        return Unit
    }

    companion object {
        @JvmField
        val NAME_TABLE = byteArrayOf()

        @JvmField
        val NAME_TABLE_TAG = 107

        /**
         * Used only after being XORed with the constant in decryptString, both for unpacking and
         * as the per-character multiplier.
         */
        private var cipherKey = 6908561227139513898L

        /**
         * The first four unpacked characters are a prefix. Each later character is XORed with the
         * prefix character at position % 4 and with step times the derived key. Because step
         * starts at 0, character 4 is XORed with character 0 alone. The prefix is dropped from the
         * result.
         */
        private fun decryptString(index: Int, encoded: CharArray, result: Array<Any?>) {
            val decoder = StringDecoder()
            val chars = StringDecoder.unpack(cipherKey xor 0xf54f28ec1f3a4daL, encoded, index)
            decoder.position = 4
            while (decoder.position < chars.size) {
                decoder.step = decoder.position - 4
                chars[decoder.position] = ((chars[decoder.position].code xor chars[decoder.position % 4].code).toLong()
                    xor (decoder.step * (cipherKey xor 0xf54f28ec1f3a4daL))).toInt().toChar()
                decoder.position++
            }
            result[0] = String(chars, 4, chars.size - 4)
        }

        // Builds a member name from the table, one byte per character.
        private fun decodeName(b: Byte, s: Short, s1: Short): String {
            // s1 = 0 gives 28 characters. The first is s * 17 + 65, and each next one is the
            // previous value minus a table byte minus 1, the first byte read being at 64 - b * 3.
            val size = s1 * 3 + 28
            val table: ByteArray? = NAME_TABLE
            var index = 63 - b * 3
            var value = s * 17 + 65
            val out = ByteArray(size)
            val last = size - 1
            var pos: Int
            if (table == null) {
                value = last + -index - 1
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                // toByte keeps only the low 8 bits, so value may leave the 0 to 255 range and
                // still yields one byte per step.
                out[pos] = value.toByte()
                index++
                if (pos == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                pos++
                value = value + -table!![index] - 1
            }
        }
    }
}
