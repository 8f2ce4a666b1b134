/*
 * Hosts the single-sign-on activation page. Before the fragment is created, it runs five
 * reflective integrity checks, and it calls the base onCreate and builds the presenter only when
 * none of them throws. Each check reads a cached result array and a Long stamp from static fields
 * on classes returned by ReflectionHelper.loadClass. When the stamp is unset or stale it
 * recomputes and stores both, and it throws when the two ints in the array differ. The companion's
 * decoders build every reflected class, method and field name at run time from its key tables.
 * After creation, onCreateView binds the widgets and starts the presenter, the button forwards
 * clicks to it, and the PolicyView overrides render policies and notices and open the activation
 * URL.
 */
package com.prirero.android.activation.singlesignon

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import common.ActivationSsoContract
import core.AppConfig
import o.DecodeState
import o.ErrorLogger
import o.IntegrityReport as TamperReport
import o.ProgressTransformer
import o.ReflectionHelper
import o.SsoActivationPresenter as ActivationSsoPresenterImpl
import o.UriParser
import java.util.ArrayList

/**
 * Activation page implementing ProgressTransformer.PolicyView. titleTextView, descriptionTextView,
 * button and isButtonEnabled are not declared here, so they come from ActivationPageFragment.
 */
class ActivationSsoFragment : ActivationPageFragment(), ProgressTransformer.PolicyView {
    /**
     * Assigned only at the end of onCreate, after every check has passed. onCreateView and the
     * click handler therefore rely on onCreate having completed; reaching them otherwise throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ActivationSsoContract.ActivationSsoPresenter

    /**
     * Bound in onCreateView. addPrireRoPolicies appends to it, so calling that method before the
     * view exists throws UninitializedPropertyAccessException.
     */
    private lateinit var prireRoPolicyContainer: LinearLayout
    /**
     * Bound in onCreateView; showNoticesHtml sets it visible and fills it with parsed HTML.
     */
    private lateinit var noticesHtml: TextView

