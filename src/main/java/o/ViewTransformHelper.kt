/*
 * Provides View helpers that scale alpha against a saved value kept in a view tag, set hidden View
 * state (the view flags field and the frame) by reflection, and build matrices that map between a
 * view's coordinates and those of its topmost View ancestor. The reflection handles live in the
 * companion object and are looked up on first use; a flag records the attempt, so a failed lookup
 * is not repeated. renderScreen starts a restart group and renders the content with an item list
 * built from the screen state. It fires the done and URL callbacks once per state, then registers
 * a restart block. On each restart, that block reuses or recomputes a result array through
 * reflective calls, compares two ints from it, and calls renderScreen again.
 */
package o

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.PointF
import android.media.AudioTrack
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.lpl.lpleventsv2.R
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import kotlin.jvm.internal.Intrinsics

open class ViewTransformHelper {
    /**
     * Multiplies the requested alpha by the saved one when a saved value exists. For example,
     * saved 0.5 and alpha 0.8 give 0.4. Without a tag, the requested alpha is applied as is.
     */
    open fun restoreAlpha(view: View, alpha: Float) {
        val savedAlpha = view.getTag(R.id.save_non_transition_alpha) as Float?
        if (savedAlpha != null) {
            view.alpha = savedAlpha * alpha
        } else {
            view.alpha = alpha
        }
    }

    /**
     * Inverse of restoreAlpha: it divides the current alpha by the saved value. A current alpha of
     * 0.4 with saved 0.5 returns 0.8; with no saved value, the raw alpha is returned.
     */
    open fun readSavedAlpha(view: View): Float {
        val savedAlpha = view.getTag(R.id.save_non_transition_alpha) as Float?
        return savedAlpha?.let { view.alpha / it } ?: view.alpha
    }

    /**
     * Stores only when no value is tagged yet, so later calls cannot overwrite the first saved
     * alpha with one that was already scaled.
     */
    open fun saveAlpha(view: View) {
        if (view.getTag(R.id.save_non_transition_alpha) == null) {
            view.setTag(R.id.save_non_transition_alpha, view.alpha)
        }
    }

    /**
     * Drops the saved alpha only for VISIBLE views; invisible and gone views keep their tag.
     */
    open fun clearViewFlagsCheck(view: View) {
        if (view.visibility == View.VISIBLE) {
            view.setTag(R.id.save_non_transition_alpha, null)
        }
    }

