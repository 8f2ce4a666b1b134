/*
 * Hosts the public-login page of activation: a form of text and spinner fields, legal-requirement
 * views and an HTML notices block. A presenter that this fragment creates fills these in and
 * receives the button, text and checkbox events back. Before that, onCreate runs five integrity
 * blocks in sequence; each resolves classes, fields and methods through reflection with names
 * produced by the companion's decoders, computes or reuses a result array, and compares its first
 * two int slots. Each block keeps its array and a clock stamp in static fields, so a repeated
 * creation within that block's window reuses the stored array instead of calling the check again.
 * A mismatch in any block ends onCreate with an exception before super.onCreate and presenter
 * creation; afterwards onCreateView binds views and then asks the presenter to build the form, and
 * onStart attaches the button listener.
 */
package com.prirero.android.activation.publiclogin

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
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
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import app.PublicLoginPresenter as ActivationPublicLoginPresenter
import com.google.android.material.textfield.TextInputEditText
import common.ActivationPublicLoginContract
import common.ErrorDialogs
import common.FragmentNavigation
import o.ActivationScreen
import o.CipherState
import o.IntegrityReport as TamperReport
import o.ReflectionHelper
import java.util.ArrayList

/**
 * Acts both as a page of the activation flow and as the ActivationScreen.Form that its presenter
 * drives. The presenter calls the add and show overrides to build and update the form, and this
 * class forwards button clicks, text edits and policy checkbox clicks back to it.
 */