    /**
     * All five checks run before super.onCreate. Any exception they throw stops creation before
     * the base class state and the presenter exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Integrity checks: each one reads (or recomputes and caches) a pair of values and crashes when they differ
        val timestampClassOut = arrayOfNulls<Any>(1)
        // Writes the stamp class name into timestampClassOut[0]; the next call writes the stamp
        // method name. Every check reuses both names to read the current stamp, so they must be
        // decoded before the first check runs.
        decodeString(
                ExpandableListView.getPackedPositionType(0L) + 1982465131,
                -61231917 - (android.os.Process.myTid() shr 22),
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toByte(),
                -4 - TextUtils.indexOf("", '0', 0, 0),
                (AudioTrack.getMinVolume().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 119).toShort(),
                timestampClassOut
        )
        // The cast relies on decodeString always filling out[0]. It does, with an empty string
        // when its computed length is not positive.
        val timestampClassName = timestampClassOut[0] as String
        val timestampMethodOut = arrayOfNulls<Any>(1)
        decodeString(
                KeyEvent.keyCodeFromString("") + 1982465152,
                ExpandableListView.getPackedPositionChild(0L) - 61231912,
                (ViewConfiguration.getWindowTouchSlop() shr 8).toByte(),
                Drawable.resolveOpacity(0, 0) - 10,
                (91 - ViewConfiguration.getScrollFriction().let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }).toShort(),
                timestampMethodOut
        )
        val timestampMethodName = timestampMethodOut[0] as String

        // First check: cache interval 1914, and its check value comes from a freshly constructed
        // instance instead of a Context.
        run {
            val result: Array<Any?>
            // The cache is expired when the stored stamp is -1 or when stamp plus 1914 is below
            // the value the stamp method returns. Example: a stored 1000 with a returned 2900
            // keeps the cache (2914 is not below 2900), while a returned 3000 forces
            // recomputation. Any reflection failure here becomes a RuntimeException without a
            // message.
            val expired = try {
                val cachedAt = (ReflectionHelper.loadClass(
                        4 - SystemClock.elapsedRealtime().compareTo(0L),
                        (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                        129 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                ) as Class<*>).getField(fieldName(fieldNameBytes[17].toShort(), fieldNameBytes[20].toInt(),
                        fieldNameBytes[86].toInt())).getLong(null)
                cachedAt == -1L || cachedAt + 1914L <
                        (Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // A fresh cache reuses the stored array, whose slots 0 and 1 hold one-element
            // IntArrays.
            if (!expired) {
                val holder = ReflectionHelper.loadClass(
                        View.combineMeasuredStates(0, 0) + 3,
                        (ViewConfiguration.getJumpTapTimeout() shr 16).toChar(),
                        android.os.Process.getElapsedCpuTime().compareTo(0L) + 128
                ) as Class<*>
                // This read and the store in the stale branch use the same fieldName arguments,
                // built from entries 55, 57 and 17, so they address one field.
                val bytes = fieldNameBytes
                result = holder.getField(fieldName(bytes[55].toShort(), (-bytes[57]).toByte().toInt(),
                        bytes[17].toInt())).get(null) as Array<Any?>
            } else {
                // A stale cache builds a new instance of a loaded class with its no-argument
                // constructor. That instance is the single argument to a reflected static method
                // whose Int result becomes the check value.
                val instance: Any? = try {
                    (ReflectionHelper.loadClass(
                            36 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                            (3217 - ExpandableListView.getPackedPositionType(0L)).toChar(),
                            SystemClock.elapsedRealtimeNanos().compareTo(0L) + 233
                    ) as Class<*>).getDeclaredConstructor().newInstance()
                } catch (e: Throwable) {
                    // Reflection wraps exceptions from the invoked code, so rethrowing the cause
                    // surfaces the original exception. A throwable without a cause is rethrown as
                    // it is.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val checkValue = try {
                    val args = arrayOf(instance)
                    val holder = ReflectionHelper.loadClass(
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 3,
                            (android.os.Process.myPid() shr 22).toChar(),
                            129 - Gravity.getAbsoluteGravity(0, 0)
                    ) as Class<*>
                    val nameStart = (-fieldNameBytes[56]).toByte()
                    val nameLength = fieldNameBytes[17]
                    holder.getMethod(
                            fieldName(nameStart.toShort(), nameLength.toInt(), (nameLength.toInt() or 0x56).toByte().toInt()),
                            ReflectionHelper.loadClass(
                                    TextUtils.indexOf("", "", 0, 0) + 32,
                                    (android.os.Process.myPid() shr 22).toChar(),
                                    132 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                            ) as Class<*>
                    ).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The expected slot is fixed at 0, so this check passes only when the reflected
                // method returns 0.
                result = arrayOf<Any?>(IntArray(1), IntArray(1))
                (result[0] as IntArray)[0] = 0
                (result[1] as IntArray)[0] = checkValue
                // The new array is stored before the stamp. An onCreate within the next interval
                // therefore reads this result instead of recomputing it.
                val resultHolder = ReflectionHelper.loadClass(
                        3 - View.MeasureSpec.getMode(0),
                        (-1 - MotionEvent.axisFromString("")).toChar(),
                        129 - TextUtils.getOffsetAfter("", 0)
                ) as Class<*>
                val bytes = fieldNameBytes
                resultHolder.getField(fieldName(bytes[55].toShort(), (-bytes[57]).toByte().toInt(),
                        bytes[17].toInt())).set(null, result)
                // The stamp is read after the computation, so the interval counts from when the
                // result was stored, not from when the check began.
                val now = try {
                    Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val decDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val timestampHolder = ReflectionHelper.loadClass(
                        4 - zoomControlsTimeout.compareTo(0L),
                        (1 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                        (if (decDegrees > 0.0) 1 else if (decDegrees == 0.0) 0 else -1) + 129
                ) as Class<*>
                val timestampBytes = fieldNameBytes
                // Uses the same name arguments as the expiry read above (entries 17, 20 and 86),
                // so the next check run finds this stamp.
                timestampHolder.getField(fieldName(timestampBytes[17].toShort(), timestampBytes[20].toInt(),
                        timestampBytes[86].toInt())).set(null, now)
            }
            // Both branches leave result holding the two IntArrays. On a mismatch, a report object
            // is built and an exception is then forced.
            val actual = (result[1] as IntArray)[0]
            val expected = (result[0] as IntArray)[0]
            if (expected != actual) {
                TamperReport(expected, actual, 4096)
                // (expected - 1) * expected is a product of consecutive integers, which is always
                // even, even after overflow. The divisor is therefore 0, and the division throws
                // ArithmeticException before Toast.makeText runs. Example: expected 5 gives 20 % 2
                // = 0.
                Toast.makeText(null, expected / ((expected - 1) * expected % 2), 0).show()
            }
        }

        // Second check: cache interval 1861. Its stamp field name comes from entries 104 and 35,
        // and its array field name comes from entry 49 and fieldNameKey.
        run check@{
            val result: Array<Any?>
            val expired = try {
                val holder = ReflectionHelper.loadClass(
                        TextUtils.indexOf("", '0', 0) + 37,
                        (android.os.Process.myTid() shr 22).toChar(),
                        Color.rgb(0, 0, 0) + 16777380
                ) as Class<*>
                val nameStart = (fieldNameBytes[104] - 1).toByte()
                val nameLength = fieldNameBytes[35]
                val cachedAt = holder.getField(fieldName(nameStart.toShort(), nameLength.toInt(),
                        (nameLength.toInt() or 7).toByte().toInt())).getLong(null)
                cachedAt == -1L || cachedAt + 1861L <
                        (Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // A fresh cache reuses the stored array; the stale branch stores it under the same
            // fieldName arguments.
            if (!expired) {
                val holder = ReflectionHelper.loadClass(
                        TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 36,
                        (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                        164 - KeyEvent.normalizeMetaState(0)
                ) as Class<*>
                val nameStart = (-fieldNameBytes[49]).toByte()
                val key = fieldNameKey
                result = holder.getField(fieldName(nameStart.toShort(), (key + 5).toByte().toInt(),
                        (key or 0x40).toByte().toInt())).get(null) as Array<Any?>
            } else {
                // Recomputation needs a Context. It comes from a static no-argument method on a
                // class whose name is decoded here, and is then narrowed to the application
                // context.
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeString(
                        1982465166 - View.resolveSize(0, 0),
                        -61231916 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                        (1 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toByte(),
                        -MotionEvent.axisFromString(""),
                        (7 - TextUtils.lastIndexOf("", '0', 0)).toShort(),
                        contextClassOut
                )
                // Class.forName sits outside any try block. A class that cannot be found ends
                // onCreate with ClassNotFoundException.
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(
                        1982465192 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                        -61231915 - TextUtils.getTrimmedLength(""),
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toByte(),
                        -7 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        (-63 - Color.green(0)).toShort(),
                        contextMethodOut
                )
                // getMethod with no parameter types and invoke(null) need a public static
                // no-argument method. The cast to Context? accepts a null return.
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no context, return@check skips the whole check and writes neither the array
                // nor the stamp. The next onCreate therefore sees the cache as stale again and
                // retries.
                if (context == null) {
                    return@check
                }
                // The identity value comes from a static method called with this fragment as its
                // only argument. Both its owner class and its name are decoded by className.
                val identity = try {
                    val args = arrayOf<Any?>(this)
                    val ownerLength = classNameBytes[25]
                    val ownerFirst = (-classNameBytes[32]).toByte()
                    val ownerOut = arrayOfNulls<Any>(1)
                    // Both className calls take their length from classNameBytes[25], so the owner
                    // name and the method name have the same length but start at different table
                    // positions (36 and 21).
                    className(36.toByte(), ownerLength, ownerFirst.toInt(), ownerOut)
                    val owner = Class.forName(ownerOut[0] as String)
                    val methodLength = classNameBytes[25]
                    val methodOut = arrayOfNulls<Any>(1)
                    className(21.toByte(), methodLength, (methodLength.toInt() or 8).toByte().toInt(), methodOut)
                    // getMethod needs a public method declared with one Object parameter, and
                    // invoke(null) needs that method to be static. Its Int result is the identity
                    // value.
                    owner.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The check array comes from a static method declared as (Context, int), called
                // with the application context and the identity value in that order.
                result = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = identity
                    args[0] = context
                    val holder = ReflectionHelper.loadClass(
                            36 - View.combineMeasuredStates(0, 0),
                            TextUtils.getCapsMode("", 0, 0).toChar(),
                            KeyEvent.getDeadChar(0, 0) + 164
                    ) as Class<*>
                    val nameStart = (-fieldNameBytes[56]).toByte()
                    val nameLength = fieldNameBytes[17]
                    holder.getMethod(fieldName(nameStart.toShort(), nameLength.toInt(),
                            (nameLength.toInt() or 0x56).toByte().toInt()), Context::class.java, Int::class.javaPrimitiveType)
                            .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The array is stored before the stamp, under the same name arguments as the
                // fresh-cache read.
                val resultHolder = ReflectionHelper.loadClass(
                        35 - TextUtils.lastIndexOf("", '0', 0),
                        TextUtils.getTrimmedLength("").toChar(),
                        164 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
                ) as Class<*>
                val resultNameStart = (-fieldNameBytes[49]).toByte()
                val key = fieldNameKey
                resultHolder.getField(fieldName(resultNameStart.toShort(), (key + 5).toByte().toInt(),
                        (key or 0x40).toByte().toInt())).set(null, result)
                val now = try {
                    Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampHolder = ReflectionHelper.loadClass(
                        36 - TextUtils.indexOf("", "", 0),
                        (-1 - TextUtils.indexOf("", '0')).toChar(),
                        164 - TextUtils.indexOf("", "", 0, 0)
                ) as Class<*>
                val bytes = fieldNameBytes
                val stampStart = (bytes[104] - 1).toByte()
                val stampLength = bytes[35]
                timestampHolder.getField(fieldName(stampStart.toShort(), stampLength.toInt(),
                        (stampLength.toInt() or 7).toByte().toInt())).set(null, now)
            }
            // Slot 1 holds the computed value and slot 0 the expected one; any difference ends in
            // an exception.
            val actual = (result[1] as IntArray)[0]
            val expected = (result[0] as IntArray)[0]
            if (expected != actual) {
                TamperReport(expected, actual, 512)
                // Applying !! to a null Int throws NullPointerException before the addition, so
                // the Toast is never built.
                Toast.makeText(null, expected + (null as Int?)!!, 1).show()
            }
        }

        // Third check: cache interval 1983. Compared with the second check, the field it reads the
        // array from and the method it invokes swap their name arguments.
        run check@{
            val result: Array<Any?>
            val expired = try {
                val cachedAt = (ReflectionHelper.loadClass(
                        Color.rgb(0, 0, 0) + 16777252,
                        Color.red(0).toChar(),
                        163 - TextUtils.lastIndexOf("", '0', 0)
                ) as Class<*>).getField(fieldName(fieldNameBytes[17].toShort(), fieldNameBytes[20].toInt(),
                        fieldNameBytes[86].toInt())).getLong(null)
                // The expiry rule is the same as in the other checks, with 1983 as the interval. A
                // stored stamp of -1 always forces recomputation.
                cachedAt == -1L || cachedAt + 1983L <
                        (Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!expired) {
                val holder = ReflectionHelper.loadClass(
                        36 - TextUtils.getCapsMode("", 0, 0),
                        TextUtils.getCapsMode("", 0, 0).toChar(),
                        164 - TextUtils.getOffsetAfter("", 0)
                ) as Class<*>
                val bytes = fieldNameBytes
                val nameStart = (-bytes[56]).toByte()
                val nameLength = bytes[17]
                result = holder.getField(fieldName(nameStart.toShort(), nameLength.toInt(),
                        (nameLength.toInt() or 0x56).toByte().toInt())).get(null) as Array<Any?>
            } else {
                // The Context lookup repeats the second check's steps with its own decodeString
                // inputs.
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeString(
                        TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 } + 1982465166,
                        -61231917 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        KeyEvent.getDeadChar(0, 0).toByte(),
                        1 - View.combineMeasuredStates(0, 0),
                        (8 - TextUtils.getOffsetBefore("", 0)).toShort(),
                        contextClassOut
                )
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(
                        1982465191 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16) - 61231915,
                        (ImageFormat.getBitsPerPixel(0) + 1).toByte(),
                        (ViewConfiguration.getFadingEdgeLength() shr 16) - 7,
                        (-62 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toShort(),
                        contextMethodOut
                )
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // A missing context skips this check without touching the cache, as in the second
                // check.
                if (context == null) {
                    return@check
                }
                val identity = try {
                    val args = arrayOf<Any?>(this)
                    val ownerLength = classNameBytes[25]
                    val ownerFirst = (-classNameBytes[32]).toByte()
                    val ownerOut = arrayOfNulls<Any>(1)
                    className(36.toByte(), ownerLength, ownerFirst.toInt(), ownerOut)
                    val owner = Class.forName(ownerOut[0] as String)
                    val methodLength = classNameBytes[25]
                    val methodOut = arrayOfNulls<Any>(1)
                    className(21.toByte(), methodLength, (methodLength.toInt() or 8).toByte().toInt(), methodOut)
                    owner.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Here the (Context, int) method name comes from entry 49 and fieldNameKey. That
                // combination names the array field in the second check.
                result = try {
                    val args = arrayOfNulls<Any>(2)
                    args[1] = identity
                    args[0] = context
                    (ReflectionHelper.loadClass(
                            36 - TextUtils.indexOf("", "", 0, 0),
                            View.MeasureSpec.getMode(0).toChar(),
                            164 - TextUtils.getTrimmedLength("")
                    ) as Class<*>).getMethod(fieldName((-fieldNameBytes[49]).toByte().toShort(),
                            (fieldNameKey + 5).toByte().toInt(), (fieldNameKey or 0x40).toByte().toInt()),
                            Context::class.java, Int::class.javaPrimitiveType).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The array is stored under the same name arguments that the fresh branch reads,
                // built from entries 56 and 17.
                val resultHolder = ReflectionHelper.loadClass(
                        View.MeasureSpec.getMode(0) + 36,
                        (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                        164 - Color.red(0)
                ) as Class<*>
                val bytes = fieldNameBytes
                val resultNameStart = (-bytes[56]).toByte()
                val resultNameLength = bytes[17]
                resultHolder.getField(fieldName(resultNameStart.toShort(), resultNameLength.toInt(),
                        (resultNameLength.toInt() or 0x56).toByte().toInt())).set(null, result)
                val now = try {
                    Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampHolder = ReflectionHelper.loadClass(
                        36 - ExpandableListView.getPackedPositionGroup(0L),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 164
                ) as Class<*>
                val timestampBytes = fieldNameBytes
                timestampHolder.getField(fieldName(timestampBytes[17].toShort(), timestampBytes[20].toInt(),
                        timestampBytes[86].toInt())).set(null, now)
            }
            val actual = (result[1] as IntArray)[0]
            val expected = (result[0] as IntArray)[0]
            // On a mismatch, the report is built and an array of size expected is then indexed at
            // expected * last % 2 - 1. That index is -1 because a product of consecutive integers
            // is even, so an exception is thrown. For expected 0 or below, the allocation or the
            // write to values[last] throws first.
            if (expected != actual) {
                TamperReport(expected, actual, 4)
                val values = IntArray(expected)
                val last = expected - 1
                values[last] = 1
                Toast.makeText(null, values[expected * last % 2 - 1], 1).show()
            }
        }

        // Fourth check: cache interval 1954. It has no Context step, and its array comes from a
        // static method that takes only the identity Int.
        run {
            val result: Array<Any?>
            val expired = try {
                val cachedAt = (ReflectionHelper.loadClass(
                        36 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        Color.blue(0).toChar(),
                        TextUtils.indexOf("", "", 0, 0) + 164
                ) as Class<*>).getField(fieldName(fieldNameBytes[55].toShort(), (-fieldNameBytes[57]).toByte().toInt(),
                        fieldNameBytes[17].toInt())).getLong(null)
                cachedAt == -1L || cachedAt + 1954L <
                        (Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!expired) {
                // The array field name uses the fixed values 30 and 56 in place of table entries.
                // The store in the stale branch passes the same arguments, so both refer to one
                // field.
                result = (ReflectionHelper.loadClass(
                        36 - Gravity.getAbsoluteGravity(0, 0),
                        Gravity.getAbsoluteGravity(0, 0).toChar(),
                        164 - (ViewConfiguration.getTouchSlop() shr 8)
                ) as Class<*>).getField(fieldName(fieldNameBytes[55].toShort(), 30, 56)).get(null) as Array<Any?>
            } else {
                val identity = try {
                    val args = arrayOf<Any?>(this)
                    val ownerLength = classNameBytes[25]
                    val ownerFirst = (-classNameBytes[32]).toByte()
                    val ownerOut = arrayOfNulls<Any>(1)
                    className(36.toByte(), ownerLength, ownerFirst.toInt(), ownerOut)
                    val owner = Class.forName(ownerOut[0] as String)
                    val methodLength = classNameBytes[25]
                    val methodOut = arrayOfNulls<Any>(1)
                    className(21.toByte(), methodLength, (methodLength.toInt() or 8).toByte().toInt(), methodOut)
                    owner.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The method is looked up with a single primitive int parameter. Passing the boxed
                // identity through invoke unboxes it.
                result = try {
                    val args = arrayOf<Any?>(identity)
                    (ReflectionHelper.loadClass(
                            36 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                            TextUtils.getCapsMode("", 0, 0).toChar(),
                            163 - ImageFormat.getBitsPerPixel(0)
                    ) as Class<*>).getMethod(fieldName((-fieldNameBytes[49]).toByte().toShort(),
                            (fieldNameKey + 5).toByte().toInt(), (fieldNameKey or 0x40).toByte().toInt()),
                            Int::class.javaPrimitiveType).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val resultHolderId = (ViewConfiguration.getScrollDefaultDelay() shr 16) + 36
                val length = PointF.length(0.0f, 0.0f)
                (ReflectionHelper.loadClass(
                        resultHolderId,
                        (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                        164 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
                ) as Class<*>).getField(fieldName(fieldNameBytes[55].toShort(), 30, 56)).set(null, result)
                // The stamp is written after the array, under the same name arguments that the
                // expiry read uses.
                val now = try {
                    Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampHolderId = (KeyEvent.getMaxKeyCode() shr 16) + 36
                val minVolume = AudioTrack.getMinVolume()
                val timestampHolder = ReflectionHelper.loadClass(
                        timestampHolderId,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                        TextUtils.indexOf("", "", 0, 0) + 164
                ) as Class<*>
                val bytes = fieldNameBytes
                timestampHolder.getField(fieldName(bytes[55].toShort(), (-bytes[57]).toByte().toInt(),
                        bytes[17].toInt())).set(null, now)
            }
            val actual = (result[1] as IntArray)[0]
            val expected = (result[0] as IntArray)[0]
            // On a mismatch, reading result[2] needs a third element and otherwise throws
            // ArrayIndexOutOfBoundsException. When that element exists, the null !! that follows
            // throws NullPointerException.
            if (expected != actual) {
                ArrayList<Any?>().add(result[2] as String?)
                Toast.makeText(null, expected + (null as Int?)!!, 1).show()
            }
        }

        // Fifth check: cache interval 1942. Its array comes from a three-argument static method;
        // memberName decodes the owner class and the method name, and className decodes the first
        // parameter type.
        run check@{
            val result: Array<Any?>
            val expired = try {
                val holder = ReflectionHelper.loadClass(
                        34 - (KeyEvent.getMaxKeyCode() shr 16),
                        View.combineMeasuredStates(0, 0).toChar(),
                        ((android.os.Process.getThreadPriority(0) + 20) shr 6) + 200
                ) as Class<*>
                val nameStart = (fieldNameBytes[104] - 1).toByte()
                val nameLength = fieldNameBytes[35]
                val cachedAt = holder.getField(fieldName(nameStart.toShort(), nameLength.toInt(),
                        (nameLength.toInt() or 7).toByte().toInt())).getLong(null)
                // The interval test is the same as in the earlier checks. A stamp of -1 or one
                // older than 1942 units recomputes.
                cachedAt == -1L || cachedAt + 1942L <
                        (Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (!expired) {
                val holderId = 33 - TextUtils.indexOf("", '0', 0)
                val holder = ReflectionHelper.loadClass(
                        holderId,
                        (SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1).toChar(),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 200
                ) as Class<*>
                val bytes = fieldNameBytes
                result = holder.getField(fieldName(bytes[17].toShort(), bytes[20].toInt(),
                        bytes[86].toInt())).get(null) as Array<Any?>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeString(
                        1982465165 - ImageFormat.getBitsPerPixel(0),
                        -61231917 - PointF.length(0.0f, 0.0f).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 },
                        (1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toByte(),
                        View.resolveSize(0, 0) + 1,
                        (MotionEvent.axisFromString("") + 9).toShort(),
                        contextClassOut
                )
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeString(
                        1982465191 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16) - 61231915,
                        (KeyEvent.getModifierMetaStateMask().toByte() + 1).toByte(),
                        -7 - View.resolveSizeAndState(0, 0, 0),
                        (-63 - TypedValue.complexToFloat(0).let { if (it > 0.0f) 1 else if (it == 0.0f) 0 else -1 }).toShort(),
                        contextMethodOut
                )
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // A missing context skips this check without writing the cache.
                if (context == null) {
                    return@check
                }
                val identity = try {
                    val args = arrayOf<Any?>(this)
                    val ownerLength = classNameBytes[25]
                    val ownerFirst = (-classNameBytes[32]).toByte()
                    val ownerOut = arrayOfNulls<Any>(1)
                    className(36.toByte(), ownerLength, ownerFirst.toInt(), ownerOut)
                    val owner = Class.forName(ownerOut[0] as String)
                    val methodLength = classNameBytes[25]
                    val methodOut = arrayOfNulls<Any>(1)
                    className(21.toByte(), methodLength, (methodLength.toInt() or 8).toByte().toInt(), methodOut)
                    owner.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                result = try {
                    val args = arrayOfNulls<Any>(3)
                    // The arguments follow parameterTypes: the context, the identity, then the
                    // constant 4 for the second int parameter.
                    args[2] = 4
                    args[1] = identity
                    args[0] = context
                    val ownerKey = memberNameBytes[27]
                    // memberName is called with the same table entry for length, start and offset,
                    // both for the owner class and for the method name.
                    val owner = Class.forName(memberName(ownerKey, ownerKey, ownerKey))
                    val methodKey = memberNameBytes[17]
                    val methodName = memberName(methodKey, methodKey, methodKey)
                    // getMethod needs the declared parameter types exactly. invoke then needs the
                    // context to be an instance of the class decoded into parameterTypes[0].
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val parameterClassOut = arrayOfNulls<Any>(1)
                    className(classNameBytes[7], classNameBytes[9], classNameBytes[25].toInt(), parameterClassOut)
                    parameterTypes[0] = Class.forName(parameterClassOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    owner.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The array is stored under the name arguments the fresh branch reads (entries 17,
                // 20 and 86). The stamp uses entries 104 and 35.
                val resultHolder = ReflectionHelper.loadClass(
                        (KeyEvent.getMaxKeyCode() shr 16) + 34,
                        (MotionEvent.axisFromString("") + 1).toChar(),
                        201 - SystemClock.uptimeMillis().compareTo(0L)
                ) as Class<*>
                val bytes = fieldNameBytes
                resultHolder.getField(fieldName(bytes[17].toShort(), bytes[20].toInt(),
                        bytes[86].toInt())).set(null, result)
                val now = try {
                    Class.forName(timestampClassName).getDeclaredMethod(timestampMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val timestampHolder = ReflectionHelper.loadClass(
                        34 - ExpandableListView.getPackedPositionGroup(0L),
                        TextUtils.getOffsetAfter("", 0).toChar(),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 200
                ) as Class<*>
                val timestampBytes = fieldNameBytes
                val stampStart = (timestampBytes[104] - 1).toByte()
                val stampLength = timestampBytes[35]
                timestampHolder.getField(fieldName(stampStart.toShort(), stampLength.toInt(),
                        (stampLength.toInt() or 7).toByte().toInt())).set(null, now)
            }
            val actual = (result[1] as IntArray)[0]
            val expected = (result[0] as IntArray)[0]
            // On a mismatch, result is passed to two static methods looked up by literal name,
            // each declared with one Object[] parameter. Their returns are collected, and a
            // RuntimeException carrying the expected value as its message is then thrown.
            if (expected != actual) {
                val reports: MutableList<Any?> = ArrayList()
                val firstReport = try {
                    val args = arrayOf<Any?>(result)
                    (ReflectionHelper.loadClass(
                            18 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                            (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1).toChar(),
                            KeyEvent.getDeadChar(0, 0) + 1640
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
                    val args = arrayOf<Any?>(result)
                    (ReflectionHelper.loadClass(
                            17 - View.resolveSize(0, 0),
                            TextUtils.indexOf("", "", 0, 0).toChar(),
                            1640 - ((android.os.Process.getThreadPriority(0) + 20) shr 6)
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                reports.add(secondReport)
                throw RuntimeException(expected.toString())
            }
        }

        // Reached only when no check threw. A check skipped for lack of a Context still lets
        // creation continue.
        super.onCreate(savedInstanceState)
        // The presenter receives this fragment as its view, so the overrides below are what it
        // reaches.
        presenter = ActivationSsoPresenterImpl(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without a parent, so the root's layout params are not resolved against
        // container and the view is not attached here. The fragment framework attaches the
        // returned view.
        val rootView = inflater.inflate(R.layout.fragment_activation_sso, null)

        prireRoPolicyContainer = rootView.findViewById(R.id.prireRoPolicyContainer)
        // Every view is bound before presenter.start(), so any view callback that start triggers
        // finds initialised fields.
        titleTextView = rootView.findViewById(R.id.title)
        descriptionTextView = rootView.findViewById(R.id.description)
        button = rootView.findViewById(R.id.button)
        noticesHtml = rootView.findViewById(R.id.noticesHtml)

        presenter.start()

        return rootView
    }

    override fun onStart() {
        super.onStart()
        // Runs on every onStart. setOnClickListener replaces any earlier listener, so repeated
        // starts leave one handler.
        initListeners()

    }

    private fun initListeners() {
        button.setOnClickListener {
            // isButtonEnabled comes from the base class. While it is false, taps are ignored and
            // the presenter is not notified.
            if (isButtonEnabled) presenter.onButtonClicked()
        }
    }

    /**
     * Each call appends a new view built by createPrireRoPolicyView and removes nothing first, so
     * repeated calls stack duplicate policy views.
     */
    override fun addPrireRoPolicies(prireRoPolicies: ArrayList<LegalRequirement>) {
        val prireRoView = createPrireRoPolicyView(prireRoPolicies)
        prireRoPolicyContainer.addView(prireRoView)
    }