    /**
     * Replaces bits 0x0C of mViewFlags with viewFlags and keeps every other existing bit.
     * viewFlags itself is not masked, so any bits it carries outside 0x0C are also set. Example:
     * existing 0x4008 with viewFlags 0x4 gives (0x4008 and not 0xC) or 0x4 = 0x4004.
     */
    open fun setViewFlags(view: View, viewFlags: Int) {
        if (!viewFlagsChecked) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField?.isAccessible = true
            } catch (e: NoSuchFieldException) {
                // ignored
            }
            // Set even when the field is missing, so the lookup runs once; after a failed lookup
            // the field stays null and every later call does nothing.
            viewFlagsChecked = true
        }

        try {
            viewFlagsField?.let {
                val flags = it.getInt(view)
                it.setInt(view, viewFlags or (flags and 0x0000000C.inv()))
            }
        } catch (e: IllegalAccessException) {
            // ignored
        }
    }

    /**
     * Resolves the hidden setFrame(int, int, int, int) once and makes it accessible; on failure
     * setFrameMethod stays null.
     */
    private fun setFrameCheck() {
        if (!frameMethodChecked) {
            try {
                setFrameMethod = View::class.java.getDeclaredMethod("setFrame", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                setFrameMethod?.isAccessible = true
            } catch (e: NoSuchMethodException) {
                // ignored
            }
            frameMethodChecked = true
        }
    }

    /**
     * Does nothing if setFrame could not be resolved, and ignores access failures. An exception
     * thrown inside setFrame itself is unwrapped and rethrown as a RuntimeException carrying that
     * original cause.
     */
    open fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        setFrameCheck()
        setFrameMethod?.let {
            try {
                it.invoke(view, left, top, right, bottom)
            } catch (ignored: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * Builds a matrix that maps points from this view's local space into its topmost View
     * ancestor's space. The recursion reaches the root first, and each level pre-concatenates its
     * own step, so the view's own transform is applied first to a point. Example: identity
     * matrices, a view at left 10 and top 20, and a parent scrolled by (0, 5) at the root origin:
     * local (0, 0) maps to (10, 15).
     */
    open fun preConcatTo(view: View, matrix: Matrix) {
        if (view.parent is View) {
            val parent = view.parent as View
            preConcatTo(parent, matrix)
            // The parent's scroll is subtracted because the child's left and top are measured in
            // the parent's scrolled content, not in its visible area.
            matrix.preTranslate(-parent.scrollX * 1.0f, -parent.scrollY * 1.0f)
        }
        matrix.preTranslate(view.left * 1.0f, view.top * 1.0f)
        val viewMatrix = view.matrix
        if (!viewMatrix.isIdentity) {
            matrix.preConcat(viewMatrix)
        }
    }

    /**
     * Builds the inverse mapping, from the topmost ancestor's space into this view's local space,
     * using post-concatenation in the opposite order. With the same example, (10, 15) becomes (10,
     * 20) after adding the scroll, then (0, 0) after subtracting left and top.
     */
    open fun postConcatTo(view: View, matrix: Matrix) {
        if (view.parent is View) {
            val parent = view.parent as View
            postConcatTo(parent, matrix)
            matrix.postTranslate(parent.scrollX * 1.0f, parent.scrollY * 1.0f)
        }
        matrix.postTranslate(-view.left * 1.0f, -view.top * 1.0f)
        val viewMatrix = view.matrix
        if (!viewMatrix.isIdentity) {
            val tempMatrix = Matrix()
            // A view matrix that cannot be inverted is skipped, so the result then ignores that
            // view's own transform.
            if (viewMatrix.invert(tempMatrix)) {
                matrix.postConcat(tempMatrix)
            }
        }
    }

    /** Restart block of [renderScreen]; runs an integrity check before recomposing the screen. */
    private class ThirdPartyScreenRestart(
        private val viewType: ScreenState.ThirdParty,
        private val viewState: ViewState,
        private val onUrl: (Uri) -> Unit,
        private val onText1: (String) -> Unit,
        private val onText2: (String) -> Unit,
        private val onDone: () -> Unit,
        private val changed: Int
    ) : Function2<Any?, Any?, Unit> {

        /**
         * Either reuses a result array held in a static field or recomputes it, then compares two
         * ints from it before rendering. An exception from any reflective step propagates out of
         * this call.
         */
        override fun invoke(composer: Any?, flags: Any?) {
            val checkResult: Array<Any?>
            // A stored result is reused while its timestamp has not expired
            val cacheValid = try {
                // Reads a stored long timestamp from a static field. The field's class comes from
                // ClassLookup.find, and its name comes from decodeFieldName.
                val storedAt = (ClassLookup.find(
                    MotionEvent.axisFromString("") + 35,
                    View.resolveSize(0, 0).toChar(),
                    View.MeasureSpec.getMode(0) + 200
                ) as Class<*>)
                    .getField(decodeFieldName((fieldTable[6] + 1).toByte().toShort(), (-fieldTable[6]).toByte().toShort(), fieldTable[6].toInt()))
                    .getLong(null)
                // The value -1 marks that no timestamp is stored, which forces recomputation.
                if (storedAt == -1L) {
                    false
                } else {
                    // The stored result counts as valid while a reflectively read clock value is
                    // at most the stored time plus 2042. For example, stored 1000 stays valid up
                    // to 3042 and is recomputed at 3043.
                    val expiresAt = storedAt + 2042L
                    val clockOffset = ViewConfiguration.getScrollBarSize() shr 8
                    val packedPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                    val clockKey = ((if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1).toChar()
                    val clockClassName = arrayOfNulls<Any>(1)
                    // The class and method names for the clock are decoded with offsets and keys
                    // computed from platform calls at runtime.
                    decodeName(charArrayOf(), charArrayOf(), clockOffset, charArrayOf(), clockKey, clockClassName)
                    val clockClass = Class.forName(clockClassName[0] as String)
                    val maxVolume = AudioTrack.getMaxVolume()
                    val methodOffset = (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) + 740444481
                    val methodKey = (20992 - (ViewConfiguration.getEdgeSlop() shr 16)).toChar()
                    val clockMethodName = arrayOfNulls<Any>(1)
                    decodeName(charArrayOf(), charArrayOf(), methodOffset, charArrayOf(), methodKey, clockMethodName)
                    expiresAt >= (clockClass.getDeclaredMethod(clockMethodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Any failure while reading the timestamp or the clock becomes a RuntimeException
                // without a cause.
                throw RuntimeException()
            }

            // Valid path: reads the result array from a static field whose name is decoded from
            // fieldTable[6] and its predecessor.
            if (cacheValid) {
                val cacheClass = ClassLookup.find(
                    33 - ExpandableListView.getPackedPositionChild(0L),
                    KeyEvent.normalizeMetaState(0).toChar(),
                    200 - (ViewConfiguration.getPressedStateDuration() shr 16)
                ) as Class<*>
                val fieldKey = (-fieldTable[6]).toByte()
                val fieldKeyPrevious = (fieldKey - 1).toByte()
                @Suppress("UNCHECKED_CAST")
                checkResult = cacheClass.getField(decodeFieldName(fieldKey.toShort(), fieldKeyPrevious.toShort(), (fieldKeyPrevious.toInt() or 0x12).toByte().toInt()))
                    .get(null) as Array<Any?>
            } else {
                // Recompute path: first obtains a Context from a no-argument static method, found
                // by decoding a class name and a method name.
                val minVolume = AudioTrack.getMinVolume()
                val contextOffset = if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1
                val contextKey = (TextUtils.indexOf("", '0', 0) + 17989).toChar()
                val contextClassName = arrayOfNulls<Any>(1)
                decodeName(charArrayOf(), charArrayOf(), contextOffset, charArrayOf(), contextKey, contextClassName)
                val contextHolderClass = Class.forName(contextClassName[0] as String)
                val pointLength = PointF.length(0.0f, 0.0f)
                val contextMethodOffset = if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1
                val contextMethodKey = (27345 - (ViewConfiguration.getKeyRepeatDelay() shr 16)).toChar()
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeName(charArrayOf(), charArrayOf(), contextMethodOffset, charArrayOf(), contextMethodKey, contextMethodName)
                var context = contextHolderClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    // The application context is used in place of the one returned.
                    context = context.applicationContext
                }
                // Without a context, the screen is rendered directly and nothing is stored, so the
                // next restart runs this lookup again.
                if (context == null) {
                    ViewTransformHelper.renderScreen(viewType, viewState, onUrl, onText1, onText2, onDone, composer as ComposerHandle, changed or 1)
                    return
                }

                // Computes an Int by passing this restart block to a static method that takes an
                // Object.
                val checksum = try {
                    val target = arrayOf<Any?>(this)
                    val hashClassName = arrayOfNulls<Any>(1)
                    decodeString(stringTable[25].toInt(), stringTable[7].toInt(), stringTable[32], hashClassName)
                    val hashClass = Class.forName(hashClassName[0] as String)
                    val hashMethodName = arrayOfNulls<Any>(1)
                    decodeString(stringTable[31].toInt(), stringTable[7].toInt(), (stringKey and 0x2a).toByte(), hashMethodName)
                    hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, *target) as Int
                } catch (e: Throwable) {
                    // Reflective calls wrap the callee's exception, so its cause is rethrown when
                    // present; otherwise the original throwable is rethrown.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // Calls a static three-argument method with the context, the checksum and the
                // constant 4, and expects an array back.
                checkResult = try {
                    val arguments = arrayOfNulls<Any>(3)
                    arguments[2] = 4
                    arguments[1] = checksum
                    arguments[0] = context
                    val classKey = classTable[8]
                    val classKeyPrevious = (classKey - 1).toByte()
                    val checkClass = Class.forName(decodeClassName(classKey.toInt(), classKeyPrevious, classKeyPrevious.toInt()))
                    val methodKeyPrevious = (classTable[8] - 1).toByte()
                    val methodKey = classTable[8]
                    val checkMethodName = decodeClassName(methodKeyPrevious.toInt(), methodKey, methodKey.toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeKey = stringTable[25]
                    val typeName = arrayOfNulls<Any>(1)
                    decodeString(37, typeKey.toInt(), typeKey, typeName)
                    // The first parameter type is resolved by a decoded name, and the two
                    // remaining parameters are primitive ints.
                    parameterTypes[0] = Class.forName(typeName[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    @Suppress("UNCHECKED_CAST")
                    checkClass.getMethod(checkMethodName, *parameterTypes).invoke(null, *arguments) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                val resultLookupKey = (ViewConfiguration.getEdgeSlop() shr 16) + 34
                val resultLookupChar = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                val complexValue = TypedValue.complexToFloat(0)
                val resultClass = ClassLookup.find(
                    resultLookupKey,
                    resultLookupChar,
                    (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1) + 200
                ) as Class<*>
                val fieldKey = (-fieldTable[6]).toByte()
                val fieldKeyPrevious = (fieldKey - 1).toByte()
                resultClass.getField(decodeFieldName(fieldKey.toShort(), fieldKeyPrevious.toShort(), (fieldKeyPrevious.toInt() or 0x12).toByte().toInt()))
                    .set(null, checkResult)

                val now = try {
                    val nowOffset = TextUtils.indexOf("", '0') + 1
                    val nowKey = (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar()
                    val nowClassName = arrayOfNulls<Any>(1)
                    decodeName(charArrayOf(), charArrayOf(), nowOffset, charArrayOf(), nowKey, nowClassName)
                    val nowClass = Class.forName(nowClassName[0] as String)
                    val nowMethodOffset = 740444482 - Color.red(0)
                    val nowMethodKey = ((ViewConfiguration.getEdgeSlop() shr 16) + 20992).toChar()
                    val nowMethodName = arrayOfNulls<Any>(1)
                    decodeName(charArrayOf(), charArrayOf(), nowMethodOffset, charArrayOf(), nowMethodKey, nowMethodName)
                    nowClass.getDeclaredMethod(nowMethodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timeLookupKey = 34 - (ViewConfiguration.getTapTimeout() shr 16)
                val threadTime = SystemClock.currentThreadTimeMillis()
                val timeClass = ClassLookup.find(
                    timeLookupKey,
                    ((if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1) - 1).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 200
                ) as Class<*>
                val table = fieldTable
                timeClass.getField(decodeFieldName((table[6] + 1).toByte().toShort(), (-table[6]).toByte().toShort(), table[6].toInt()))
                    .set(null, now)
            }

            // The check compares the first element of the IntArray at index 1 (expected) with the
            // first element of the IntArray at index 0 (actual).
            val expected = (checkResult[1] as IntArray)[0]
            val actual = (checkResult[0] as IntArray)[0]
            if (actual != expected) {
                val details: MutableList<Any?> = ArrayList()
                // When the two values differ, two static methods each receive the result array,
                // and their return values are collected into details.
                val firstDetail = try {
                    val arguments = arrayOf<Any?>(checkResult)
                    (ClassLookup.find(
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 17,
                        (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                        1640 - View.getDefaultSize(0, 0)
                    ) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *arguments)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                details.add(firstDetail)
                val secondDetail = try {
                    val arguments = arrayOf<Any?>(checkResult)
                    (ClassLookup.find(
                        16 - TextUtils.lastIndexOf("", '0', 0),
                        (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                        1640 - View.MeasureSpec.getSize(0)
                    ) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *arguments)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                details.add(secondDetail)
                // Deliberately fails with a NullPointerException when the values differ
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
            ViewTransformHelper.renderScreen(viewType, viewState, onUrl, onText1, onText2, onDone, composer as ComposerHandle, changed or 1)
        }

        /**
         * Holds the byte tables and constants that the three decoders read.
         */
        private companion object {
            val classTable = byteArrayOf()
            const val classSeed = 213
            val fieldTable = byteArrayOf()
            const val fieldSeed = 119
            var stringTable = byteArrayOf()
            const val stringKey = 28
            var charSeed = '\ua882'
            var longSeed = 1105041732286261378L
            var intSeed = 655764688

            /**
             * Writes a string of input.size chars to out[0]. Each char comes from a keystream over
             * four seed and four mix chars, advanced with multiplier 32718 modulo 65535 and XORed
             * with constants derived from the seeds. The key is XORed into seed[0] and the offset
             * is added to mix[2]. seedChars and mixChars need at least four elements; they are
             * cloned, so the caller's arrays are not changed.
             */
            fun decodeName(input: CharArray, mixChars: CharArray, offset: Int, seedChars: CharArray, key: Char, out: Array<Any?>) {
                val state = KeystreamState()
                val seed = seedChars.clone()
                val mix = mixChars.clone()
                seed[0] = (key.code xor seed[0].code).toChar()
                mix[2] = mix[2] + offset.toChar().code
                val length = input.size
                val output = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    val mixIndex = (state.index + 2) % 4
                    val target = (state.index + 3) % 4
                    state.current = ((seed[state.index % 4].code * 32718 + mix[mixIndex].code) % 65535).toChar()
                    mix[target] = ((seed[target].code * 32718 + mix[mixIndex].code) / 65535).toChar()
                    seed[target] = state.current
                    val position = state.index
                    val encoded = input[state.index]
                    output[position] = (seed[target].code.toLong() xor encoded.code.toLong() xor
                            (longSeed xor 0xf55e599cae7a882L) xor
                            (intSeed.toLong() xor 0xf55e599cae7a882L).toInt().toLong() xor
                            (charSeed.code.toLong() xor 0xf55e599cae7a882L).toInt().toChar().code.toLong()).toInt().toChar()
                    state.index++
                }
                out[0] = String(output)
            }

            /**
             * Output length is second * 15 + 5, and the first byte is first * 46 + 73. Each later
             * byte adds fieldTable[offset + 5 + i]; position is advanced before each read.
             * Example: second 1 gives 20 bytes, decoded as ISO-8859-1.
             */
            fun decodeFieldName(first: Short, second: Short, offset: Int): String {
                val length = second * 15 + 5
                var value = first * 46 + 73
                val table = fieldTable
                var position = offset + 4
                val bytes = ByteArray(length)
                val last = length - 1
                var index: Int
                if (table == null) {
                    value = last + position
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    bytes[index] = value.toByte()
                    position++
                    val next = index + 1
                    if (index == last) {
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    val step = table[position]
                    index = next
                    value += step
                }
            }

            /**
             * Output length is 33 - second * 28, so second 1 gives 5 bytes, and the first byte is
             * third * 8 + 111. Each step subtracts classTable[position], starting at 36 - first *
             * 32.
             */
            fun decodeClassName(first: Int, second: Byte, third: Int): String {
                val table = classTable
                var value = third * 8 + 111
                var position = 36 - first * 32
                val length = 33 - second * 28
                val bytes = ByteArray(length)
                val last = length - 1
                var index: Int
                if (table == null) {
                    value = last + -position
                    position++
                    index = 0
                } else {
                    index = 0
                }
                while (true) {
                    bytes[index] = value.toByte()
                    if (index == last) {
                        return String(bytes, Charsets.ISO_8859_1)
                    }
                    index++
                    value += -table[position]
                    position++
                }
            }

            /**
             * Output length is 23 - second * 7, so second 2 gives 9 bytes, and the first byte is
             * key + 97. Each step adds stringTable[position] - 4, with the first read at 41 -
             * first. The result goes to out[0].
             */
            fun decodeString(first: Int, second: Int, key: Byte, out: Array<Any?>) {
                var value = key + 97
                val length = 23 - second * 7
                val table = stringTable
                var position = 40 - first
                val bytes = ByteArray(length)
                var index: Int
                if (table == null) {
                    index = 0
                    value = value + position - 4
                } else {
                    index = 0
                }
                while (true) {
                    val next = index + 1
                    bytes[index] = value.toByte()
                    position++
                    if (next == length) {
                        out[0] = String(bytes, Charsets.ISO_8859_1)
                        return
                    }
                    val step = table[position]
                    index = next
                    value = value + step - 4
                }
            }
        }
    }

    /**
     * Reflection handles shared by every instance, with flags recording whether each lookup has
     * already been tried.
     */
    companion object {
        private var setFrameMethod: Method? = null
        private var viewFlagsField: Field? = null

        private var frameMethodChecked: Boolean = false
        private var viewFlagsChecked: Boolean = false

        @JvmStatic
        fun renderScreen(
            viewType: ScreenState.ThirdParty,
            viewState: ViewState,
            onUrl: (Uri) -> Unit,
            onText1: (String) -> Unit,
            onText2: (String) -> Unit,
            onDone: () -> Unit,
            parentComposer: ComposerHandle,
            changed: Int
        ) {
            val composer = parentComposer.startRestartGroup(-1710580850)
            val tracer = CompositionTracing.tracer
            if (tracer != null && tracer.isTraceInProgress()) {
                Intrinsics.checkNotNullParameter("com.prirero.android.ui.livestream.compose.ThirdPartyScreen (ThirdPartyScreen.kt:15)", "")
            }
            val items: MutableList<Any> = ArrayList()
            // The list holds one WebView item when navDoc is present and stays empty otherwise.
            val navDoc = viewType.navDoc
            if (navDoc != null) {
                items.add(ThirdPartyItem.WebView(navDoc))
            }
            val modifier = ModifierSizing.fillMaxSize(ScreenModifier.DEFAULT)
            // Bits of changed are shifted left by 6 and kept only inside masks 0xe000, 0x70000 and
            // 0x380000; bits 0x70 are kept in place, and 0x1006 is always set. Example: changed
            // 0x400 shifts to 0x10000, which falls in 0x70000, so the flags are 0x11006.
            val shiftedFlags = changed shl 6
            ThirdPartyContent.render(
                modifier, viewState, null, items, onUrl, onText1, onText2, composer,
                (changed and 0x70) or 0x1006 or (0xe000 and shiftedFlags) or (0x70000 and shiftedFlags) or (shiftedFlags and 0x380000),
                4
            )

            // The flag is set before the callbacks, so onDone and onUrl run only once per
            // viewState, even if a callback triggers recomposition.
            if (!viewState.urlOpened.value) {
                viewState.urlOpened.value = true
                onDone()
                onUrl(Uri.parse(viewType.url))
            }

            // A null scope means no restart is needed; otherwise the block keeps the same
            // arguments so it can re-run this method.
            val scope = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(ThirdPartyScreenRestart(viewType, viewState, onUrl, onText1, onText2, onDone, changed))
            }
        }
    }
}
