/*
 * Composes one question row of a lazy list from untyped scope, index, composer and change-bit
 * arguments. Before composing, it runs a reflective check. The check reuses a state array kept in
 * a static field while a stored timestamp is fresh. Otherwise it rebuilds that array through a
 * reflective call given the application context, then writes the state and the timestamp back. A
 * mismatch between the state's first ints ends in an exception. The change bits then decide
 * whether to skip, or to draw the question item followed by a divider, using names produced at
 * call time by the companion decoders.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import com.prirero.android.ui.livestream.model.Question

import kotlin.jvm.internal.Intrinsics

/**
 * items is indexed by the composed index; label, content and flags are forwarded to the question
 * item, and alive supplies the divider color.
 */
class QuestionItemContent(
    private val items: List<Question?>,
    private val label: String,
    private val content: (Question) -> Unit,
    private val flags: Int,
    private val alive: ColorPalette
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(itemScope: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Arguments are cast eagerly, so other types fail here with ClassCastException before any
        // check or composition runs.
        val scope = itemScope as androidx.preference.PreferenceGroup.IconCompatParcelizer
        val index = (indexArg as Number).toInt()
        val composer = composerArg as ComposerHandle
        val changed = (changedArg as Number).toInt()

        // Integrity check: reuses a cached state from a runtime-loaded class, recomputes it when stale
        // and crashes the app when the two stored values differ.
        run check@{
            val state: Array<Any?>
            // The stored time is treated as stale when it holds -1. Otherwise the cache counts as
            // fresh while the stored time plus 2045 is still at least the value returned by the
            // reflected clock method.
            val cacheValid = try {
                val timeClass = ClassResolver.resolve(KeyEvent.keyCodeFromString("") + 34,
                    Drawable.resolveOpacity(0, 0).toChar(), 200 - View.getDefaultSize(0, 0)) as Class<*>
                val timeField = (fieldNameData[6] + 1).toByte()
                val timestamp = timeClass.getField(decodeFieldName(timeField, timeField.toInt(), timeField.toShort()))
                    .getLong(null)
                if (timestamp == -1L) {
                    false
                } else {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(14207 - (ViewConfiguration.getLongPressTimeout() shr 16), charArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val maxVolume = AudioTrack.getMaxVolume()
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars((if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 57036,
                        charArrayOf(), clockMethodName)
                    timestamp + 2045L >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any reflection failure during the freshness test becomes a bare
                // RuntimeException, dropping the original cause.
                throw RuntimeException()
            }

            // With a fresh cache, the state array is read straight from a static field instead of
            // being rebuilt.
            if (cacheValid) {
                val uptimeMillis = SystemClock.uptimeMillis()
                val stateClass = ClassResolver.resolve(34 - Color.blue(0),
                    (1 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)).toChar(),
                    200 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)) as Class<*>
                val stateField = (-fieldNameData[6]).toByte()
                state = stateClass.getField(decodeFieldName(stateField, stateField.toInt(), stateField.toShort()))
                    .get(null) as Array<Any?>
            } else {
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars((ViewConfiguration.getMaximumFlingVelocity() shr 16) + 45737, charArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(TextUtils.getTrimmedLength("") + 63949, charArrayOf(), contextMethodName)
                // The context comes from a static no-argument method found by reflection; its
                // application context is preferred when it exists.
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no context, the labelled block is left early, so no state is built or
                // compared and composition continues.
                if (context == null) {
                    return@check
                }
                // The state is rebuilt by a static method called with (context, index, 4).
                // Reflection wraps thrown exceptions, so the handler rethrows the underlying cause
                // when there is one.
                state = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = index
                    args[0] = context
                    val first = methodNameData[14]
                    val targetClass = Class.forName(decodeName(first.toShort(), (first - 1).toByte().toShort(),
                        methodNameData[14].toInt()))
                    val second = (methodNameData[14] - 1).toByte()
                    val third = methodNameData[14]
                    val methodName = decodeName(second.toShort(), third.toShort(), (third - 1).toByte().toInt())
                    // Parameter types must follow the argument order: a class resolved by name for
                    // the context, then two primitive ints.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val parameterClassName = arrayOfNulls<Any>(1)
                    decodeClassName(parameterClassName)
                    parameterTypes[0] = Class.forName(parameterClassName[0] as String)
                    parameterTypes[1] = Integer.TYPE
                    parameterTypes[2] = Integer.TYPE
                    targetClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
                val stateClass = ClassResolver.resolve(View.MeasureSpec.getMode(0) + 34,
                    ((if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1) - 1).toChar(),
                    200 - (android.os.Process.myPid() shr 22)) as Class<*>
                val stateField = (-fieldNameData[6]).toByte()
                // The new state is stored before the timestamp, so a later call that sees a fresh
                // timestamp also finds this state in place.
                stateClass.getField(decodeFieldName(stateField, stateField.toInt(), stateField.toShort()))
                    .set(null, state)
                // The current time is read through the same reflected method used in the freshness
                // test, so both sides of that comparison share one time source.
                val now = try {
                    val clockClassName = arrayOfNulls<Any>(1)
                    decodeChars(14207 - (ViewConfiguration.getPressedStateDuration() shr 16), charArrayOf(), clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeChars(TextUtils.indexOf("", "", 0) + 57037, charArrayOf(), clockMethodName)
                    clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val timeClass = ClassResolver.resolve(
                    35 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1),
                    (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                    200 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)) as Class<*>
                val timeField = (fieldNameData[6] + 1).toByte()
                // Recording this time marks the cache fresh, so calls within the next 2045 clock
                // units reuse the stored state.
                timeClass.getField(decodeFieldName(timeField, timeField.toInt(), timeField.toShort())).set(null, now)
            }

            // The check passes only when the first int of state[0] equals the first int of
            // state[1]; for example, 7 and 7 pass, while 7 and 8 take the mismatch path.
            val expected = (state[1] as IntArray)[0]
            val actual = (state[0] as IntArray)[0]
            if (actual != expected) {
                // On a mismatch, two static methods each receive the whole state array; their
                // results are collected, and reflective exceptions are unwrapped as above.
                val results = ArrayList<Any?>()
                val first = try {
                    val args = arrayOf<Any?>(state)
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    (ClassResolver.resolve(18 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1),
                        (1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)).toChar(),
                        Color.red(0) + 1640) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(first)
                val second = try {
                    val args = arrayOf<Any?>(state)
                    val keyRepeat = 17 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (ClassResolver.resolve(keyRepeat,
                        (-1 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)).toChar(),
                        1640 - (if (convertQuartSecToDecDegrees > 0.0) 1 else if (convertQuartSecToDecDegrees == 0.0) 0 else -1))
                        as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(second)
                // Applying !! to the null cast throws NullPointerException while the text is
                // built, so the toast never appears and the invocation ends with that exception.
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }

        var dirty: Int
        // Bits 1–3 describe the scope and bits 4–6 describe the index. When the caller leaves a
        // slot at 0, the composer is asked instead: the scope adds 2 if unchanged or 4 if changed,
        // and the index adds 16 or 32.
        if ((changed and 0xe) == 0) {
            dirty = (if (!composer.changed(scope)) 2 else 4) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changedInt(index)) 32 else 16
        }
        // Skipping requires both arguments unchanged plus bit 128 from the caller. For example,
        // changed = 128 with scope and index unchanged gives dirty = 146, and 146 and 0x2db is
        // 146, so the group is skipped if the composer allows it.
        if ((dirty and 0x2db) == 146 && composer.canSkip()) {
            composer.skipToGroupEnd()
        } else {
            // The tracing step runs only when a tracer is installed and reports a trace in
            // progress.
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:144)", "")
            }
            // An out-of-range index throws from the list access; a null entry is passed to the
            // question item as is.
            val question: Question? = items[index]
            // Only the scope bits are kept, and then the question itself is compared against the
            // composer: 32 when it changed, 16 when not.
            var itemDirty = dirty and 0xe
            if ((itemDirty and 0x70) == 0) {
                itemDirty = itemDirty or if (composer.changed(question)) 32 else 16
            }
            if ((itemDirty and 0x2d1) == 144 && composer.canSkip()) {
                composer.skipToGroupEnd()
            } else {
                // The packed argument moves bits into the callee's slots. flags bits 13–15 shift
                // up to 16–18, flags bits 10–12 shift down to 7–9, and the question bits 16 and 32
                // become 2 and 4; for example, itemDirty 32 contributes 4.
                QuestionList.questionItem(question, false, label, null, null, content, composer,
                    ((flags shl 3) and 0x70000) or (((flags shr 3) and 0x380) or ((itemDirty shr 3) and 0xe)), 26)
                // Each row is followed by a 0.5 dp divider colored from alive.colors[1].
                Dividers.divider(null, alive.colors[1].value, Dimensions.dp(0.5f), 0.0f, composer, 384, 9)
            }
        }
        return Unit
    }

    companion object {
        /**
         * These byte arrays feed the decoders below, which produce the class, method and field
         * names passed to reflection.
         */
        @JvmField
        val methodNameData: ByteArray = byteArrayOf()
        @JvmField
        val methodNameBase: Int = 142
        @JvmField
        val fieldNameData: ByteArray = byteArrayOf()
        @JvmField
        val fieldNameBase: Int = 190
        private val classNameData: ByteArray = byteArrayOf()
        @JvmField
        val integrityFlags: Int = 8
        private val charKey: Long = 2360916577477619948L

        // XOR-decodes the given chars into a string stored in out[0].
        private fun decodeChars(key: Int, chars: CharArray, out: Array<Any?>) {
            // Each char is XORed with index times key and with a 64-bit mask formed from charKey,
            // then cut to its low 16 bits when it is turned back into a Char.
            val state = CharDecodeState()
            state.key = key
            val length = chars.size
            val values = LongArray(length)
            state.index = 0
            while (state.index < chars.size) {
                values[state.index] = chars[state.index].code.toLong() xor (state.index.toLong() * state.key) xor
                    (charKey xor 0xF40360C32BA3ADC4uL.toLong())
                state.index++
            }
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < chars.size) {
                decoded[state.index] = values[state.index].toInt().toChar()
                state.index++
            }
            out[0] = String(decoded)
        }

        private fun decodeFieldName(first: Byte, second: Int, third: Short): String {
            // Builds an ISO-8859-1 string of length 20 - third*15, so third = 1 gives 5 bytes and
            // third above 1 gives a negative size. The first byte is second*46 + 73, and each
            // following byte adds the next fieldNameData entry, starting at first*19 + 4.
            var position = first * 19 + 4
            val data = fieldNameData
            var value = second * 46 + 73
            val length = 20 - third * 15
            val bytes = ByteArray(length)
            var count: Int
            if (data == null) {
                position++
                value += length
                count = 0
            } else {
                count = 0
            }
            while (true) {
                val next = count + 1
                bytes[count] = value.toByte()
                if (next == length) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val step = data[position]
                position++
                value += step
                count = next
            }
        }

        private fun decodeName(first: Short, second: Short, third: Int): String {
            // The result has first*21 + 28 bytes, so first = 0 gives 28. The first byte is
            // third*17 + 82, and each later byte subtracts the next methodNameData entry, read
            // from 31 - second*27 onward.
            var position = 31 - second * 27
            val start = third * 17 + 82
            val data = methodNameData
            var value = first * 21 + 28
            val bytes = ByteArray(value)
            run decode@{
                var step: Int
                var count: Int
                val length: Int
                if (data == null) {
                    step = start
                    count = 0
                    length = value
                } else {
                    bytes[0] = start.toByte()
                    count = 1
                    if (count == value) {
                        return@decode
                    }
                    step = data[position].toInt()
                    length = value
                    value = start
                }
                while (true) {
                    position++
                    val current = count
                    value += -step
                    count = current + 1
                    bytes[current] = value.toByte()
                    if (count == length) {
                        break
                    }
                    step = data[position].toInt()
                }
            }
            return String(bytes, Charsets.ISO_8859_1)
        }

        private fun decodeClassName(out: Array<Any?>) {
            // Always yields 23 bytes: a fixed start value, then each next byte is the previous one
            // minus classNameData[position] minus 8, reading from index 4; the loop ends after
            // writing index 22.
            val data = classNameData
            val bytes = ByteArray(23)
            var value = 97
            var position = 4
            var count: Int
            if (data == null) {
                value = position - value - 8
                position = 4 + 1
                count = 0
            } else {
                count = 0
            }
            while (true) {
                bytes[count] = value.toByte()
                val next = count + 1
                if (count == 22) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value - data[position] - 8
                position++
                count = next
            }
        }
    }
}
