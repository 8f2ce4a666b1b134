/*
 * Renders the home feed's post block as a three-argument composable lambda, after a reflective
 * check of a cached state array. Each invoke first reads a stored timestamp through a class that
 * ReflectionHelper resolves. If the stamp is -1 or stale, a fresh array is fetched by reflection
 * using the application context, and the array and a new clock reading are written back to static
 * fields; otherwise the stored array is reused. Slots 0 and 1 of the array are compared, and a
 * mismatch gathers two reports and then throws. The composer then either skips or renders the
 * translated "feed.post" text. The companion's decode helpers build the non-literal reflected
 * names from keyed tables.
 */
package com.prirero.android.homefeed

import android.content.Context
import android.graphics.Color
import android.os.Process
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.Lambda
import o.ColorUtils
import shared.ComposerHandle
import o.ComposerScope
import shared.IndexHolder
import o.MatchParentSizeInspector
import o.ReflectionHelper
import shared.TraceSupport

/**
 * Keeps the fragment only to read its translation and theme helpers while rendering; the Lambda
 * arity of 3 matches the three invoke parameters.
 */
internal class PostBlockAction(
    private val fragment: HomeFeedComposeFragment
) : Lambda<Unit>(3), Function3<FragmentStrictMode.write, ComposerHandle, Int, Unit> {

	/**
	 * The Int parameter is both the change bitmask tested before rendering and the second argument
	 * of the reflective state fetch.
	 */
	override fun invoke(
        scopearg: FragmentStrictMode.write,
        composer: ComposerHandle,
        integer: Int
    ) {
        // Integrity check on a reflectively cached state; the state is rebuilt when its timestamp is unset or stale
        run integrity@{
            // A refresh is needed when the stored stamp equals the -1 sentinel, or when stamp +
            // 1971 is below the clock reading; any reflective failure while reading becomes a bare
            // RuntimeException without its cause.
            val refresh: Boolean = try {
                val holder = ReflectionHelper.resolveClass(
                    34 - View.MeasureSpec.getSize(0),
                    TextUtils.getOffsetAfter("", 0).toChar(),
                    200 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                ) as Class<*>
                // second is always one above first; the same derivation is repeated when the stamp
                // is written back, so reading and writing name the same field.
                val first = (-fieldNameData[6]).toByte()
                val second = (first + 1).toByte()
                val stamp = holder.getField(decodeFieldName(first, second, second.toShort())).getLong(null)
                if (stamp == -1L) {
                    true
                } else {
                    val clockName = arrayOfNulls<Any>(1)
                    // The length adds a platform value shifted right by 16, which is zero for any
                    // value below 65536, leaving 22.
                    decodeString(22 - (ViewConfiguration.getFadingEdgeLength() shr 16), charArrayOf(), clockName)
                    val clock = Class.forName(clockName[0] as String)
                    val nowName = arrayOfNulls<Any>(1)
                    decodeString(15 - (ViewConfiguration.getPressedStateDuration() shr 16), charArrayOf(), nowName)
                    // Example: with stamp 1000, a reading of 2971 keeps the cache because 2971 is
                    // not below 2971, while 2972 forces a refresh.
                    stamp + 1971L < (clock.getDeclaredMethod(nowName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                throw RuntimeException()
            }

            val state: Array<Any?>
            // Reuses the array from the field named by decodeFieldName(18, key, key), the same
            // name the refresh branch writes.
            if (!refresh) {
                val offset = TextUtils.indexOf("", "", 0, 0) + 34
                val marker = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                val scrollFriction = ViewConfiguration.getScrollFriction()
                // The sign of the scroll friction maps to 1, 0 or -1, so the third argument lies
                // between 200 and 202.
                val holder = ReflectionHelper.resolveClass(
                    offset,
                    marker,
                    201 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)
                ) as Class<*>
                val key = fieldNameData[6]
                state = holder.getField(decodeFieldName(18, key, key.toShort())).get(null) as Array<Any?>
            } else {
                val contextName = arrayOfNulls<Any>(1)
                decodeString((Process.myPid() shr 22) + 26, charArrayOf(), contextName)
                val contextOwner = Class.forName(contextName[0] as String)
                val getterName = arrayOfNulls<Any>(1)
                decodeString(18 - Color.alpha(0), charArrayOf(), getterName)
                // The getter is called statically with no arguments. If it returns null, or its
                // application context is null, the check ends without touching the cache and
                // rendering still proceeds.
                var context = contextOwner.getMethod(getterName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@integrity
                }
                state = try {
                    // The fetch takes the application context, the composer bitmask and the
                    // constant 4, matching a parameter list of one decoded class and two primitive
                    // ints.
                    val args = arrayOf<Any?>(context, integer, 4)
                    val source = Class.forName(
                        decodeMethodName(
                            methodNameData[39],
                            methodNameSeed.toByte().toInt(),
                            (-methodNameData[39]).toByte().toInt()
                        )
                    )
                    val methodName = decodeMethodName(
                        methodNameSeed.toByte(),
                        methodNameData[39].toInt(),
                        (methodNameSeed or 0x2e).toByte().toInt()
                    )
                    val typeName = arrayOfNulls<Any>(1)
                    decodeClassName(typeName)
                    val types = arrayOf<Class<*>?>(
                        Class.forName(typeName[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    source.getMethod(methodName, *types).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    // Reflection wraps failures from the invoked method, so the cause is rethrown
                    // when present and the wrapper only when there is none.
                    throw e.cause ?: e
                }
                val cacheHolder = ReflectionHelper.resolveClass(
                    34 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
                    TextUtils.getTrimmedLength("").toChar(),
                    200 - (ViewConfiguration.getPressedStateDuration() shr 16)
                ) as Class<*>
                val key = fieldNameData[6]
                // The array is stored before the stamp, into the field the fast path reads on
                // later invokes.
                cacheHolder.getField(decodeFieldName(18, key, key.toShort())).set(null, state)
                // This clock reading becomes the new stamp, and later invokes measure staleness
                // against it.
                val now: Long = try {
                    val packedGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val clockName = arrayOfNulls<Any>(1)
                    // The sign of getPackedPositionForGroup(0) maps to -1, 0 or 1 and is added to
                    // 22.
                    decodeString(
                        (if (packedGroup < 0L) -1 else if (packedGroup == 0L) 0 else 1) + 22,
                        charArrayOf(),
                        clockName
                    )
                    val clock = Class.forName(clockName[0] as String)
                    val nowName = arrayOfNulls<Any>(1)
                    decodeString(14 - TextUtils.indexOf("", '0'), charArrayOf(), nowName)
                    clock.getDeclaredMethod(nowName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ReflectionHelper.resolveClass(
                    33 - KeyEvent.getModifierMetaStateMask().toByte(),
                    (-16777216 - Color.rgb(0, 0, 0)).toChar(),
                    KeyEvent.getModifierMetaStateMask().toByte() + 201
                ) as Class<*>
                val first = (-fieldNameData[6]).toByte()
                val second = (first + 1).toByte()
                stampHolder.getField(decodeFieldName(first, second, second.toShort())).set(null, now)
            }

            // Slot 1 holds the expected value and slot 0 the actual one; each is the first element
            // of an IntArray, so any other slot type fails with a ClassCastException.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                // On a mismatch, two static methods, resolved by fixed names, each receive the
                // whole state array, and their results are added to reports in order.
                val firstReport = try {
                    val offset = 16 - TextUtils.lastIndexOf("", '0', 0, 0)
                    val packedChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    (ReflectionHelper.resolveClass(
                        offset,
                        (-1 - (if (packedChild < 0L) -1 else if (packedChild == 0L) 0 else 1)).toChar(),
                        (Process.myTid() shr 22) + 1640
                    ) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(state))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    (ReflectionHelper.resolveClass(
                        17 - TextUtils.getTrimmedLength(""),
                        (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                        1640 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                    ) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(state))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                // Deliberately fails with a NullPointerException
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }

        // Skipping needs both the masked bitmask to equal 16 and pending work. For example, 18 and
        // 0x51 gives 16, so it can skip, while 17 and 0x51 gives 17, so it renders.
        if ((integer and 0x51) == 16 && composer.hasPendingWork()) {
            composer.skipPending()
        } else {
            val composerScope: TraceSupport.Tracer? = ComposerScope.active
            // With an enabled active tracer, a call-site label is passed to checkNotNullParameter,
            // which returns without effect because the label is non-null.
            if (composerScope != null && composerScope.isEnabled()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.HomeFeedComposeFragment.writeAPostBlock.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:436)",
                    ""
                )
            }
            // The theme text color is converted to ULong and shifted into the upper 32 bits before
            // ColorUtils.colorOf; the composer and the trailing 0, 0, 65530 end the argument list.
            MatchParentSizeInspector.render(
                fragment.trHelper.translate("feed.post"), null,
                ColorUtils.colorOf(fragment.themeHelper.textColor().toULong() shl 32), 0L, null, null, null, 0L, null,
                null, 0L, 0, false, 0, null, null, composer, 0, 0, 65530
            )
        }
    }

    companion object {
        /**
         * In invoke, element 39 of this table, and element 6 of fieldNameData, supply lengths and
         * start offsets for the decoders.
         */
        @JvmField
        val methodNameData = byteArrayOf()

        @JvmField
        val methodNameSeed = 0

        @JvmField
        val fieldNameData = byteArrayOf()

        @JvmField
        val fieldNameSeed = 204

        private var classNameData: ByteArray? = byteArrayOf()

        @JvmField
        val classNameSeed = 185

        /**
         * Each key char is XORed with the same 64-bit constant and truncated to a char before
         * decodeString uses it.
         */
        private var firstRightKey = '\ue62e'
        private var secondRightKey = '\ucc4d'
        private var firstLeftKey = '\u59d8'
        private var secondLeftKey = '\u9736'

        // Decrypts pairs of chars with 16 TEA-style rounds and keeps the first `length` chars
        private fun decodeString(length: Int, encoded: CharArray, result: Array<Any?>) {
            // Reads encoded two chars at a time, so its size must be even. Each pair goes through
            // 16 rounds: sum starts at 58224 and drops by 40503 per round, and each round first
            // updates block[1] from block[0], then block[0] from the new block[1].
            val position = IndexHolder()
            val decoded = CharArray(encoded.size)
            position.index = 0
            val block = CharArray(2)
            while (position.index < encoded.size) {
                block[0] = encoded[position.index]
                block[1] = encoded[position.index + 1]
                var sum = 58224
                for (round in 0 until 16) {
                    block[1] = (block[1].code - ((block[0].code + sum) xor
                            ((block[0].code shl 4) + (secondLeftKey.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code) xor
                            ((block[0].code ushr 5) + (secondRightKey.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code))).toChar()
                    block[0] = (block[0].code - ((block[1].code + sum) xor
                            ((block[1].code shl 4) + (firstLeftKey.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code) xor
                            ((block[1].code ushr 5) + (firstRightKey.code.toLong() xor 0x4df6e4b0b52433c5L).toInt().toChar().code))).toChar()
                    sum -= 40503
                }
                decoded[position.index] = block[0]
                decoded[position.index + 1] = block[1]
                position.index += 2
            }
            // length must not exceed encoded.size, otherwise this String constructor throws.
            result[0] = String(decoded, 0, length)
        }

        // Builds a field name from running differences over fieldNameData
        private fun decodeFieldName(start: Byte, lengthFactor: Byte, seed: Short): String {
            // The length is 20 - 15 * lengthFactor, so a factor of 1 gives 5 bytes and 0 gives 20.
            // The first byte is seed * 46 + 73, and each later byte subtracts table[start + 5 + k]
            // from the previous one.
            var index = start + 4
            val length = 20 - lengthFactor * 15
            var value = seed * 46 + 73
            val table: ByteArray? = fieldNameData
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                value = last + -index
                position = -1
            }
            while (true) {
                position++
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    // This constructor uses 0 as the high byte, so each byte becomes a char with
                    // code 0 to 255.
                    return java.lang.String(bytes, 0).toString()
                }
                value += -table!![index]
            }
        }

        // Builds a class or method name from running differences over methodNameData
        private fun decodeMethodName(seed: Byte, lengthFactor: Int, start: Int): String {
            // The length is 48 - 43 * lengthFactor, so a factor of 1 gives 5 bytes. The first byte
            // is 119 - seed * 20, and each later byte is the previous minus table[start + 5 + k],
            // plus 3.
            val length = 48 - lengthFactor * 43
            val table: ByteArray? = methodNameData
            var index = start + 4
            var value = 119 - seed * 20
            val bytes = ByteArray(length)
            var position: Int
            if (table == null) {
                value = index + -value + 3
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                bytes[position] = value.toByte()
                index++
                if (next == length) {
                    return java.lang.String(bytes, 0).toString()
                }
                value = value + -table!![index] + 3
                position = next
            }
        }

        // Builds a 23-char class name from running differences over classNameData
        private fun decodeClassName(result: Array<Any?>) {
            val table = classNameData
            val bytes = ByteArray(23)
            // Starts at 97, and each later byte is the previous minus table[4 + k], minus 8, so a
            // full run reads table entries 4 through 25.
            var value = 97
            var index = 4
            var position: Int
            if (table == null) {
                val shifted = value - index
                index = 4 + 1
                value = shifted - 8
                position = 0
            } else {
                position = 0
            }
            while (true) {
                bytes[position] = value.toByte()
                if (position == 22) {
                    result[0] = java.lang.String(bytes, 0).toString()
                    return
                }
                val step = table!![index]
                position++
                index++
                value = value - step - 8
            }
        }
    }
}