open class ActivationPublicLoginFragment : ActivationPageFragment(),
    ActivationScreen.Form {

    /**
     * Assigned only as the last step of onCreate, after every integrity block has finished; a read
     * before that, for example from a view callback, throws UninitializedPropertyAccessException
     * because the property is lateinit.
     */
    private lateinit var presenter: ActivationPublicLoginContract.LoginPresenter

    /**
     * Parent of every input row added by addTextInputField and addSpinnerInputField.
     * getValueFromViewWithTag and both error helpers search only this view's subtree by tag, so a
     * field placed anywhere else is not found.
     */
    private lateinit var formContainer: LinearLayout

    /**
     * Receives one view per addPrireRoPolicies call; views are only appended here, never removed,
     * so a second call shows the requirements twice.
     */
    private lateinit var prireRoPolicyContainer: LinearLayout

    /**
     * Bound in onCreateView; showNoticesHtml is the only code here that fills it and makes it
     * visible.
     */
    private lateinit var noticesHtml: TextView


    /**
     * Runs five integrity blocks in a fixed order, then super.onCreate, then creates the
     * presenter. A block that throws ends onCreate at that point, so neither the superclass nor
     * the presenter is set up. A block that leaves early through return@run skips only its own
     * comparison, and the next block still runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runtime integrity checks; each result is cached in a reflected field together with a timestamp.
        val clockClassOut = arrayOfNulls<Any>(1)
        // decodeString returns through a one-slot array: it writes the decoded text into out[0],
        // which is then cast to String. This call and the one below decode the class and static
        // method of the clock that every block both stamps with and compares against, so all five
        // caches share one time base.
        decodeString(
            charArrayOf(), charArrayOf(), -1 - Process.getGidForName(""), charArrayOf(),
            (ViewConfiguration.getLongPressTimeout() shr 16).toChar(), clockClassOut
        )
        val clockClassName = clockClassOut[0] as String
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeString(
            charArrayOf(), charArrayOf(), 327119244 - Gravity.getAbsoluteGravity(0, 0), charArrayOf(),
            (21737 - TextUtils.indexOf("", '0')).toChar(), clockMethodOut
        )
        val clockMethodName = clockMethodOut[0] as String

        // Block pattern, repeated four more times with other names and windows: test a cached
        // stamp; either reuse the stored result array or compute a new one, publish it and stamp
        // it; then compare slot 0 with slot 1.
        run {
            val firstResult: Array<Any?>
            // Fresh only when a stamp exists and stamp + 1859 is not below the current clock
            // value. Example: stamp 10000 with the clock at 11500 gives 11859 >= 11500, so the
            // stored array is reused; at 12000 it is recomputed.
            val firstCached = try {
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val elapsedCpuTime1 = Process.getElapsedCpuTime()
                val stamp = (ReflectionHelper.lookupClass(
                    TextUtils.lastIndexOf("", '0', 0) + 4,
                    (1 - elapsedCpuTime.compareTo(0L)).toChar(),
                    130 - elapsedCpuTime1.compareTo(0L)
                ) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[17].toShort(), CONSTANT_BYTES[20].toShort(), CONSTANT_BYTES[86].toInt()))
                    .getLong(null)
                // A stamp of -1 always counts as stale, whatever the clock reads.
                stamp != -1L && stamp + 1859L >= Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                // Any failure in the class lookup, the field read or the clock call surfaces as a
                // RuntimeException without message or cause.
                throw RuntimeException()
            }
            // Fresh path: the array stored by an earlier run is reused without calling any check
            // code.
            if (firstCached) {
                firstResult = (ReflectionHelper.lookupClass(
                    2 - ImageFormat.getBitsPerPixel(0),
                    (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                    ((Process.getThreadPriority(0) + 20) shr 6) + 129
                ) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[55].toShort(), (-CONSTANT_BYTES[57]).toByte().toShort(), CONSTANT_BYTES[17].toInt()))
                    .get(null) as Array<Any?>
            } else {
                // Recompute path: the checker is created through its no-argument constructor.
                // Catching Throwable and rethrowing e.cause ?: e unwraps an
                // InvocationTargetException so the constructor's own exception propagates;
                // exceptions without a cause are rethrown as they are.
                val checker = try {
                    (ReflectionHelper.lookupClass(
                        36 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                        (View.resolveSizeAndState(0, 0, 0) + 3217).toChar(),
                        TextUtils.lastIndexOf("", '0', 0) + 235
                    ) as Class<*>).getDeclaredConstructor().newInstance()
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The checker instance is passed to a static method resolved by decoded name,
                // whose parameter type is looked up separately; the Int it returns is the value
                // compared below.
                val checkValue = try {
                    val complexToFloat = TypedValue.complexToFloat(0)
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val checkClass = ReflectionHelper.lookupClass(
                        3 - complexToFloat.compareTo(0.0f),
                        TextUtils.getOffsetBefore("", 0).toChar(),
                        130 - currentThreadTimeMillis.compareTo(-1L)
                    ) as Class<*>
                    val nameStart = (-CONSTANT_BYTES[56]).toByte()
                    val nameLength = CONSTANT_BYTES[17]
                    checkClass.getMethod(
                        decodeName(nameStart.toShort(), nameLength.toShort(), (nameLength.toInt() or 0x56).toByte().toInt()),
                        ReflectionHelper.lookupClass(
                            (ViewConfiguration.getJumpTapTimeout() shr 16) + 32,
                            Color.alpha(0).toChar(),
                            132 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                        ) as Class<*>
                    ).invoke(null, checker) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // This block assembles the result itself. Slot 0 holds the expected value 0 and
                // slot 1 the returned value, each as a one-element IntArray, the same layout the
                // comparison reads from arrays returned by the later check methods. With this
                // layout the block passes only when the check method returns 0.
                firstResult = arrayOf<Any?>(IntArray(1), IntArray(1))
                (firstResult[0] as IntArray)[0] = 0
                (firstResult[1] as IntArray)[0] = checkValue
                (ReflectionHelper.lookupClass(
                    Color.red(0) + 3,
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    129 - TextUtils.indexOf("", "")
                ) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[55].toShort(), (-CONSTANT_BYTES[57]).toByte().toShort(), CONSTANT_BYTES[17].toInt()))
                    .set(null, firstResult)
                // The array field is assigned before the stamp is written. If this clock call
                // fails, the new array is kept and the old stamp stays.
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ReflectionHelper.lookupClass(
                    3 - ExpandableListView.getPackedPositionType(0L),
                    (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                    129 - KeyEvent.getDeadChar(0, 0)
                ) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[17].toShort(), CONSTANT_BYTES[20].toShort(), CONSTANT_BYTES[86].toInt()))
                    .set(null, now)
            }
            // Slot 1 is the computed value and slot 0 the expected one. A reused array therefore
            // gives the same verdict as the run that built it.
            val checked = (firstResult[1] as IntArray)[0]
            val stored = (firstResult[0] as IntArray)[0]
            if (stored != checked) {
                // Built with both values and a block-specific code; the object is not kept, so
                // only the constructor's own work has any effect.
                TamperReport(stored, checked, 4096)
                // (stored - 1) * stored multiplies two consecutive integers, which is always even,
                // also after Int overflow. The divisor is therefore 0, and the division throws
                // ArithmeticException before makeText runs. Example: stored 5 gives 4 * 5 % 2 = 0.
                Toast.makeText(null, stored / ((stored - 1) * stored % 2), 0).show()
            }
        }

        // Second block: a 2023-unit freshness window, and a check method that builds the whole
        // result array itself from the application context and a hash of this fragment.
        run {
            val secondResult: Array<Any?>
            val secondCached = try {
                val stampClass = ReflectionHelper.lookupClass(
                    36 - Color.argb(0, 0, 0, 0),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                    -16777052 - Color.rgb(0, 0, 0)
                ) as Class<*>
                val nameStart = (-CONSTANT_BYTES[3]).toByte()
                val nameLength = CONSTANT_BYTES[35]
                val stamp = stampClass
                    .getField(decodeName(nameStart.toShort(), nameLength.toShort(), (nameLength.toInt() or 7).toByte().toInt()))
                    .getLong(null)
                stamp != -1L && stamp + 2023L >= Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (secondCached) {
                secondResult = (ReflectionHelper.lookupClass(
                    View.MeasureSpec.getSize(0) + 36,
                    View.resolveSizeAndState(0, 0, 0).toChar(),
                    164 - View.MeasureSpec.getMode(0)
                ) as Class<*>)
                    .getField(decodeName((-CONSTANT_BYTES[49]).toByte().toShort(), 24, (KEY_OFFSET or 0x12).toByte().toInt()))
                    .get(null) as Array<Any?>
            } else {
                // Recompute path: the Context comes from a static, no-argument getter whose class
                // and method names are decoded here, and it is narrowed to its application context
                // when non-null.
                val maxVolume = AudioTrack.getMaxVolume()
                val providerOut = arrayOfNulls<Any>(1)
                decodeString(
                    charArrayOf(), charArrayOf(), ExpandableListView.getPackedPositionChild(0L) + 1, charArrayOf(),
                    (maxVolume.compareTo(0.0f) + 3310).toChar(), providerOut
                )
                val providerClass = Class.forName(providerOut[0] as String)
                val getterOut = arrayOfNulls<Any>(1)
                decodeString(
                    charArrayOf(), charArrayOf(), ViewConfiguration.getMaximumFlingVelocity() shr 16, charArrayOf(),
                    (14899 - TextUtils.getTrimmedLength("")).toChar(), getterOut
                )
                var context = providerClass.getMethod(getterOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // With no context the block returns from run: nothing is computed, stored or
                // stamped, no comparison happens, and the stamp is left as it was.
                if (context == null) {
                    return@run
                }
                // Hash of this fragment from a static method taking Any, with class and method
                // names decoded by decodeLookup; it becomes the Int argument of the check call
                // below. Exceptions are unwrapped as in the first block.
                val ownHash = try {
                    val hashClassOut = arrayOfNulls<Any>(1)
                    decodeLookup(36, (-encodedBytes[32]).toByte().toShort(), encodedBytes[9].toInt(), hashClassOut)
                    val hashClass = Class.forName(hashClassOut[0] as String)
                    val hashMethodOut = arrayOfNulls<Any>(1)
                    decodeLookup(21, (encodedBytes[30] + 1).toByte().toShort(), encodedBytes[9].toInt(), hashMethodOut)
                    hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The check method takes the application context and the hash and returns the
                // result array directly. Its slots 0 and 1 must be one-element IntArrays, or the
                // reads after the branch throw ClassCastException.
                secondResult = try {
                    val checkClass = ReflectionHelper.lookupClass(
                        TextUtils.indexOf("", "", 0, 0) + 36,
                        (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                        TextUtils.indexOf("", "") + 164
                    ) as Class<*>
                    val nameStart = (-CONSTANT_BYTES[56]).toByte()
                    val nameLength = CONSTANT_BYTES[17]
                    checkClass.getMethod(
                        decodeName(nameStart.toShort(), nameLength.toShort(), (nameLength.toInt() or 0x56).toByte().toInt()),
                        Context::class.java, Int::class.java
                    ).invoke(null, context, ownHash) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Published in the same order as the first block: array field first, stamp second.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (ReflectionHelper.lookupClass(
                    elapsedRealtime.compareTo(0L) + 35,
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    MotionEvent.axisFromString("") + 165
                ) as Class<*>)
                    .getField(decodeName((-CONSTANT_BYTES[49]).toByte().toShort(), 24, (KEY_OFFSET or 0x12).toByte().toInt()))
                    .set(null, secondResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val stampClass = ReflectionHelper.lookupClass(
                    currentThreadTimeMillis.compareTo(-1L) + 35,
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 164
                ) as Class<*>
                val nameStart = (-CONSTANT_BYTES[3]).toByte()
                val nameLength = CONSTANT_BYTES[35]
                stampClass
                    .getField(decodeName(nameStart.toShort(), nameLength.toShort(), (nameLength.toInt() or 7).toByte().toInt()))
                    .set(null, now)
            }
            val checked = (secondResult[1] as IntArray)[0]
            val stored = (secondResult[0] as IntArray)[0]
            if (stored != checked) {
                TamperReport(stored, checked, 512)
                // (null as Int?)!! throws NullPointerException, so makeText is never reached and
                // onCreate stops here.
                Toast.makeText(null, stored + (null as Int?)!!, 1).show()
            }
        }

        // Third block: an 1876-unit window and the same context-and-hash check signature as the
        // second block, with other decode arguments for the method name.
        run {
            val thirdResult: Array<Any?>
            val thirdCached = try {
                val stamp = (ReflectionHelper.lookupClass(
                    TextUtils.lastIndexOf("", '0', 0, 0) + 37,
                    (TextUtils.lastIndexOf("", '0', 0, 0) + 1).toChar(),
                    View.getDefaultSize(0, 0) + 164
                ) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[17].toShort(), CONSTANT_BYTES[20].toShort(), CONSTANT_BYTES[86].toInt()))
                    .getLong(null)
                stamp != -1L && stamp + 1876L >= Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (thirdCached) {
                val resultClass = ReflectionHelper.lookupClass(
                    36 - View.resolveSizeAndState(0, 0, 0),
                    (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar(),
                    164 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                ) as Class<*>
                val nameStart = (-CONSTANT_BYTES[56]).toByte()
                val nameLength = CONSTANT_BYTES[17]
                thirdResult = resultClass
                    .getField(decodeName(nameStart.toShort(), nameLength.toShort(), (nameLength.toInt() or 0x56).toByte().toInt()))
                    .get(null) as Array<Any?>
            } else {
                val providerOut = arrayOfNulls<Any>(1)
                decodeString(
                    charArrayOf(), charArrayOf(), TextUtils.lastIndexOf("", '0', 0, 0) + 1, charArrayOf(),
                    (3310 - Process.getGidForName("")).toChar(), providerOut
                )
                val providerClass = Class.forName(providerOut[0] as String)
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val getterOut = arrayOfNulls<Any>(1)
                decodeString(
                    charArrayOf(), charArrayOf(), TextUtils.indexOf("", ""), charArrayOf(),
                    (packedPositionForGroup.compareTo(0L) + 14899).toChar(), getterOut
                )
                var context = providerClass.getMethod(getterOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    // Same early exit as the second block: without a context this block neither
                    // stores, stamps nor compares.
                    return@run
                }
                val ownHash = try {
                    val hashClassOut = arrayOfNulls<Any>(1)
                    decodeLookup(36, (-encodedBytes[32]).toByte().toShort(), encodedBytes[9].toInt(), hashClassOut)
                    val hashClass = Class.forName(hashClassOut[0] as String)
                    val hashMethodOut = arrayOfNulls<Any>(1)
                    decodeLookup(21, (encodedBytes[30] + 1).toByte().toShort(), encodedBytes[9].toInt(), hashMethodOut)
                    hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                thirdResult = try {
                    (ReflectionHelper.lookupClass(
                        Color.red(0) + 36,
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        164 - View.resolveSizeAndState(0, 0, 0)
                    ) as Class<*>).getMethod(
                        decodeName((-CONSTANT_BYTES[49]).toByte().toShort(), 24, (KEY_OFFSET or 0x12).toByte().toInt()),
                        Context::class.java, Int::class.java
                    ).invoke(null, context, ownHash) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The result array goes to its field before the stamp, matching the earlier
                // blocks.
                val classStart = 36 - (ViewConfiguration.getEdgeSlop() shr 16)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val resultClass = ReflectionHelper.lookupClass(
                    classStart,
                    (1 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                    164 - ((Process.getThreadPriority(0) + 20) shr 6)
                ) as Class<*>
                val nameStart = (-CONSTANT_BYTES[56]).toByte()
                val nameLength = CONSTANT_BYTES[17]
                resultClass
                    .getField(decodeName(nameStart.toShort(), nameLength.toShort(), (nameLength.toInt() or 0x56).toByte().toInt()))
                    .set(null, thirdResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ReflectionHelper.lookupClass(
                    36 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                    164 - (ViewConfiguration.getTouchSlop() shr 8)
                ) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[17].toShort(), CONSTANT_BYTES[20].toShort(), CONSTANT_BYTES[86].toInt()))
                    .set(null, now)
            }
            val checked = (thirdResult[1] as IntArray)[0]
            val stored = (thirdResult[0] as IntArray)[0]
            if (stored != checked) {
                TamperReport(stored, checked, 4)
                // Every path throws. A negative stored value fails in IntArray with
                // NegativeArraySizeException, and 0 makes values[-1] throw. For a positive value,
                // stored * lastIndex is even, so the index is 0 - 1 = -1. Example: stored 3 builds
                // three slots, sets values[2], then reads values[3 * 2 % 2 - 1] = values[-1],
                // throwing ArrayIndexOutOfBoundsException.
                val values = IntArray(stored)
                val lastIndex = stored - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[stored * lastIndex % 2 - 1], 1).show()
            }
        }

        // Fourth block: an 1888-unit window. Its check method takes only the hash, so no Context
        // is fetched and this block has no early return.
        run {
            val fourthResult: Array<Any?>
            val fourthCached = try {
                val stamp = (ReflectionHelper.lookupClass(
                    Color.rgb(0, 0, 0) + 16777252,
                    View.MeasureSpec.getMode(0).toChar(),
                    164 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                ) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[55].toShort(), (-CONSTANT_BYTES[57]).toByte().toShort(), CONSTANT_BYTES[17].toInt()))
                    .getLong(null)
                stamp != -1L && stamp + 1888L >= Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (fourthCached) {
                val classStart = 36 - TextUtils.indexOf("", "", 0, 0)
                val classKey = (ViewConfiguration.getScrollBarSize() shr 8).toChar()
                val maxVolume = AudioTrack.getMaxVolume()
                fourthResult = (ReflectionHelper.lookupClass(classStart, classKey, maxVolume.compareTo(0.0f) + 163) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[55].toShort(), 30, 56))
                    .get(null) as Array<Any?>
            } else {
                val ownHash = try {
                    val hashClassOut = arrayOfNulls<Any>(1)
                    decodeLookup(36, (-encodedBytes[32]).toByte().toShort(), encodedBytes[9].toInt(), hashClassOut)
                    val hashClass = Class.forName(hashClassOut[0] as String)
                    val hashMethodOut = arrayOfNulls<Any>(1)
                    decodeLookup(21, (encodedBytes[30] + 1).toByte().toShort(), encodedBytes[9].toInt(), hashMethodOut)
                    hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The static check is resolved with a single int parameter and returns the result
                // array.
                fourthResult = try {
                    val classStart = Color.red(0) + 36
                    val maxVolume = AudioTrack.getMaxVolume()
                    (ReflectionHelper.lookupClass(
                        classStart,
                        (1 - maxVolume.compareTo(0.0f)).toChar(),
                        Color.red(0) + 164
                    ) as Class<*>).getMethod(
                        decodeName((-CONSTANT_BYTES[49]).toByte().toShort(), 24, (KEY_OFFSET or 0x12).toByte().toInt()),
                        Int::class.java
                    ).invoke(null, ownHash) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val classStart = (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 36
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                (ReflectionHelper.lookupClass(
                    classStart,
                    (scrollFriction.compareTo(0.0f) - 1).toChar(),
                    165 - zoomControlsTimeout.compareTo(0L)
                ) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[55].toShort(), 30, 56))
                    .set(null, fourthResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ReflectionHelper.lookupClass(
                    Color.blue(0) + 36,
                    (-1 - Process.getGidForName("")).toChar(),
                    Process.getGidForName("") + 165
                ) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[55].toShort(), (-CONSTANT_BYTES[57]).toByte().toShort(), CONSTANT_BYTES[17].toInt()))
                    .set(null, now)
            }
            val checked = (fourthResult[1] as IntArray)[0]
            val stored = (fourthResult[0] as IntArray)[0]
            if (stored != checked) {
                // Slot 2 is read as a String before anything is thrown. A failing array with fewer
                // than three elements, or a non-String there, therefore throws from the index or
                // the cast first. The list is never kept.
                ArrayList<String>().add(fourthResult[2] as String)
                // (null as Int?)!! throws NullPointerException, ending onCreate.
                Toast.makeText(null, stored + (null as Int?)!!, 1).show()
            }
        }

        // Fifth block: an 1899-unit window. Its check class and method names are decoded by
        // decodeClassName, and the method takes three arguments.
        run {
            val fifthResult: Array<Any?>
            val fifthCached = try {
                val classStart = 34 - (ViewConfiguration.getTouchSlop() shr 8)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val stampClass = ReflectionHelper.lookupClass(
                    classStart,
                    (1 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                    (ViewConfiguration.getEdgeSlop() shr 16) + 200
                ) as Class<*>
                val nameStart = (-CONSTANT_BYTES[3]).toByte()
                val nameLength = CONSTANT_BYTES[35]
                val stamp = stampClass
                    .getField(decodeName(nameStart.toShort(), nameLength.toShort(), (nameLength.toInt() or 7).toByte().toInt()))
                    .getLong(null)
                stamp != -1L && stamp + 1899L >= Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (fifthCached) {
                fifthResult = (ReflectionHelper.lookupClass(
                    33 - TextUtils.indexOf("", '0', 0),
                    Color.argb(0, 0, 0, 0).toChar(),
                    (Process.myTid() shr 22) + 200
                ) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[17].toShort(), CONSTANT_BYTES[20].toShort(), CONSTANT_BYTES[86].toInt()))
                    .get(null) as Array<Any?>
            } else {
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val providerOut = arrayOfNulls<Any>(1)
                decodeString(
                    charArrayOf(), charArrayOf(), currentThreadTimeMillis.compareTo(-1L) - 1, charArrayOf(),
                    (Process.getGidForName("") + 3312).toChar(), providerOut
                )
                val providerClass = Class.forName(providerOut[0] as String)
                val getterOut = arrayOfNulls<Any>(1)
                decodeString(
                    charArrayOf(), charArrayOf(), -1 - ImageFormat.getBitsPerPixel(0), charArrayOf(),
                    (View.combineMeasuredStates(0, 0) + 14899).toChar(), getterOut
                )
                var context = providerClass.getMethod(getterOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@run
                }
                val ownHash = try {
                    val hashClassOut = arrayOfNulls<Any>(1)
                    decodeLookup(36, (-encodedBytes[32]).toByte().toShort(), encodedBytes[9].toInt(), hashClassOut)
                    val hashClass = Class.forName(hashClassOut[0] as String)
                    val hashMethodOut = arrayOfNulls<Any>(1)
                    decodeLookup(21, (encodedBytes[30] + 1).toByte().toShort(), encodedBytes[9].toInt(), hashMethodOut)
                    hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                fifthResult = try {
                    // Class name from decodeClassName. The method name below uses the same table,
                    // with the length one less and the start and seed taken from another entry.
                    val targetClass = Class.forName(
                        decodeClassName(EMPTY_KEY_BYTES[37].toInt(), 26, EMPTY_KEY_BYTES[37].toInt())
                    )
                    val nameSize = (EMPTY_KEY_BYTES[37] - 1).toByte()
                    val nameStart = EMPTY_KEY_BYTES[14]
                    val methodName = decodeClassName(nameSize.toInt(), nameStart.toInt(), (nameStart + 1).toByte().toInt())
                    // getMethod needs the exact declared parameter types. The first is resolved
                    // from a decoded name and receives the context at invoke time, which must be
                    // an instance of that type; the other two are ints, the hash and the literal
                    // 4.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeStart = encodedBytes[7]
                    val typeSeed = encodedBytes[25]
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeLookup(typeStart.toInt(), typeSeed.toShort(), typeSeed.toInt(), typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.java
                    parameterTypes[2] = Int::class.java
                    targetClass.getMethod(methodName, *parameterTypes).invoke(null, context, ownHash, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ReflectionHelper.lookupClass(
                    33 - TextUtils.lastIndexOf("", '0', 0),
                    TextUtils.getOffsetBefore("", 0).toChar(),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 200
                ) as Class<*>)
                    .getField(decodeName(CONSTANT_BYTES[17].toShort(), CONSTANT_BYTES[20].toShort(), CONSTANT_BYTES[86].toInt()))
                    .set(null, fifthResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val complexToFloat = TypedValue.complexToFloat(0)
                val stampClass = ReflectionHelper.lookupClass(
                    complexToFloat.compareTo(0.0f) + 34,
                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 200
                ) as Class<*>
                val nameStart = (-CONSTANT_BYTES[3]).toByte()
                val nameLength = CONSTANT_BYTES[35]
                stampClass
                    .getField(decodeName(nameStart.toShort(), nameLength.toShort(), (nameLength.toInt() or 7).toByte().toInt()))
                    .set(null, now)
            }
            val checked = (fifthResult[1] as IntArray)[0]
            val stored = (fifthResult[0] as IntArray)[0]
            // On mismatch the result array is handed to two static methods, and then onCreate
            // throws a RuntimeException whose message is the stored value.
            if (stored != checked) {
                val reports = ArrayList<Any?>()
                // invoke's varargs receive a spread one-element array, so the called method gets
                // fifthResult itself as its single Object[] argument rather than its elements.
                val firstReport = try {
                    (ReflectionHelper.lookupClass(
                        16 - TextUtils.indexOf("", '0'),
                        (ExpandableListView.getPackedPositionChild(0L) + 1).toChar(),
                        1639 - TextUtils.lastIndexOf("", '0')
                    ) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(fifthResult))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    (ReflectionHelper.lookupClass(
                        TextUtils.indexOf("", "", 0, 0) + 17,
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                        Color.alpha(0) + 1640
                    ) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(fifthResult))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                // Thrown on every mismatch after both calls above have run; an exception from
                // either call is unwrapped and propagates instead.
                throw RuntimeException(stored.toString())
            }
        }

        // Reached only when every block either passed its comparison or returned early for lack of
        // a context. The presenter gets this fragment as its form and must exist before
        // onCreateView calls onViewReady.
        super.onCreate(savedInstanceState)
        presenter = ActivationPublicLoginPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated with a null root, so the layout is not attached here and layout parameters on
        // its XML root are not resolved against container; the returned view is attached by the
        // fragment machinery.
        val view = inflater.inflate(R.layout.fragment_activation_public_login, null)
        formContainer = view.findViewById(R.id.formContainer) as LinearLayout
        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer) as LinearLayout
        setButton(view.findViewById(R.id.button) as MaterialButton)
        setTitleTextView(view.findViewById(R.id.titleTextView) as TextView)
        setDescriptionTextView(view.findViewById(R.id.descriptionTextView) as TextView)
        noticesHtml = view.findViewById(R.id.noticesHtml) as TextView
        // Called only after every view and field above is bound, so presenter callbacks that add
        // fields, policies or notices find their containers; a lateinit container read earlier
        // would throw.
        presenter.onViewReady()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start. setOnClickListener replaces any earlier listener, so repeated
        // starts leave a single listener.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // The enabled state is checked at click time, so toggling it needs no new listener.
            if (isButtonEnabled()) {
                presenter.onButtonClicked()
            }
        }

    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        // From API 24 the flag-taking overload is used; older releases only have the
        // single-argument form.
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            Html.fromHtml(html)
        }
        // Without LinkMovementMethod the links in the parsed HTML are drawn but do not react to
        // taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Builds one view for the whole list and appends it; repeated calls add further views rather
     * than replacing the first.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val segmentedLegalRequirementsLayout =
            createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(segmentedLegalRequirementsLayout)
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyCheckBoxClicked()
    }

    override fun addTextInputField(
        fieldType: ActivationInfo.Field.FieldType,
        id: String,
        label: String,
        placeholder: String
    ) {

        // The built layout must contain a TextInputEditText tagged with id. A missing tag makes
        // the cast of null throw NullPointerException, and another view type throws
        // ClassCastException.
        val textInputLayout =
            createTextInputFieldWithLabel(fieldType, id, label, placeholder)
        val textInput = textInputLayout.findViewWithTag<View>(id) as TextInputEditText
        // The listener is attached before the layout joins formContainer. Neither the text nor the
        // id is passed along with the notification.
        addTextInputListener(textInput)
        formContainer.addView(textInputLayout)
    }

    private fun addTextInputListener(textInput: TextInputEditText) {
        textInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Fires for every edit, including text set from code, so the presenter is notified of
            // each keystroke and each programmatic change.
            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
                presenter.onTextChanged()
            }
        })
    }

    override fun addSpinnerInputField(
        id: String,
        values: List<ActivationInfo.Value>,
        label: String
    ) {
        // No listener is added here, unlike text fields, so spinner selection changes do not
        // notify the presenter from this class.
        val spinner = createSpinnerInputField(id, values, label)
        formContainer.addView(spinner)
    }

    /**
     * Returns the text of an edit field or the identifier of the selected spinner value. For a
     * spinner, the adapter stored under the same id in activationSpinnerDataAdapters supplies the
     * values list, indexed by the selected position. No view with that tag, another view type, no
     * adapter or a null identifier all leave the result as an empty string.
     */
    override fun getValueFromViewWithTag(id: String): String {
        var result = ""
        val view = formContainer.findViewWithTag<View>(id)
        if (view is TextInputEditText) {
            result = view.text.toString()
        } else if (view is Spinner) {
            val adapter = activationSpinnerDataAdapters[id]
            adapter?.let { it.values[view.selectedItemPosition] }
                ?.identifier
                ?.let { key ->
                    result = key
                }
        }
        return result
    }

    // The id tags the edit field, which its TextInputLayout holds in an inner frame.
    fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        // A missing tag makes this a no-op through the safe calls. A grandparent of any other type
        // throws ClassCastException, since as TextInputLayout? accepts only null or that type.
        val textInputLayout =
            formContainer.findViewWithTag<View>(id)?.parent?.parent as TextInputLayout?
        textInputLayout?.isErrorEnabled = true
        textInputLayout?.error = errorMessage
    }

    /**
     * Uses the same two-level lookup as showErrorOnTextInputFieldWithTag; it disables the error
     * and empties its text, and a missing tag again does nothing.
     */
    fun clearErrorOnTextInputFieldWithId(id: String) {
        val textInputLayout =
            formContainer.findViewWithTag<View>(id)?.parent?.parent as TextInputLayout?
        textInputLayout?.isErrorEnabled = false
        textInputLayout?.error = ""
    }

    /**
     * Shown through childFragmentManager, so the dialog is managed by this fragment; the numeric
     * code and string key are passed through unchanged, with both remaining arguments null.
     */
    override fun showActivationError() {
        ErrorDialogs.show(
            childFragmentManager,
            1601,
            "instantiation.activation_assistance",
            null,
            null
        )
    }

    /**
     * Relies on this fragment being a FragmentNavigation.Navigator, through a superclass or a
     * subclass; otherwise the cast throws ClassCastException. The presenter's bundle is handed on
     * unchanged.
     */
    override fun showActivationSuccess(bundle: Bundle) {
        (this as FragmentNavigation.Navigator).showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }


    /**
     * Shared decoding state for onCreate: byte tables read by the three name decoders, and keys
     * mixed into decodeString. It is initialised when the class is loaded, before any decode runs.
     */
    companion object {

        /**
         * ORed with 0x12 to form the third decodeName argument for some of the decoded field and
         * method names.
         */
        const val KEY_OFFSET = 65

        const val LOOKUP_OFFSET = 224

        const val TABLE_SIZE_A = 205

        @JvmField
        val EMPTY_KEY_BYTES = byteArrayOf()

        /**
         * Read by decodeName, and used by onCreate as the source of most decodeName arguments.
         */
        @JvmField
        val CONSTANT_BYTES = byteArrayOf()

        /**
         * Table for decodeLookup and a source of its arguments in onCreate; assigned in the
         * companion init before initKeys runs.
         */
        private lateinit var encodedBytes: ByteArray

        /**
         * keyChar, keyLong and keyInt enter only decodeString's final XOR, and initKeys sets all
         * three.
         */
        private var keyChar: Char = '\u0000'

        private var keyLong: Long = 0L

        private var keyInt: Int = 0

        /**
         * Assigns the lookup table first and then the keys, before any companion member is used
         * from onCreate.
         */
        init {
            encodedBytes = byteArrayOf()
            initKeys()
        }

        /**
         * Internal, so other code in the module can call it; each call writes the same three fixed
         * values.
         */
        internal fun initKeys() {
            keyChar = '\ua882'
            keyLong = 6569276788982388812L
            keyInt = -890787710
        }

        // Decodes a string from the given seed tables and the static keys.
        private fun decodeString(
            input: CharArray,
            seedB: CharArray,
            offset: Int,
            seedA: CharArray,
            key: Char,
            out: Array<Any?>
        ) {
            // Works on clones of both seed arrays, so the caller's arrays stay unchanged. Both
            // must hold at least four chars, because slots 0 to 3 are indexed.
            val state = CipherState()
            val stateA = seedA.clone()
            val stateB = seedB.clone()
            // The key is XORed into slot 0 of A, and the offset, truncated to a char, is added to
            // slot 2 of B. The same seeds with another key or offset therefore give another
            // stream.
            stateA[0] = (key.code xor stateA[0].code).toChar()
            stateB[2] = (stateB[2].code + offset.toChar().code).toChar()
            val length = input.size
            val result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val nextIndex = (state.index + 2) % 4
                val targetIndex = (state.index + 3) % 4
                // Generator step for position i. The new value is (A[i % 4] * 32718 + B[(i + 2) %
                // 4]) mod 65535. The carry (A[(i + 3) % 4] * 32718 + B[(i + 2) % 4]) / 65535 goes
                // into B[(i + 3) % 4], and the value then replaces A[(i + 3) % 4]. Example at i =
                // 0 with A[0] = 2, A[3] = 3, B[2] = 5: value 65441, carry 98159 / 65535 = 1.
                state.value = ((stateA[state.index % 4].code * 32718 + stateB[nextIndex].code) % 65535).toChar()
                stateB[targetIndex] = ((stateA[targetIndex].code * 32718 + stateB[nextIndex].code) / 65535).toChar()
                // The carry line above reads A[(i + 3) % 4] before this line overwrites it;
                // swapping the two would change every later char.
                stateA[targetIndex] = state.value
                val position = state.index
                val encoded = input[state.index]
                // Each output char is the new generator value XOR the input char XOR three terms
                // built only from the static keys. Those terms are the same at every position, so
                // together they act as one fixed mask. toInt().toChar() keeps the low 16 bits, and
                // the output has exactly input.size chars.
                result[position] = ((stateA[targetIndex].code xor encoded.code).toLong() xor
                        (keyLong xor 0xf55e599cae7a882L) xor
                        (keyInt.toLong() xor 0xf55e599cae7a882L).toInt().toLong() xor
                        (keyChar.code.toLong() xor 0xf55e599cae7a882L).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            // Delivered through out[0], the caller's one-slot array, like the other out-parameter
            // decoder.
            out[0] = String(result)
        }

        // Decodes a member name from CONSTANT_BYTES; each byte maps to the char of the same low 8 bits.
        private fun decodeName(start: Short, length: Short, offset: Int): String {
            // The table walk starts at index 90 - offset, the first byte is 119 - start, and the
            // name is length + 4 bytes long. Example: start 20 and length 2 give a first byte of
            // 99 and a six-byte name.
            var index = 90 - offset
            var current = 119 - start
            val size = length + 4
            val table = CONSTANT_BYTES
            val bytes = ByteArray(size)
            val last = size - 1
            var position: Int
            if (table == null) {
                current = last + -index - 1
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                // The first byte is written before any table read, so a name of size bytes reads
                // size - 1 entries, from 90 - offset upward. Each next byte is the previous value
                // minus the entry minus 1: previous 99 and entry 3 give 95. Values are truncated
                // to a byte when stored.
                bytes[position] = current.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                val delta = table[index]
                index++
                current = current + -delta - 1
            }
        }

        // Decodes a class or method name from EMPTY_KEY_BYTES.
        private fun decodeClassName(length: Int, start: Int, seed: Int): String {
            // Length scales by 21: length 1 yields 49 bytes and length 2 yields 70. The first byte
            // is seed * 17 + 82 truncated to a byte; seed 1 gives 99.
            val size = length * 21 + 28
            val table = EMPTY_KEY_BYTES
            var index = start + 4
            var current = seed * 17 + 82
            val bytes = ByteArray(size)
            val last = size - 1
            var position: Int
            if (table == null) {
                position = 0
                current = last + current
            } else {
                position = 0
            }
            while (true) {
                // index is advanced before each read, so table reads begin at start + 5. Each next
                // byte adds the entry to the running value, and a 49-byte name reads 48 entries,
                // start + 5 through start + 52.
                bytes[position] = current.toByte()
                index++
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                position++
                current = table[index] + current
            }
        }

        // Decodes a name from encodedBytes into out[0].
        private fun decodeLookup(start: Int, seed: Short, length: Int, out: Array<Any?>) {
            val table = encodedBytes
            // Size shrinks by 7 per unit of length: 0 gives 23 bytes, 2 gives 9 and 3 gives 2. Any
            // length of 4 or more makes the size negative, so ByteArray throws
            // NegativeArraySizeException. The first byte is seed + 97.
            val size = 23 - length * 7
            var index = start + 4
            var current = seed + 97
            val bytes = ByteArray(size)
            val last = size - 1
            var position: Int
            if (table == null) {
                position = 0
                current = current - index - 4
            } else {
                position = 0
            }
            while (true) {
                // Reads start at start + 5 because index is incremented before use. Each next byte
                // is the previous value minus the entry minus 4: previous 100 and entry 2 give 94.
                // A 9-byte name reads 8 entries, start + 5 through start + 12.
                bytes[position] = current.toByte()
                val next = position + 1
                if (position == last) {
                    // As in decodeName, each byte becomes the char with the same low 8 bits, and
                    // the result is returned through out[0].
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                val delta = table[index]
                position = next
                current = current - delta - 4
            }
        }
    }

}
