/*
 * Shows the email-activation success screen in one of two layouts: an open-email-app button, or a
 * PIN entry row of digit boxes. Before the base `onCreate` runs, five reflective checks each take
 * a cached pair of ints (reused while fresh, else recomputed), store it and its time in static
 * fields, and compare the two ints. After the checks, a presenter is built with this fragment as
 * its view and drives the screen through the contract callbacks: text, colours, resend countdown,
 * invalid-code state and error dialogs. The `showPinLayout` flag decides which views exist, so it
 * has to be set before `onCreateView` inflates the layout.
 */
package com.prirero.android.activation.emaillogin.success

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import androidx.core.content.ContextCompat
import common.ActivationEmailSuccessContract
import core.AppConfig
import androidx.lifecycle.lifecycleScope
import common.DigitInput
import common.DigitView
import common.ErrorDialogs
import common.KeyboardHelper
import o.ByteArrayExtKt
import o.ClassResolver
import o.DecodeState as IndexHolder
import o.EmailPinPresenter as ActivationEmailSuccessPresenter
import o.IntegrityFailure
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.nio.charset.StandardCharsets
import java.util.ArrayList

/**
 * Acts as the presenter's view through `PinScreen`, and as the listener that `DigitView` calls
 * with the digits typed so far.
 */