    /**
     * Forwards policy checkbox taps to the presenter; this fragment keeps no checkbox state of its
     * own.
     */
    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyCheckBoxClicked()
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // The two-argument Html.fromHtml with FROM_HTML_MODE_COMPACT needs API 24 (N). Older
        // devices use the deprecated single-argument form.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION") Html.fromHtml(html)
        }
        // LinkMovementMethod makes anchors in the parsed HTML clickable and lets the TextView
        // handle taps on them.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun openActivationUrl(endPoint: String?) {
        // A null endpoint is logged and the method returns without navigating.
        if (endPoint == null) {
            ErrorLogger.log("SSO endpoint is NULL!")
            return
        }

        // Append the app scheme when the endpoint does not carry one
        var url: String = endPoint
        // Any occurrence of the substring "scheme=" counts as present. Otherwise the parameter is
        // appended: a URL whose query is x=1 becomes x=1&scheme= followed by the value from
        // AppConfig.
        if (!url.contains("scheme=")) {
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("scheme", AppConfig.getInstance().getScheme())
                    .toString()
        }

        // Navigates through the to_custom_tab action with arguments built from the final URL,
        // passing no NavOptions and no extras.
        NavHostFragment.findNavController(this)
                .navigate(R.id.to_custom_tab, UriParser.toArguments(url), null, null)
    }

    companion object {
        /**
         * decodeString XORs each key and each table entry with this mask. The unsigned literal is
         * reinterpreted as a signed Long with the same bits.
         */
        private val DECODE_MASK = 0xac7de3fab0c97628uL.toLong()

        /**
         * Step table for memberName, read upward from offset * 27 + 4.
         */
        @JvmField val memberNameBytes = byteArrayOf()
        @JvmField val memberNameKey = 116
        /**
         * Step table for fieldName. onCreate also indexes it directly to choose fieldName
         * arguments.
         */
        @JvmField val fieldNameBytes = byteArrayOf()
        @JvmField val fieldNameKey = 19
        /**
         * Step table for className. onCreate also indexes it directly to choose className
         * arguments.
         */
        private var classNameBytes = byteArrayOf()
        @JvmField val classNameKey = 219

        /**
         * The stored value is XORed with DECODE_MASK inside decodeString before use.
         */
        private var decodeCharKey: Int = 0
        /**
         * Read by decodeString only when decodeBytes is null.
         */
        private var decodeShorts: ShortArray? = null
        private var decodeBytes: ByteArray? = null
        private var decodeLengthKey = 0

        /**
         * Decoded with DECODE_MASK and added to index to find where a string's entries start.
         */
        private var decodeIndexKey = 0

        /**
         * Runs the first time the companion is accessed, which is the first decodeString call in
         * onCreate, so every key is set before any decoding.
         */
        init {
            initDecodeKeys()
        }

        // Decodes a string from the key tables into out[0]
        private fun decodeString(index: Int, firstChar: Int, mask: Byte, length: Int, shift: Short, out: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            // count is length plus the decoded length key. A count of -1 means the real length is
            // read from the table at index plus the decoded index key: from decodeBytes when it is
            // non-null, otherwise from decodeShorts.
            var count = length + (decodeLengthKey.toLong() xor DECODE_MASK).toInt()
            val lengthFromTable = if (count == -1) 1 else 0
            if (lengthFromTable != 0) {
                var bytes = decodeBytes
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    for (i in bytes.indices) {
                        decoded[i] = (bytes[i].toLong() xor DECODE_MASK).toInt().toByte()
                    }
                    bytes = decoded
                }
                count = if (bytes != null) {
                    ((decodeBytes!![index + (decodeIndexKey.toLong() xor DECODE_MASK).toInt()].toLong() xor DECODE_MASK)
                            .toInt().toByte() + (decodeLengthKey.toLong() xor DECODE_MASK).toInt()).toByte().toInt()
                } else {
                    ((decodeShorts!![index + (decodeIndexKey.toLong() xor DECODE_MASK).toInt()].toLong() xor DECODE_MASK)
                            .toInt().toShort() + (decodeLengthKey.toLong() xor DECODE_MASK).toInt()).toShort().toInt()
                }
            }
            // A count of zero or less appends nothing, and out[0] becomes an empty string.
            if (count > 0) {
                // Reading starts at the far end of this string's slot and moves backwards one
                // entry per character after the first.
                state.index = index + count - 2 + (decodeIndexKey.toLong() xor DECODE_MASK).toInt() + lengthFromTable
                // The first character comes from firstChar plus the decoded char key, without a
                // table read.
                state.current = (firstChar + (decodeCharKey.toLong() xor DECODE_MASK).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var bytes = decodeBytes
                if (bytes != null) {
                    val decoded = ByteArray(bytes.size)
                    for (i in bytes.indices) {
                        decoded[i] = (bytes[i].toLong() xor DECODE_MASK).toInt().toByte()
                    }
                    bytes = decoded
                }
                val useBytes = if (bytes != null) 1 else 0
                state.count = 1
                while (state.count < count) {
                    if (useBytes != 0) {
                        val value = (decodeBytes!![state.index--].toLong() xor DECODE_MASK).toInt().toByte()
                        // Each later character is the previous code plus the table value offset by
                        // shift, truncated to Byte and XORed with mask, so characters chain as
                        // deltas from the first. Example: a value of 120 with shift 10 truncates
                        // to -126 before the XOR.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (decodeShorts!![state.index--].toLong() xor DECODE_MASK).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // out[0] is written on every path, which the casts in onCreate depend on.
            out[0] = builder.toString()
        }

        // Decodes a reflected field or method name from fieldNameBytes
        private fun fieldName(start: Short, length: Int, offset: Int): String {
            // Builds length + 4 bytes. The first is 119 - start, and each later byte subtracts
            // bytes[position] + 1 from the previous one, with position starting at 90 - offset.
            // Example: length 2 gives a 6-byte name from 5 table entries.
            val bytes = fieldNameBytes
            val size = length + 4
            var value = 119 - start
            var position = 89 - offset
            val result = ByteArray(size)
            val last = size - 1
            var i: Int
            if (bytes == null) {
                value = last + -value - 1
                i = -1
            } else {
                i = -1
            }
            while (true) {
                i++
                result[i] = value.toByte()
                position++
                if (i == last) {
                    // ISO-8859-1 maps each byte to one character, so the name has exactly size
                    // characters.
                    return String(result, Charsets.ISO_8859_1)
                }
                // value stays an Int, and only the stored byte is truncated, so wraparound affects
                // the stored character but not the running sum.
                value = value + -bytes[position] - 1
            }
        }

        // Decodes a reflected class or method name from memberNameBytes
        private fun memberName(length: Byte, start: Byte, offset: Byte): String {
            // Builds length * 26 + 28 bytes. The first is start * 17 + 82, and each later byte
            // subtracts bytes[position] + 2, reading upward from offset * 27 + 4. Example: length
            // 1 gives 54 bytes from 53 table entries.
            var value = start * 17 + 82
            val size = length * 26 + 28
            var position = offset * 27 + 4
            val bytes = memberNameBytes
            val result = ByteArray(size)
            val last = size - 1
            var i: Int
            if (bytes == null) {
                i = 0
                value = value + -last - 2
                position++
            } else {
                i = 0
            }
            while (true) {
                result[i] = value.toByte()
                if (i == last) {
                    // Each stored byte becomes one ISO-8859-1 character.
                    return String(result, Charsets.ISO_8859_1)
                }
                val step = bytes[position]
                i++
                position++
                value = value + -step - 2
            }
        }

        /**
         * Sets decodeBytes non-null, so decodeString always takes the byte-table path. The index,
         * char and length keys are XORed with DECODE_MASK before use.
         */
        private fun initDecodeKeys() {
            decodeIndexKey = 958172605
            decodeCharKey = -1284561498
            decodeBytes = byteArrayOf()
            decodeLengthKey = -1328974287
        }

        // Decodes a class or method name from classNameBytes into out[0]
        private fun className(start: Byte, length: Byte, first: Int, out: Array<Any?>) {
            // Builds length * 7 + 16 bytes. The first is first + 97, and each later byte subtracts
            // bytes[position] + 4. Because position is incremented before each read, the first
            // read is at start + 5. Example: length 2 gives 30 bytes from entries start + 5 to
            // start + 33.
            val size = length * 7 + 16
            var value = first + 97
            val bytes = classNameBytes
            var position = start + 4
            val result = ByteArray(size)
            val last = size - 1
            var i: Int
            if (bytes == null) {
                i = 0
                value = value - position - 4
            } else {
                i = 0
            }
            while (true) {
                position++
                result[i] = value.toByte()
                val next = i + 1
                if (i == last) {
                    // The name is returned through out[0], matching decodeString's convention.
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                val step = bytes[position]
                i = next
                value = value - step - 4
            }
        }
    }
}