class ActivationEmailSuccessFragment : ActivationPageFragment(), ByteArrayExtKt.PinScreen,
    DigitInput.Listener {

    /**
     * Assigned only in `onCreate`, after the checks pass; `onCreateView` and every listener use
     * it, so reaching them before `onCreate` completes throws
     * `UninitializedPropertyAccessException`.
     */
    lateinit var presenter: ActivationEmailSuccessContract.Presenter

    /**
     * Read in `onCreateView`, `onStart`, `onResume` and `displayOpenEmailText`; only
     * `showPinLayout()` sets it, and nothing in this class sets it back to false.
     */
    private var showPinLayout: Boolean = false

    /**
     * Created only for the PIN layout and cleared in `onDestroyView`, so each use checks it for
     * null first.
     */
    private var digitView: DigitView? = null

    /**
     * `questionTextView` is bound only in the email-button layout, while `openEmailLabel` and
     * `invalidPinTextView` are bound only in the PIN layout; calling a method that touches a view
     * of the other layout throws `UninitializedPropertyAccessException`.
     */
    private lateinit var questionTextView: TextView
    private lateinit var openEmailLabel: TextView
    private lateinit var invalidPinTextView: TextView

    /**
     * Bound in both layouts, so the resend methods work whichever layout was inflated.
     */
    lateinit var resendTextView: TextView

    /**
     * Runs all five checks before `super.onCreate`, so an exception thrown by any check stops
     * creation before the base fragment or the presenter is set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Each decoded name comes back in slot 0 of a one-element holder array; the class and
        // method named here form the clock that every freshness test and every new stamp reads
        // through reflection as a `Long`.
        val clockClassHolder = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), byteArrayOf(), clockClassHolder)
        val clockClassName = clockClassHolder[0] as String
        val clockMethodHolder = arrayOfNulls<Any>(1)
        decodeString(false, intArrayOf(), byteArrayOf(), clockMethodHolder)
        val clockMethodName = clockMethodHolder[0] as String

        // Integrity checks: each stored pair of values is reused while its timestamp is recent,
        // otherwise it is recomputed; the app fails when the two values differ.
        val timestampKey: Byte = 29
        // A stamp of -1 counts as never stored. Otherwise the cache is fresh when stamp + 1908 is
        // at least the clock value: with stamp 10000, clock 11000 gives 11908 ≥ 11000 and the
        // cache is reused, while clock 12000 forces a recompute. Any reflective failure here
        // becomes a bare `RuntimeException` with no cause.
        val firstIsFresh = try {
            // The three resolver arguments each mix a constant with a platform call on zero or
            // empty input; the result is cast to `Class` only to read one static field from it.
            val holder = ClassResolver.resolve(
                3 - Drawable.resolveOpacity(0, 0),
                (-1 - Process.getGidForName("")).toChar(),
                129 - KeyEvent.getDeadChar(0, 0)
            ) as Class<*>
            val stamp = holder.getField(decodeName(keyBytes[0], timestampKey, keyBytes[17])).getLong(null)
            stamp != -1L && stamp + 1908L >=
                (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Slot 0 and slot 1 each hold a one-element `IntArray`; slot 0 is the actual value and
        // slot 1 the expected value compared after the branch.
        val firstChecks: Array<Any?>
        // The fresh branch reuses the pair already stored in the static field instead of
        // recomputing it.
        if (firstIsFresh) {
            val holder = ClassResolver.resolve(
                2 - TextUtils.lastIndexOf("", '0', 0, 0),
                (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                129 - View.MeasureSpec.makeMeasureSpec(0, 0)
            ) as Class<*>
            firstChecks = holder.getField(decodeName(86, keyBytes[9], (-keyBytes[55]).toByte())).get(null) as Array<Any?>
        } else {
            // Builds an instance through the resolved class's no-argument constructor. On failure
            // the cause, such as the target of an `InvocationTargetException`, is rethrown when
            // present, so the underlying exception reaches the caller.
            val provider: Any = try {
                val uptimeMillis = SystemClock.uptimeMillis()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                (ClassResolver.resolve(
                    uptimeMillis.compareTo(0L) + 35,
                    (zoomControlsTimeout.compareTo(0L) + 3216).toChar(),
                    Process.getGidForName("") + 235
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Passes the new instance to a static method whose name is decoded at run time; its
            // `Int` result becomes the expected value of the pair.
            val checkValue: Int = try {
                val args = arrayOf<Any?>(provider)
                val scrollFriction = ViewConfiguration.getScrollFriction()
                // Maps the scroll friction to 1, 0 or -1 by its sign, then adds 2 to form the
                // first resolver argument.
                val first = (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) + 2
                val second = (ImageFormat.getBitsPerPixel(0) + 1).toChar()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val holder = ClassResolver.resolve(first, second, 129 - packedPositionForGroup.compareTo(0L)) as Class<*>
                val methodKey = keyBytes[17]
                holder.getMethod(
                    decodeName(methodKey, (methodKey.toInt() or 0x1e).toByte(), keyBytes[56]),
                    ClassResolver.resolve(
                        32 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 132
                    ) as Class<*>
                ).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The actual slot is fixed at 0, so this check passes only when `checkValue` is 0: a
            // value of 0 gives 0 == 0, and a value of 5 gives a mismatch.
            firstChecks = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstChecks[0] as IntArray)[0] = 0
            (firstChecks[1] as IntArray)[0] = checkValue
            val checksHolder = ClassResolver.resolve(
                3 - View.MeasureSpec.makeMeasureSpec(0, 0),
                (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                (ViewConfiguration.getTouchSlop() shr 8) + 129
            ) as Class<*>
            // The pair is stored before the clock is read, so the stamp written below never
            // predates the pair it covers.
            checksHolder.getField(decodeName(86, keyBytes[9], (-keyBytes[55]).toByte())).set(null, firstChecks)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(
                3 - KeyEvent.getDeadChar(0, 0),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                128 - TextUtils.indexOf("", '0', 0, 0)
            ) as Class<*>
            // Writing the stamp last opens a new freshness window that later calls in the same
            // process can reuse.
            stampHolder.getField(decodeName(keyBytes[0], timestampKey, keyBytes[17])).set(null, now)
        }
        // A mismatch constructs `IntegrityFailure` with the actual value, the expected value and
        // 4096.
        val firstExpected = (firstChecks[1] as IntArray)[0]
        val firstActual = (firstChecks[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            IntegrityFailure(firstActual, firstExpected, 4096)
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // Names the stamp field of the second check; the fifth check reuses the same name.
        val secondTimestampKey: Byte = 63
        // The label lets `return@secondCheck` skip the rest of this check when no `Context` is
        // found, without leaving `onCreate`.
        run secondCheck@{
            // Same freshness rule as the first check, but with a window of 1977.
            val secondIsFresh = try {
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val holder = ClassResolver.resolve(
                    36 - packedPositionForGroup.compareTo(0L),
                    View.resolveSize(0, 0).toChar(),
                    globalActionKeyTimeout.compareTo(0L) + 163
                ) as Class<*>
                val stampKey = keyBytes[33]
                val stamp = holder.getField(
                    decodeName(secondTimestampKey, stampKey, (stampKey.toInt() or 0x20).toByte())
                ).getLong(null)
                stamp != -1L && stamp + 1977L >=
                    (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val secondChecks: Array<Any?>
            // Reuses the stored pair; the field name here matches the stored-pair name of the
            // fourth check and the method name called in the third check.
            if (secondIsFresh) {
                val maxVolume = AudioTrack.getMaxVolume()
                val holder = ClassResolver.resolve(
                    35 - ImageFormat.getBitsPerPixel(0),
                    Color.red(0).toChar(),
                    165 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1)
                ) as Class<*>
                secondChecks = holder.getField(decodeName(keyBytes[9], keyBytes[10], keyBytes[49])).get(null) as Array<Any?>
            } else {
                // Gets a `Context` from a static method, both names decoded at run time, and
                // switches to its application context. A null result skips the whole check,
                // including the comparison and the cache update.
                val contextClassHolder = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), byteArrayOf(), contextClassHolder)
                val contextClass = Class.forName(contextClassHolder[0] as String)
                val contextMethodHolder = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), byteArrayOf(), contextMethodHolder)
                var context = contextClass.getMethod(contextMethodHolder[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@secondCheck
                }
                // Hands this fragment to a static method whose class and method names come from
                // `decodeTableString`; the third, fourth and fifth checks compute the same `Int`
                // the same way.
                val instanceCode: Int = try {
                    val args = arrayOf<Any?>(this)
                    val classNameHolder = arrayOfNulls<Any>(1)
                    decodeTableString(
                        (-scrambleTable[32]).toByte().toShort(),
                        scrambleTable[9].toShort(),
                        (-scrambleTable[1]).toByte(),
                        classNameHolder
                    )
                    val codeClass = Class.forName(classNameHolder[0] as String)
                    val nameKey = scrambleTable[9]
                    val methodNameHolder = arrayOfNulls<Any>(1)
                    decodeTableString(
                        (offsetC and 0x3c).toByte().toShort(),
                        nameKey.toShort(),
                        (nameKey.toInt() or 0x14).toByte(),
                        methodNameHolder
                    )
                    codeClass.getMethod(methodNameHolder[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Calls a static method that takes a `Context` and an `int` and returns the pair
                // array directly; slot 0 is the actual value and slot 1 the expected value.
                secondChecks = try {
                    val args = arrayOf<Any?>(context, instanceCode)
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val holder = ClassResolver.resolve(
                        (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) + 35,
                        (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 164
                    ) as Class<*>
                    val methodKey = keyBytes[17]
                    holder.getMethod(
                        decodeName(methodKey, (methodKey.toInt() or 0x1e).toByte(), keyBytes[56]),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val checksHolder = ClassResolver.resolve(
                    Color.argb(0, 0, 0, 0) + 36,
                    (currentThreadTimeMillis.compareTo(-1L) - 1).toChar(),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 164
                ) as Class<*>
                // Stores the new pair, then stamps it with a fresh clock read, in the same order
                // as the first check.
                checksHolder.getField(decodeName(keyBytes[9], keyBytes[10], keyBytes[49])).set(null, secondChecks)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve(
                    36 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                    (ViewConfiguration.getTouchSlop() shr 8) + 164
                ) as Class<*>
                val stampKey = keyBytes[33]
                stampHolder.getField(
                    decodeName(secondTimestampKey, stampKey, (stampKey.toInt() or 0x20).toByte())
                ).set(null, now)
            }
            // A mismatch constructs `IntegrityFailure` with the actual value, the expected value
            // and 512.
            val expected = (secondChecks[1] as IntArray)[0]
            val actual = (secondChecks[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityFailure(actual, expected, 512)
                Toast.makeText(null, actual + (null as Int?)!!, 1).show()
            }
        }

        // Same structure as the second check, with a 2002 window. Its stamp field name matches the
        // first check's, and its stored-pair name matches the method name used in the first and
        // second checks.
        run thirdCheck@{
            val thirdIsFresh = try {
                val holder = ClassResolver.resolve(
                    Color.green(0) + 36,
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                    164 - (ViewConfiguration.getTouchSlop() shr 8)
                ) as Class<*>
                val stamp = holder.getField(decodeName(keyBytes[0], timestampKey, keyBytes[17])).getLong(null)
                stamp != -1L && stamp + 2002L >=
                    (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdChecks: Array<Any?>
            if (thirdIsFresh) {
                val uptimeMillis = SystemClock.uptimeMillis()
                val holder = ClassResolver.resolve(
                    KeyEvent.keyCodeFromString("") + 36,
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                    165 - uptimeMillis.compareTo(0L)
                ) as Class<*>
                val fieldKey = keyBytes[17]
                // `keyBytes[17]` with bits 0x1e set is the second argument here, the same argument
                // that the earlier checks pass when naming a method.
                thirdChecks = holder.getField(
                    decodeName(fieldKey, (fieldKey.toInt() or 0x1e).toByte(), keyBytes[56])
                ).get(null) as Array<Any?>
            } else {
                // Context lookup identical to the second check's; a null context leaves this check
                // through `return@thirdCheck`.
                val contextClassHolder = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), byteArrayOf(), contextClassHolder)
                val contextClass = Class.forName(contextClassHolder[0] as String)
                val contextMethodHolder = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), byteArrayOf(), contextMethodHolder)
                var context = contextClass.getMethod(contextMethodHolder[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val instanceCode: Int = try {
                    val args = arrayOf<Any?>(this)
                    val classNameHolder = arrayOfNulls<Any>(1)
                    decodeTableString(
                        (-scrambleTable[32]).toByte().toShort(),
                        scrambleTable[9].toShort(),
                        (-scrambleTable[1]).toByte(),
                        classNameHolder
                    )
                    val codeClass = Class.forName(classNameHolder[0] as String)
                    val nameKey = scrambleTable[9]
                    val methodNameHolder = arrayOfNulls<Any>(1)
                    decodeTableString(
                        (offsetC and 0x3c).toByte().toShort(),
                        nameKey.toShort(),
                        (nameKey.toInt() or 0x14).toByte(),
                        methodNameHolder
                    )
                    codeClass.getMethod(methodNameHolder[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The method called here carries the name the second check uses for its
                // stored-pair field, and takes the same `(Context, int)` parameters.
                thirdChecks = try {
                    val args = arrayOf<Any?>(context, instanceCode)
                    (ClassResolver.resolve(
                        36 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        (-1 - MotionEvent.axisFromString("")).toChar(),
                        164 - ((Process.getThreadPriority(0) + 20) shr 6)
                    ) as Class<*>).getMethod(
                        decodeName(keyBytes[9], keyBytes[10], keyBytes[49]),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val checksHolder = ClassResolver.resolve(
                    View.MeasureSpec.getMode(0) + 36,
                    (packedPositionForChild.compareTo(0L) + 1).toChar(),
                    164 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                ) as Class<*>
                val fieldKey = keyBytes[17]
                checksHolder.getField(
                    decodeName(fieldKey, (fieldKey.toInt() or 0x1e).toByte(), keyBytes[56])
                ).set(null, thirdChecks)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val stampHolder = ClassResolver.resolve(
                    TextUtils.indexOf("", "", 0) + 36,
                    (TextUtils.indexOf("", '0') + 1).toChar(),
                    165 - elapsedCpuTime.compareTo(0L)
                ) as Class<*>
                stampHolder.getField(decodeName(keyBytes[0], timestampKey, keyBytes[17])).set(null, now)
            }
            // A mismatch constructs `IntegrityFailure` with the actual value, the expected value
            // and 4.
            val expected = (thirdChecks[1] as IntArray)[0]
            val actual = (thirdChecks[0] as IntArray)[0]
            if (actual != expected) {
                IntegrityFailure(actual, expected, 4)
                val markers = IntArray(actual)
                val lastIndex = actual - 1
                markers[lastIndex] = 1
                Toast.makeText(null, markers[actual * lastIndex % 2 - 1], 1).show()
            }
        }

        // The fourth check needs no `Context`, so it is not wrapped in a labelled `run`. Its stamp
        // field name matches the first check's stored-pair name, and its window is 1850.
        val fourthTimestampKey: Byte = 86
        val fourthIsFresh = try {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val holder = ClassResolver.resolve(
                36 - View.MeasureSpec.getMode(0),
                (1 - currentThreadTimeMillis.compareTo(-1L)).toChar(),
                ImageFormat.getBitsPerPixel(0) + 165
            ) as Class<*>
            val stamp = holder.getField(
                decodeName(fourthTimestampKey, keyBytes[9], (-keyBytes[55]).toByte())
            ).getLong(null)
            stamp != -1L && stamp + 1850L >=
                (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthChecks: Array<Any?>
        // The fresh branch reads the pair from the field whose name is built from 30,
        // `keyBytes[17]` and the negated `keyBytes[55]`.
        if (fourthIsFresh) {
            val holder = ClassResolver.resolve(
                35 - ImageFormat.getBitsPerPixel(0),
                Drawable.resolveOpacity(0, 0).toChar(),
                Color.alpha(0) + 164
            ) as Class<*>
            fourthChecks = holder.getField(decodeName(30, keyBytes[17], (-keyBytes[55]).toByte())).get(null) as Array<Any?>
        } else {
            // Same fragment-derived code as in the second and third checks, computed without any
            // `Context`.
            val instanceCode: Int = try {
                val args = arrayOf<Any?>(this)
                val classNameHolder = arrayOfNulls<Any>(1)
                decodeTableString(
                    (-scrambleTable[32]).toByte().toShort(),
                    scrambleTable[9].toShort(),
                    (-scrambleTable[1]).toByte(),
                    classNameHolder
                )
                val codeClass = Class.forName(classNameHolder[0] as String)
                val nameKey = scrambleTable[9]
                val methodNameHolder = arrayOfNulls<Any>(1)
                decodeTableString(
                    (offsetC and 0x3c).toByte().toShort(),
                    nameKey.toShort(),
                    (nameKey.toInt() or 0x14).toByte(),
                    methodNameHolder
                )
                codeClass.getMethod(methodNameHolder[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Here the static method takes only the `int` code and returns the pair array.
            fourthChecks = try {
                val args = arrayOf<Any?>(instanceCode)
                val first = TextUtils.indexOf("", '0', 0) + 37
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                (ClassResolver.resolve(
                    first,
                    ((if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) - 1).toChar(),
                    zoomControlsTimeout.compareTo(0L) + 163
                ) as Class<*>).getMethod(
                    decodeName(keyBytes[9], keyBytes[10], keyBytes[49]),
                    Int::class.javaPrimitiveType
                ).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val checksHolder = ClassResolver.resolve(
                36 - (ViewConfiguration.getEdgeSlop() shr 16),
                (currentThreadTimeMillis.compareTo(-1L) - 1).toChar(),
                (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 164
            ) as Class<*>
            checksHolder.getField(decodeName(30, keyBytes[17], (-keyBytes[55]).toByte())).set(null, fourthChecks)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(
                MotionEvent.axisFromString("") + 37,
                KeyEvent.getDeadChar(0, 0).toChar(),
                164 - ExpandableListView.getPackedPositionGroup(0L)
            ) as Class<*>
            stampHolder.getField(decodeName(fourthTimestampKey, keyBytes[9], (-keyBytes[55]).toByte())).set(null, now)
        }
        // Slot 1 is the expected value and slot 0 the actual value; the mismatch path also reads
        // slot 2 as a `String`.
        val fourthExpected = (fourthChecks[1] as IntArray)[0]
        val fourthActual = (fourthChecks[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<String?>().add(fourthChecks[2] as String?)
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        // The fifth check uses a 1910 window and the second check's stamp field name; its
        // stored-pair field has the same name as the stamp field of the first check.
        run fifthCheck@{
            val fifthIsFresh = try {
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val holder = ClassResolver.resolve(
                    globalActionKeyTimeout.compareTo(0L) + 33,
                    Color.alpha(0).toChar(),
                    200 - View.getDefaultSize(0, 0)
                ) as Class<*>
                val stampKey = keyBytes[33]
                val stamp = holder.getField(
                    decodeName(secondTimestampKey, stampKey, (stampKey.toInt() or 0x20).toByte())
                ).getLong(null)
                stamp != -1L && stamp + 1910L >=
                    (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val fifthChecks: Array<Any?>
            // The fresh branch reads the cached pair through that shared field name, resolved on
            // this check's holder class.
            if (fifthIsFresh) {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val holder = ClassResolver.resolve(
                    Gravity.getAbsoluteGravity(0, 0) + 34,
                    (currentThreadTimeMillis.compareTo(-1L) - 1).toChar(),
                    200 - View.getDefaultSize(0, 0)
                ) as Class<*>
                fifthChecks = holder.getField(decodeName(keyBytes[0], timestampKey, keyBytes[17])).get(null) as Array<Any?>
            } else {
                // A null context leaves the fifth check through `return@fifthCheck`, skipping both
                // the comparison and the cache update.
                val contextClassHolder = arrayOfNulls<Any>(1)
                decodeString(true, intArrayOf(), byteArrayOf(), contextClassHolder)
                val contextClass = Class.forName(contextClassHolder[0] as String)
                val contextMethodHolder = arrayOfNulls<Any>(1)
                decodeString(false, intArrayOf(), byteArrayOf(), contextMethodHolder)
                var context = contextClass.getMethod(contextMethodHolder[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val instanceCode: Int = try {
                    val args = arrayOf<Any?>(this)
                    val classNameHolder = arrayOfNulls<Any>(1)
                    decodeTableString(
                        (-scrambleTable[32]).toByte().toShort(),
                        scrambleTable[9].toShort(),
                        (-scrambleTable[1]).toByte(),
                        classNameHolder
                    )
                    val codeClass = Class.forName(classNameHolder[0] as String)
                    val nameKey = scrambleTable[9]
                    val methodNameHolder = arrayOfNulls<Any>(1)
                    decodeTableString(
                        (offsetC and 0x3c).toByte().toShort(),
                        nameKey.toShort(),
                        (nameKey.toInt() or 0x14).toByte(),
                        methodNameHolder
                    )
                    codeClass.getMethod(methodNameHolder[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Unlike the other checks, the class and method names come from `decodeTypeName`,
                // and the parameter types are a `Context` class named at run time plus two `int`s.
                // The call receives the context, the fragment code and the literal 4.
                fifthChecks = try {
                    val args = arrayOf<Any?>(context, instanceCode, 4)
                    val typeKey = nameBytes[14]
                    val checkClass = Class.forName(
                        decodeTypeName((typeKey - 1).toByte().toShort(), typeKey, typeKey.toShort())
                    )
                    val methodKey = nameBytes[14]
                    val methodShift = (methodKey - 1).toByte()
                    val methodName = decodeTypeName(methodKey.toShort(), methodShift, methodShift.toShort())
                    val contextTypeKey = scrambleTable[25]
                    val contextTypeHolder = arrayOfNulls<Any>(1)
                    decodeTableString(
                        contextTypeKey.toShort(),
                        contextTypeKey.toShort(),
                        scrambleTable[7],
                        contextTypeHolder
                    )
                    val parameterTypes = arrayOf<Class<*>?>(
                        Class.forName(contextTypeHolder[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                    checkClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Stores the pair first, then the stamp, as in every other recompute branch.
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val checksHolder = ClassResolver.resolve(
                    elapsedCpuTime.compareTo(0L) + 33,
                    (-1 - MotionEvent.axisFromString("")).toChar(),
                    200 - View.MeasureSpec.makeMeasureSpec(0, 0)
                ) as Class<*>
                checksHolder.getField(decodeName(keyBytes[0], timestampKey, keyBytes[17])).set(null, fifthChecks)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve(
                    34 - TextUtils.indexOf("", "", 0, 0),
                    TextUtils.getTrimmedLength("").toChar(),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 200
                ) as Class<*>
                val stampKey = keyBytes[33]
                stampHolder.getField(
                    decodeName(secondTimestampKey, stampKey, (stampKey.toInt() or 0x20).toByte())
                ).set(null, now)
            }
            // On a mismatch, the pair array is passed to two named static methods and their
            // results are collected. A `RuntimeException` carrying the actual value as its message
            // then ends `onCreate`, so `super.onCreate` is never reached.
            val expected = (fifthChecks[1] as IntArray)[0]
            val actual = (fifthChecks[0] as IntArray)[0]
            if (actual != expected) {
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    val args = arrayOf<Any?>(fifthChecks)
                    (ClassResolver.resolve(
                        17 - TextUtils.indexOf("", ""),
                        (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                        Color.green(0) + 1640
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(firstReport)
                val secondReport = try {
                    val args = arrayOf<Any?>(fifthChecks)
                    (ClassResolver.resolve(
                        17 - Drawable.resolveOpacity(0, 0),
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        View.resolveSizeAndState(0, 0, 0) + 1640
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(secondReport)
                throw RuntimeException(actual.toString())
            }
        }

        // Reached only after all five comparisons pass, or after a check is skipped for lack of a
        // `Context`.
        super.onCreate(savedInstanceState)

        // The presenter receives the app scheme, the fragment arguments (null when none were set)
        // and this fragment as its view.
        presenter = ActivationEmailSuccessPresenter(
            AppConfig.getInstance().getScheme(),
            arguments,
            this
        )

        // This is the last presenter call before `onCreateView`, so it is the last point where
        // `showPinLayout()` can still change which layout is inflated.
        presenter.start()
    }

    /**
     * The layout is inflated with no parent and returned, so the fragment manager attaches it; the
     * flag picks the layout, and the views bound here decide which later methods are usable.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View
        // In the PIN layout, a `DigitView` is built with this fragment as its listener, and its
        // root is added to the placeholder group.
        if (showPinLayout) {
            root = inflater.inflate(R.layout.fragment_activation_email_pin, null)

            invalidPinTextView = root.findViewById(R.id.invalidPin)

            val digitPlaceHolderTextView = root.findViewById<ViewGroup>(R.id.digit_placeholder)

            digitView = DigitView(requireActivity(), this)

            openEmailLabel = root.findViewById(R.id.openEmailLabel)

            digitPlaceHolderTextView.addView(digitView?.root)
        } else {
            // In the email layout, the open-email button is handed to the base class, and later
            // code reaches it through `getButton()`.
            root = inflater.inflate(R.layout.fragment_activation_email, null)

            questionTextView = root.findViewById(R.id.question)

            setButton(root.findViewById(R.id.openEmailButton))
        }

        // Both layouts must provide the title, description, progress bar and resend ids, because
        // they are bound whichever layout is inflated.
        setTitleTextView(root.findViewById(R.id.title))
        setDescriptionTextView(root.findViewById(R.id.description))
        setProgressBar(root.findViewById(R.id.progressBar))
        resendTextView = root.findViewById(R.id.resend)

        // Called only after every view is bound, so display callbacks triggered from
        // `onViewCreated` find their targets.
        presenter.onViewCreated()
        return root
    }

    /**
     * Only sets the flag. A view that already exists is not re-inflated, so the switch takes
     * effect on the next `onCreateView`.
     */
    override fun showPinLayout() {
        showPinLayout = true
    }

    /**
     * Listeners are set on every start; each call to `setOnClickListener` replaces the previous
     * listener, so none are doubled.
     */
    override fun onStart() {
        super.onStart()
        initListeners()
    }

    /**
     * In the PIN layout, focus goes to the hidden input and the soft keyboard opens, so typed
     * digits reach `DigitView` without a tap.
     */
    override fun onResume() {
        super.onResume()

        if (showPinLayout) {
            digitView?.let { view ->
                val hiddenDigitText = view.binding.hiddenDigitText
                hiddenDigitText.requestFocus()
                KeyboardHelper.showKeyboard(
                    hiddenDigitText.context,
                    hiddenDigitText
                )
            }
        }
    }

    /**
     * Both layouts route their open-email control to the same presenter call; the resend text is
     * wired in both.
     */
    private fun initListeners() {
        if (showPinLayout) {
            openEmailLabel.setOnClickListener { presenter.onOpenEmailClicked() }
        } else {
            getButton().setOnClickListener { presenter.onOpenEmailClicked() }
        }

        resendTextView.setOnClickListener { presenter.onResendClicked() }
    }

    /**
     * Works only in the email-button layout, the only one that binds `questionTextView`.
     */
    override fun displayQuestionText(question: String) {
        questionTextView.text = question
    }

    /**
     * Uses the base class's button colours: in the PIN layout the label text takes the background
     * colour, while the button gets both the background and font colours.
     */
    override fun displayOpenEmailText(open: String?) {
        if (showPinLayout) {
            openEmailLabel.text = open
            openEmailLabel.setTextColor(buttonBackgroundColor)
        } else {
            getButton().text = open
            getButton().setBackgroundColor(buttonBackgroundColor)
            getButton().setTextColor(buttonFontTextColor)
        }
    }

    override fun displayResendText(resend: String?) {
        resendTextView.text = resend
        resendTextView.setTextColor(buttonBackgroundColor)
    }

    override fun showResendText() {
        resendTextView.visibility = View.VISIBLE
    }

    override fun hideResendText() {
        resendTextView.visibility = View.GONE
    }

    /**
     * Builds a selector intent for the main activity of the system's email category.
     * `FLAG_ACTIVITY_NEW_TASK` opens the mail app in its own task, and any exception, including no
     * matching app, shows a short toast instead.
     */
    override fun openEmailApp() {
        try {
            val emailIntent = Intent.makeMainSelectorActivity(
                Intent.ACTION_MAIN,
                Intent.CATEGORY_APP_EMAIL
            )
            emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(emailIntent)
        } catch (e: Exception) {
            Toast.makeText(
                requireActivity(),
                "Default email app not found",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * `DigitView` calls this once all digits are entered, and the code goes straight to the
     * presenter for checking.
     */
    override fun onDigitsComplete(digits: CharSequence) {
        presenter.onCodeEntered(digits)
    }

    /**
     * Any edit clears the error state, so a shown invalid-code message disappears as soon as the
     * user retypes.
     */
    override fun onDigitsChange(digits: CharSequence) {
        hideInvalidCodeLayout()
    }

    /**
     * Shows the message and loads one error drawable, then sets that same instance on every digit
     * box.
     */
    override fun showInvalidCodeLayout() {
        invalidPinTextView.visibility = View.VISIBLE
        val digitView = digitView
        if (digitView != null) {
            val redBackground: Drawable? =
                digitView.context.getDrawable(R.drawable.digit_box_error)
            for (editText in digitView.digitTexts) {
                editText.background = redBackground
            }
        }
    }

    /**
     * Uses `INVISIBLE` rather than `GONE`, so the message keeps its space and the digit row does
     * not move when it toggles.
     */
    fun hideInvalidCodeLayout() {
        invalidPinTextView.visibility = View.INVISIBLE
        val digitView = digitView
        if (digitView != null) {
            val bgBackground: Drawable? =
                digitView.context.getDrawable(R.drawable.digit_box)
            for (editText in digitView.digitTexts) {
                editText.background = bgBackground
            }
        }
    }

    /**
     * Runs in the fragment's `lifecycleScope`, so the loop is cancelled when the fragment is
     * destroyed. Starting at 30, the first update comes after one second and shows the label with
     * "00:29". At zero the text becomes clickable again and the presenter is told; a start value
     * of 0 or less updates nothing and never notifies the presenter. A second call while a loop is
     * running starts a parallel loop on the same view.
     */
    override fun startResendCountDown(label: String?, countDownStartSecond: Int) {

        val scope = lifecycleScope
        scope.launch {
            var timeLeftSecond = countDownStartSecond

            while (timeLeftSecond > 0) {
                delay(1000)
                timeLeftSecond--
                resendTextView.isClickable = false
                resendTextView.setTextColor(
                    ContextCompat.getColor(
                        requireActivity(),
                        R.color.gray
                    )
                )
                resendTextView.text =
                    label + " (" + DateUtils.formatElapsedTime(timeLeftSecond.toLong()) + ")"

                // Checked after the last update, so the "00:00" text is shown before the
                // presenter's finish callback runs.
                if (timeLeftSecond == 0) {
                    resendTextView.isClickable = true
                    presenter.onResendCountDownFinished()
                }
            }
        }
    }

    override fun displayInvalidCodeText(invalidMessage: String) {
        invalidPinTextView.text = invalidMessage
    }

    /**
     * Posts the clearing to the calling thread's looper after the given delay, and reads
     * `digitView` only when it runs, so a view destroyed in the meantime is left alone. It empties
     * the visible boxes and also the hidden input that feeds them.
     */
    override fun clearPinFields(millisBeforeExecution: Long) {
        Handler().postDelayed(
            {
                val digitView = digitView
                if (digitView != null) {
                    val editTexts = digitView.digitTexts
                    for (editText in editTexts) {
                        editText.setText("")
                    }

                    val hiddenEditText = digitView.binding.hiddenDigitText
                    hiddenEditText.setText("")
                }
            },
            millisBeforeExecution
        )
    }

    /**
     * Maps the status code to a dialog id and message key: 405 and 412 share one dialog, 500, 502
     * and 504 share a key but differ in id, and any other code falls back to 1154.
     */
    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        when (errorCode) {
            400 -> ErrorDialogs.show(
                childFragmentManager,
                1150,
                "instantiation.invalid_activation_code",
                null,
                null
            )
            401 -> ErrorDialogs.show(
                childFragmentManager,
                1152,
                "instantiation.invalid_activation_code",
                null,
                null
            )
            405 -> ErrorDialogs.show(
                childFragmentManager,
                1151,
                "instantiation.manifest_incompatibility",
                null,
                null
            )
            412 -> ErrorDialogs.show(
                childFragmentManager,
                1151,
                "instantiation.manifest_incompatibility",
                null,
                null
            )
            500 -> ErrorDialogs.show(
                childFragmentManager,
                1158,
                "instantiation.activation_assistance",
                null,
                null
            )
            502 -> ErrorDialogs.show(
                childFragmentManager,
                1157,
                "instantiation.activation_assistance",
                null,
                null
            )
            504 -> ErrorDialogs.show(
                childFragmentManager,
                1156,
                "instantiation.activation_assistance",
                null,
                null
            )
            else ->
                ErrorDialogs.show(
                    childFragmentManager,
                    1154,
                    "instantiation.activation_assistance",
                    null,
                    null
                )
        }
    }

    /**
     * Drops the `DigitView` reference once the view is gone, so delayed clears and resume logic
     * find null; the `lateinit` views keep their old references.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        digitView = null
    }

    /**
     * Holds the tables read by the decoders; the `init` block fills `charTable` when the companion
     * is first loaded.
     */
    companion object {
        @JvmField
        val nameBytes: ByteArray = byteArrayOf()

        const val keyOffsetA: Int = 180

        @JvmField
        val keyBytes: ByteArray = byteArrayOf()

        const val keyOffsetB: Int = 203

        private val scrambleTable: ByteArray = byteArrayOf()

        const val offsetC: Int = 139

        private var charTable: CharArray? = null

        init {
            readTables()
        }

        /**
         * Builds 34 - `length` bytes. The first byte is 119 - `shift`, and each next byte adds
         * `keyBytes[index]` - 1 to the one before, starting at `offset` + 4. With `length` 30 that
         * gives 4 bytes from 3 table reads. Each value is cut to a byte, and ISO-8859-1 turns each
         * byte into one char.
         */
        private fun decodeName(offset: Byte, length: Byte, shift: Byte): String {
            val size = 34 - length
            val bytes = ByteArray(size)
            val last = size - 1
            var index = offset + 4
            var value = 119 - shift

            var i = 0
            while (true) {
                bytes[i] = value.toByte()
                if (i == last) {
                    return String(bytes, StandardCharsets.ISO_8859_1)
                }
                i++
                value = value + keyBytes[index] - 1
                index++
            }
        }

        /**
         * Builds `length` * 21 + 28 bytes, so `length` 0 gives 28. The start is `shift` * 17 + 82,
         * and each later byte subtracts `nameBytes[index]`, reading forward from 31 - `offset` *
         * 27.
         */
        private fun decodeTypeName(offset: Short, length: Byte, shift: Short): String {
            val size = length * 21 + 28
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 31 - offset * 27
            var value = shift * 17 + 82

            var i = 0
            while (true) {
                bytes[i] = value.toByte()
                if (i == last) {
                    return String(bytes, StandardCharsets.ISO_8859_1)
                }
                i++
                value += -nameBytes[index]
                index++
            }
        }

        /**
         * Builds 23 - `length` * 7 bytes, so `length` 2 gives 9. The first is `value` + 97, and
         * each next one subtracts `scrambleTable[index]` plus 4. The index is advanced before the
         * read, so the first entry read is `offset` + 5. The result goes to `result[0]`.
         */
        private fun decodeTableString(value: Short, length: Short, offset: Byte, result: Array<Any?>) {
            var current = value + 97
            val size = 23 - length * 7
            var index = offset + 4
            val table = scrambleTable
            val bytes = ByteArray(size)
            val last = size - 1

            var i = 0
            while (true) {
                bytes[i] = current.toByte()
                if (i == last) {
                    result[0] = String(bytes, StandardCharsets.ISO_8859_1)
                    return
                }
                index++
                val step = table[index]
                i++
                current = current - step - 4
            }
        }

        /**
         * Slots 0 to 3 of `keysIndex` are the start, length, shift and rotation offset. The char
         * table is unmasked, a slice is copied out, then optional weighting, rotation, reversal
         * and shift are applied in that order, and the string goes to `result[0]`.
         */
        private fun decodeString(
            reverse: Boolean,
            keysIndex: IntArray,
            weights: ByteArray?,
            result: Array<Any?>
        ) {
            // Only its `index` field is used, as the loop counter of each pass.
            val worker = IndexHolder()
            val src = keysIndex[0]
            val length = keysIndex[1]
            val shift = keysIndex[2]
            val offset = keysIndex[3]
            // When `charTable` is null, null reaches `System.arraycopy`, which throws
            // `NullPointerException`.
            var table = charTable
            if (table != null) {
                val decoded = CharArray(table.size)
                for (i in table.indices) {
                    // The XOR is done on 64 bits, then cut to a `Char`, so only the low 16 bits of
                    // the constant affect each char.
                    decoded[i] = (table[i].code.toLong() xor 0xbb53aef1dc744119uL.toLong()).toInt().toChar()
                }
                table = decoded
            }
            var chars = CharArray(length)
            System.arraycopy(table, src, chars, 0, length)

            // Each output is twice the input minus the previous output, plus 1 where the weight is
            // 1. For 'a' (97) with weight 0 and previous 0, the output is 194.
            if (weights != null) {
                val weighted = CharArray(length)
                worker.index = 0
                var prev = '\u0000'
                while (worker.index < length) {
                    if (weights[worker.index].toInt() == 1) {
                        weighted[worker.index] = ((chars[worker.index].code shl 1) + 1 - prev.code).toChar()
                    } else {
                        weighted[worker.index] = ((chars[worker.index].code shl 1) - prev.code).toChar()
                    }
                    prev = weighted[worker.index]
                    worker.index++
                }
                chars = weighted
            }

            // Rotates left by `offset`: for `length` 5 and `offset` 2, "abcde" becomes "cdeab".
            if (offset > 0) {
                val rotated = CharArray(length)
                System.arraycopy(chars, 0, rotated, 0, length)
                System.arraycopy(rotated, 0, chars, length - offset, offset)
                System.arraycopy(rotated, offset, chars, 0, length - offset)
            }

            if (reverse) {
                val reversed = CharArray(length)
                worker.index = 0
                while (worker.index < length) {
                    reversed[worker.index] = chars[length - worker.index - 1]
                    worker.index++
                }
                chars = reversed
            }

            // Subtracts the shift from each char; zero or negative shifts leave the chars
            // unchanged.
            if (shift > 0) {
                worker.index = 0
                while (worker.index < length) {
                    chars[worker.index] = (chars[worker.index].code - keysIndex[2]).toChar()
                    worker.index++
                }
            }

            result[0] = String(chars)
        }

        /**
         * Exposed as a static method and called from the companion `init`; it sets `charTable` to
         * an empty array.
         */
        @JvmStatic
        fun readTables() {
            charTable = charArrayOf()
        }
    }
}
