/*
 * Shows an activation form whose text and spinner fields are added on request through the view
 * contract, reads entered values back by tag, and forwards button clicks and text edits to a
 * presenter. Before the base setup, onCreate runs five checks that each obtain a two-slot state
 * array and throw out of onCreate when the two slots differ. Each check either reads the array
 * from a static field, when its stored stamp is recent, or recomputes it through reflective calls
 * and stores it with a new stamp. Three of the checks are skipped when no application Context can
 * be obtained. Class, method and field names for those calls come from the decoding helpers in the
 * companion object, which read the byte tables and key fields declared there.
 */
package com.prirero.android.activation.emaillogin.form

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.lpl.lpleventsv2.R
import app.EmailActivationFormPresenter as EmailFormPresenter
import com.google.android.material.textfield.TextInputEditText
import common.EmailFormContract
import o.ClassRegistry as ClassTable
import o.DecoderState
import o.MismatchReport

/**
 * Fragment that displays a dynamically generated form with text and spinner input fields
 * and a button whose clicks are passed to the presenter.
 **/
public class ActivationEmailFormFragment : com.prirero.android.activation.activationpage.ActivationPageFragment() , EmailFormContract.FormView {

    /**
     * Created only at the end of onCreate; every later lifecycle method and view callback uses it,
     * so none of them may run before onCreate has finished.
     */
    private lateinit var presenter: EmailFormContract.Presenter
    /**
     * Bound in onCreateView; every dynamically added field goes into it, and it is the search root
     * for getValueFromViewWithTag.
     */
    private lateinit var formContainer: android.widget.LinearLayout

    /**
     * The checks run before super.onCreate, so a failing check throws before the base fragment is
     * set up and before the presenter exists.
     */
    override public fun onCreate(savedInstanceState: android.os.Bundle?) {
        // Integrity checks: each block reads a cached pair of values (refreshing it when stale)
        // and makes the app fail when the two values differ.
        val maxVolume = AudioTrack.getMaxVolume()
        // Sign tests like the one below reduce a framework value to -1, 0 or 1, and that result
        // feeds decoder keys and lookup arguments, so the decoded text depends on these platform
        // results.
        val threadTime = SystemClock.currentThreadTimeMillis()
        // One-slot arrays serve as out-parameters: decodeWithKeys and decodeFromTableC write their
        // decoded String into index 0 instead of returning it.
        val sourceClassKey = arrayOfNulls<Any>(1)
        decodeWithKeys(
            charArrayOf(), charArrayOf(),
            (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1) - 1,
            charArrayOf(),
            (1 - (if (threadTime < -1L) -1 else if (threadTime == -1L) 0 else 1)).toChar(),
            sourceClassKey
        )
        // Together with sourceMethodName this names a static no-argument method that every block
        // invokes reflectively; its Long result is compared with each stamp and stored as the new
        // stamp.
        val sourceClassName = sourceClassKey[0] as String
        val pointLength = PointF.length(0.0f, 0.0f)
        val sourceMethodKey = arrayOfNulls<Any>(1)
        decodeWithKeys(
            charArrayOf(), charArrayOf(),
            (if (pointLength > 0.0f) 1 else if (pointLength == 0.0f) 0 else -1) - 1931878808,
            charArrayOf(),
            (TextUtils.indexOf("", "", 0, 0) + 55825).toChar(),
            sourceMethodKey
        )
        val sourceMethodName = sourceMethodKey[0] as String

        // Set to 29 inside the first check's try before anything later can read it. If the lookup
        // just before it throws, onCreate exits with a RuntimeException, so every later use in the
        // other checks sees 29.
        var fieldSeed: Byte = 0
        // Both the cached path and the refresh path assign this before the comparison after the
        // block reads it.
        lateinit var firstState: Array<Any?>
        // Returning from readFirst skips the refresh code after refreshFirst. That refresh code
        // runs only when refreshFirst is left early.
        run readFirst@{
            // The try decides freshness. A stamp of -1 or a stamp that is too old leaves
            // refreshFirst and falls through to recomputing. Otherwise the cached array is read
            // and readFirst returns.
            run refreshFirst@{
                try {
                    val holder = ClassTable.load(
                        View.getDefaultSize(0, 0) + 3,
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                        ExpandableListView.getPackedPositionChild(0L) + 130
                    ) as Class<*>
                    fieldSeed = 29
                    val stamp = holder.getField(
                        decodeFromTableA(fieldSeed, (tableAKey - 2).toByte(), (-tableA[55]).toByte())
                    ).getLong(null)
                    // -1 marks a stamp that has never been written, so the state has to be
                    // computed.
                    if (stamp == -1L) {
                        return@refreshFirst
                    }
                    // The cache is stale when the stamp plus 1954 is below the current source
                    // value. With stamp 1000 and current 3000, 2954 < 3000, so the state is
                    // recomputed; with current 2000, 3954 keeps the cache.
                    if (stamp + 1954L < (Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                            .invoke(null) as Long)) {
                        return@refreshFirst
                    }
                } catch (e: Exception) {
                    // Any failure while reading the stamp, including a missing class or field,
                    // becomes a plain RuntimeException without the original cause.
                    throw RuntimeException()
                }
                val holder = ClassTable.load(
                    Drawable.resolveOpacity(0, 0) + 3,
                    View.MeasureSpec.getSize(0).toChar(),
                    (ViewConfiguration.getScrollBarSize() shr 8) + 129
                ) as Class<*>
                // The field name is decoded with the same arguments the refresh path uses when it
                // stores the new array further down.
                firstState = holder.getField(
                    decodeFromTableA(tableA[3], (tableAKey + 2).toByte(), tableA[17])
                ).get(null) as Array<Any?>
                return@readFirst
            }
            // Refresh path: creates an instance of a looked-up class through its no-argument
            // constructor, passes it to a looked-up static method to get an Int, and wraps that
            // Int in a new state array.
            val instance = try {
                (ClassTable.load(
                    (ViewConfiguration.getDoubleTapTimeout() shr 16) + 36,
                    (3217 - KeyEvent.getDeadChar(0, 0)).toChar(),
                    (ViewConfiguration.getTouchSlop() shr 8) + 234
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps exceptions from the called code in InvocationTargetException.
                // Rethrowing the cause surfaces the original exception; the wrapper itself is
                // rethrown only when it has no cause.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The method name and its single parameter type are both resolved at run time; the
            // parameter class comes from a second ClassTable lookup.
            val ownerValue = try {
                val offset = TextUtils.indexOf("", "", 0, 0) + 3
                val maxVolume1 = AudioTrack.getMaxVolume()
                val holder = ClassTable.load(
                    offset,
                    ((if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1) - 1).toChar(),
                    129 - KeyEvent.keyCodeFromString("")
                ) as Class<*>
                val seedByte = tableA[17]
                holder.getMethod(
                    decodeFromTableA(30, seedByte, (seedByte.toInt() or 0x31).toByte()),
                    ClassTable.load(
                        32 - (ViewConfiguration.getKeyRepeatTimeout() shr 16),
                        (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                        132 - TextUtils.getOffsetAfter("", 0)
                    ) as Class<*>
                ).invoke(null, instance) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Slot 0 starts at 0 and slot 1 holds the returned value, so the comparison below
            // fails unless that value is 0.
            firstState = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstState[0] as IntArray)[0] = 0
            (firstState[1] as IntArray)[0] = ownerValue
            // The array is stored in the same field the cached path reads, so later onCreate calls
            // within the freshness window reuse it.
            val offset = Color.alpha(0) + 3
            val quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val stateHolder = ClassTable.load(
                offset,
                (if (quartSec > 0.0) 1 else if (quartSec == 0.0) 0 else -1).toChar(),
                (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1) + 129
            ) as Class<*>
            stateHolder.getField(decodeFromTableA(tableA[3], (tableAKey + 2).toByte(), tableA[17]))
                .set(null, firstState)
            // The stamp is read only after the array has been stored, and it is written last. A
            // failure before this point leaves the previous stamp in place.
            val now = try {
                Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Writes the stamp into the field whose name is decoded with the same arguments as the
            // one read at the top of this check.
            val groupPosition = ExpandableListView.getPackedPositionForGroup(0)
            (ClassTable.load(
                3 - (if (groupPosition < 0L) -1 else if (groupPosition == 0L) 0 else 1),
                (android.os.Process.myPid() shr 22).toChar(),
                (ViewConfiguration.getEdgeSlop() shr 16) + 129
            ) as Class<*>).getField(
                decodeFromTableA(fieldSeed, (tableAKey - 2).toByte(), (-tableA[55]).toByte())
            ).set(null, now)
        }
        // Both slots are one-element IntArrays. Slot 1 holds the stored value and slot 0 the value
        // it is checked against.
        val firstStored = (firstState[1] as IntArray)[0]
        val firstActual = (firstState[0] as IntArray)[0]
        if (firstActual != firstStored) {
            // Constructed with both values and 4096 before the failure is raised.
            MismatchReport(firstActual, firstStored, 4096)
            // The toast is never shown. For any n, (n - 1) * n is even, even after Int overflow,
            // so % 2 gives 0 and the division throws ArithmeticException; for n = 3, (2 * 3) % 2 =
            // 0.
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // Second check: the same shape as the first, but the refresh path needs an application
        // Context. When none is found, the whole check, including the comparison, is skipped.
        run checkSecond@{
            lateinit var secondState: Array<Any?>
            run readSecond@{
                run refreshSecond@{
                    try {
                        val holder = ClassTable.load(
                            36 - (ViewConfiguration.getTouchSlop() shr 8),
                            (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 164
                        ) as Class<*>
                        // The stamp field read here and the one written at the end of this check
                        // both decode their name from tableA[33], tableA[33] or 0x31, and
                        // tableA[29].
                        val seedByte = tableA[33]
                        val stamp = holder.getField(
                            decodeFromTableA(seedByte, (seedByte.toInt() or 0x31).toByte(), tableA[29])
                        ).getLong(null)
                        if (stamp == -1L) {
                            return@refreshSecond
                        }
                        // The margin here is 1940. With stamp 1000 and current 2950, 2940 < 2950,
                        // so a refresh is forced.
                        if (stamp + 1940L < (Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                                .invoke(null) as Long)) {
                            return@refreshSecond
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    // The field name matches the one used when the refresh path stores the array
                    // via the tableA[10], tableA[3], tableA[14] - 1 arguments.
                    val holder = ClassTable.load(
                        Color.argb(0, 0, 0, 0) + 36,
                        (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                        164 - (ViewConfiguration.getScrollDefaultDelay() shr 16)
                    ) as Class<*>
                    secondState = holder.getField(
                        decodeFromTableA(tableA[10], tableA[3], (tableA[14] - 1).toByte())
                    ).get(null) as Array<Any?>
                    return@readSecond
                }
                // Decodes a class name and a static no-argument method name, calls that method,
                // and takes applicationContext from its result when the result is not null.
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val classKeyStep = 1 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)
                val contextClassKey = arrayOfNulls<Any>(1)
                decodeWithKeys(
                    charArrayOf(), charArrayOf(), classKeyStep, charArrayOf(),
                    ((android.os.Process.myTid() shr 22) + 9680).toChar(), contextClassKey
                )
                val contextClass = Class.forName(contextClassKey[0] as String)
                val methodKeyStep = ViewConfiguration.getLongPressTimeout() shr 16
                val minVolume = AudioTrack.getMinVolume()
                val contextMethodKey = arrayOfNulls<Any>(1)
                decodeWithKeys(
                    charArrayOf(), charArrayOf(), methodKeyStep, charArrayOf(),
                    ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 50285).toChar(),
                    contextMethodKey
                )
                var context = contextClass.getMethod(contextMethodKey[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // A null Context returns from checkSecond, so neither the state nor the stamp is
                // written and the next onCreate tries again.
                if (context == null) {
                    return@checkSecond
                }
                // The Int comes from a static method taking Any, called with this fragment; its
                // type and method names are decoded from tableC.
                val ownerValue = try {
                    val typeNameKey = arrayOfNulls<Any>(1)
                    decodeFromTableC(tableC[25], (tableC[25].toInt() or 0x25).toByte(), tableC[25], typeNameKey)
                    val typeClass = Class.forName(typeNameKey[0] as String)
                    val methodNameKey = arrayOfNulls<Any>(1)
                    decodeFromTableC(tableC[25], (-tableC[35]).toByte(), tableC[9], methodNameKey)
                    typeClass.getMethod(methodNameKey[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The state array is produced by a looked-up static method that takes the Context
                // and the Int, instead of being built locally as in the first check.
                secondState = try {
                    (ClassTable.load(
                        TextUtils.getTrimmedLength("") + 36,
                        Color.green(0).toChar(),
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 164
                    ) as Class<*>).getMethod(
                        decodeFromTableA(30, tableA[17], (tableA[17].toInt() or 0x31).toByte()),
                        Context::class.java, Int::class.java
                    ).invoke(null, context, ownerValue) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                (ClassTable.load(
                    View.combineMeasuredStates(0, 0) + 36,
                    (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                    TextUtils.indexOf("", "", 0, 0) + 164
                ) as Class<*>).getField(
                    decodeFromTableA(tableA[10], tableA[3], (tableA[14] - 1).toByte())
                ).set(null, secondState)
                // As in the first check, the stamp is taken and stored only after the new array
                // has been written.
                val now = try {
                    Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val floatValue = TypedValue.complexToFloat(0)
                val threadTime1 = SystemClock.currentThreadTimeMillis()
                (ClassTable.load(
                    36 - (if (floatValue > 0.0f) 1 else if (floatValue == 0.0f) 0 else -1),
                    (1 - (if (threadTime1 < -1L) -1 else if (threadTime1 == -1L) 0 else 1)).toChar(),
                    164 - View.getDefaultSize(0, 0)
                ) as Class<*>).getField(
                    decodeFromTableA(tableA[33], (tableA[33].toInt() or 0x31).toByte(), tableA[29])
                ).set(null, now)
            }
            // Same slot layout as the first check: slot 1 is the stored value, slot 0 the value it
            // is checked against.
            val secondStored = (secondState[1] as IntArray)[0]
            val secondActual = (secondState[0] as IntArray)[0]
            if (secondActual != secondStored) {
                // Constructed with both values and 512.
                MismatchReport(secondActual, secondStored, 512)
                // Unboxing null with !! throws NullPointerException before the addition, so the
                // toast is never shown.
                Toast.makeText(null, secondActual + (null as Int?)!!, 1).show()
            }
        }

        // Third check: like the second, with the same Context requirement, a margin of 1947 and a
        // state array made by a (Context, Int) method.
        run checkThird@{
            lateinit var thirdState: Array<Any?>
            run readThird@{
                run refreshThird@{
                    try {
                        // The stamp field name is decoded with the fieldSeed arguments, the same
                        // ones this check uses when it writes its stamp at the end.
                        val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                        val stamp = (ClassTable.load(
                            35 - (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1),
                            (android.os.Process.myTid() shr 22).toChar(),
                            164 - Color.blue(0)
                        ) as Class<*>).getField(
                            decodeFromTableA(fieldSeed, (tableAKey - 2).toByte(), (-tableA[55]).toByte())
                        ).getLong(null)
                        if (stamp == -1L) {
                            return@refreshThird
                        }
                        if (stamp + 1947L < (Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                                .invoke(null) as Long)) {
                            return@refreshThird
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    // Reads the array from the field whose name uses 30 and tableA[17]; the
                    // refresh path stores into a field decoded with the same arguments.
                    val holder = ClassTable.load(
                        TextUtils.lastIndexOf("", '0', 0, 0) + 37,
                        Color.red(0).toChar(),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 165
                    ) as Class<*>
                    thirdState = holder.getField(
                        decodeFromTableA(30, tableA[17], (tableA[17].toInt() or 0x31).toByte())
                    ).get(null) as Array<Any?>
                    return@readThird
                }
                // The Context lookup repeats the second check with differently derived keys.
                val classKeyStep = ViewConfiguration.getScrollBarFadeDuration() shr 16
                val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                val contextClassKey = arrayOfNulls<Any>(1)
                decodeWithKeys(
                    charArrayOf(), charArrayOf(), classKeyStep, charArrayOf(),
                    ((if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1) + 9679).toChar(),
                    contextClassKey
                )
                val contextClass = Class.forName(contextClassKey[0] as String)
                val cpuTime = android.os.Process.getElapsedCpuTime()
                val methodKeyStep = 1 - (if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1)
                val contextMethodKey = arrayOfNulls<Any>(1)
                decodeWithKeys(
                    charArrayOf(), charArrayOf(), methodKeyStep, charArrayOf(),
                    ((ViewConfiguration.getPressedStateDuration() shr 16) + 50285).toChar(), contextMethodKey
                )
                var context = contextClass.getMethod(contextMethodKey[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // A null Context skips the third check entirely.
                if (context == null) {
                    return@checkThird
                }
                val ownerValue = try {
                    val typeNameKey = arrayOfNulls<Any>(1)
                    decodeFromTableC(tableC[25], (tableC[25].toInt() or 0x25).toByte(), tableC[25], typeNameKey)
                    val typeClass = Class.forName(typeNameKey[0] as String)
                    val methodNameKey = arrayOfNulls<Any>(1)
                    decodeFromTableC(tableC[25], (-tableC[35]).toByte(), tableC[9], methodNameKey)
                    typeClass.getMethod(methodNameKey[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Here the (Context, Int) method name uses the tableA[10] arguments, while the
                // field that stores the result uses the 30 and tableA[17] arguments.
                thirdState = try {
                    (ClassTable.load(
                        Color.green(0) + 36,
                        (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 164
                    ) as Class<*>).getMethod(
                        decodeFromTableA(tableA[10], tableA[3], (tableA[14] - 1).toByte()),
                        Context::class.java, Int::class.java
                    ).invoke(null, context, ownerValue) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                (ClassTable.load(
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 36,
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    Gravity.getAbsoluteGravity(0, 0) + 164
                ) as Class<*>).getField(
                    decodeFromTableA(30, tableA[17], (tableA[17].toInt() or 0x31).toByte())
                ).set(null, thirdState)
                val now = try {
                    Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassTable.load(
                    (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1) + 37,
                    (Color.rgb(0, 0, 0) + 16777216).toChar(),
                    164 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                ) as Class<*>).getField(
                    decodeFromTableA(fieldSeed, (tableAKey - 2).toByte(), (-tableA[55]).toByte())
                ).set(null, now)
            }
            val thirdStored = (thirdState[1] as IntArray)[0]
            val thirdActual = (thirdState[0] as IntArray)[0]
            if (thirdActual != thirdStored) {
                // Constructed with both values and 4.
                MismatchReport(thirdActual, thirdStored, 4)
                // Every path throws before the toast. A negative size throws
                // NegativeArraySizeException. A size of 0 fails at values[-1] in the assignment.
                // Otherwise thirdActual * lastIndex is even, so the read index is -1; for 5, 5 * 4
                // % 2 - 1 = -1.
                val values = IntArray(thirdActual)
                val lastIndex = thirdActual - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[thirdActual * lastIndex % 2 - 1], 1).show()
            }
        }

        // Fourth check: no Context step. The Int computed from this fragment is passed alone to a
        // static method taking one Int, and the freshness margin is 2042.
        lateinit var fourthState: Array<Any?>
        run readFourth@{
            run refreshFourth@{
                try {
                    val stamp = (ClassTable.load(
                        KeyEvent.getModifierMetaStateMask().toByte() + 37,
                        (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                        164 - TextUtils.indexOf("", "", 0)
                    ) as Class<*>).getField(
                        decodeFromTableA(tableA[3], (tableAKey + 2).toByte(), tableA[17])
                    ).getLong(null)
                    if (stamp == -1L) {
                        return@refreshFourth
                    }
                    // With stamp 1000 and current 3043, 3042 < 3043, so a refresh is forced.
                    if (stamp + 2042L < (Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                            .invoke(null) as Long)) {
                        return@refreshFourth
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // The cached array's field name uses tableA[17], tableA[17] or 0x1e, and
                // tableA[17]. The refresh path stores into a field decoded with the same three
                // arguments.
                val floatValue = TypedValue.complexToFloat(0)
                val holder = ClassTable.load(
                    36 - (if (floatValue > 0.0f) 1 else if (floatValue == 0.0f) 0 else -1),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                    TextUtils.indexOf("", '0', 0, 0) + 165
                ) as Class<*>
                val seedByte = tableA[17]
                fourthState = holder.getField(
                    decodeFromTableA(seedByte, (seedByte.toInt() or 0x1e).toByte(), tableA[17])
                ).get(null) as Array<Any?>
                return@readFourth
            }
            // The Int is decoded and obtained exactly as in the second, third and fifth checks.
            val ownerValue = try {
                val typeNameKey = arrayOfNulls<Any>(1)
                decodeFromTableC(tableC[25], (tableC[25].toInt() or 0x25).toByte(), tableC[25], typeNameKey)
                val typeClass = Class.forName(typeNameKey[0] as String)
                val methodNameKey = arrayOfNulls<Any>(1)
                decodeFromTableC(tableC[25], (-tableC[35]).toByte(), tableC[9], methodNameKey)
                typeClass.getMethod(methodNameKey[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Unlike the (Context, Int) methods in the checks before, this lookup declares a
            // single Int parameter.
            fourthState = try {
                val offset = TextUtils.indexOf("", "", 0, 0) + 36
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                (ClassTable.load(
                    offset,
                    (if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1).toChar(),
                    164 - View.MeasureSpec.getMode(0)
                ) as Class<*>).getMethod(
                    decodeFromTableA(tableA[10], tableA[3], (tableA[14] - 1).toByte()), Int::class.java
                ).invoke(null, ownerValue) as Array<Any?>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val offset = ImageFormat.getBitsPerPixel(0) + 37
            val red = Color.red(0).toChar()
            val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
            val stateHolder = ClassTable.load(
                offset, red,
                163 - (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1)
            ) as Class<*>
            stateHolder.getField(
                decodeFromTableA(tableA[17], (tableA[17].toInt() or 0x1e).toByte(), tableA[17])
            ).set(null, fourthState)
            // The stamp is written last, into the field read at the top of this check.
            val now = try {
                Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassTable.load(
                36 - (ViewConfiguration.getTouchSlop() shr 8),
                Color.blue(0).toChar(),
                View.MeasureSpec.getSize(0) + 164
            ) as Class<*>).getField(
                decodeFromTableA(tableA[3], (tableAKey + 2).toByte(), tableA[17])
            ).set(null, now)
        }
        val fourthStored = (fourthState[1] as IntArray)[0]
        val fourthActual = (fourthState[0] as IntArray)[0]
        if (fourthActual != fourthStored) {
            // Slot 2 is read as a String here. If the array has no third element, or it holds
            // something else, this line throws instead of the next one.
            ArrayList<Any>().add(fourthState[2] as String)
            // Unboxing null with !! throws NullPointerException, so the toast is never shown.
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        // Fifth check: the same Context step and a margin of 1947. The state comes from a
        // three-parameter method whose class and method names are decoded from tableB.
        run checkFifth@{
            lateinit var fifthState: Array<Any?>
            run readFifth@{
                run refreshFifth@{
                    try {
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val holder = ClassTable.load(
                            (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 33,
                            KeyEvent.getDeadChar(0, 0).toChar(),
                            200 - (ViewConfiguration.getMaximumFlingVelocity() shr 16)
                        ) as Class<*>
                        val seedByte = tableA[33]
                        val stamp = holder.getField(
                            decodeFromTableA(seedByte, (seedByte.toInt() or 0x31).toByte(), tableA[29])
                        ).getLong(null)
                        if (stamp == -1L) {
                            return@refreshFifth
                        }
                        if (stamp + 1947L < (Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName)
                                .invoke(null) as Long)) {
                            return@refreshFifth
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    // Here the state field name uses the fieldSeed arguments, while the stamp
                    // field uses the tableA[33] arguments, as in the second check.
                    val offset = 34 - KeyEvent.getDeadChar(0, 0)
                    val defaultSize = View.getDefaultSize(0, 0).toChar()
                    val zoomTimeout = ViewConfiguration.getZoomControlsTimeout()
                    fifthState = (ClassTable.load(
                        offset, defaultSize,
                        201 - (if (zoomTimeout < 0L) -1 else if (zoomTimeout == 0L) 0 else 1)
                    ) as Class<*>).getField(
                        decodeFromTableA(fieldSeed, (tableAKey - 2).toByte(), (-tableA[55]).toByte())
                    ).get(null) as Array<Any?>
                    return@readFifth
                }
                val fraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val classKeyStep = if (fraction > 0.0f) 1 else if (fraction == 0.0f) 0 else -1
                val contextClassKey = arrayOfNulls<Any>(1)
                decodeWithKeys(
                    charArrayOf(), charArrayOf(), classKeyStep, charArrayOf(),
                    (9680 - (ViewConfiguration.getJumpTapTimeout() shr 16)).toChar(), contextClassKey
                )
                val contextClass = Class.forName(contextClassKey[0] as String)
                val methodKeyStep = ViewConfiguration.getTouchSlop() shr 8
                val contextMethodKey = arrayOfNulls<Any>(1)
                decodeWithKeys(
                    charArrayOf(), charArrayOf(), methodKeyStep, charArrayOf(),
                    (50285 - (android.os.Process.myPid() shr 22)).toChar(), contextMethodKey
                )
                var context = contextClass.getMethod(contextMethodKey[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@checkFifth
                }
                // The Int is obtained as in the other Context-based checks.
                val ownerValue = try {
                    val typeNameKey = arrayOfNulls<Any>(1)
                    decodeFromTableC(tableC[25], (tableC[25].toInt() or 0x25).toByte(), tableC[25], typeNameKey)
                    val typeClass = Class.forName(typeNameKey[0] as String)
                    val methodNameKey = arrayOfNulls<Any>(1)
                    decodeFromTableC(tableC[25], (-tableC[35]).toByte(), tableC[9], methodNameKey)
                    typeClass.getMethod(methodNameKey[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The parameter types are a class decoded from tableC followed by two Ints; the
                // call passes the Context, the Int and 4.
                fifthState = try {
                    val target = Class.forName(
                        decodeFromTableB((-tableB[41]).toByte(), tableB[41], tableB[29].toInt())
                    )
                    val methodName = decodeFromTableB((-tableB[10]).toByte(), tableB[29], tableB[41].toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeNameKey = arrayOfNulls<Any>(1)
                    decodeFromTableC(tableC[9], tableC[25], (-tableC[32]).toByte(), typeNameKey)
                    parameterTypes[0] = Class.forName(typeNameKey[0] as String)
                    parameterTypes[1] = Int::class.java
                    parameterTypes[2] = Int::class.java
                    target.getMethod(methodName, *parameterTypes).invoke(null, context, ownerValue, 4) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Stores the new array under the same fieldSeed-based name read on the cached
                // path, then writes the stamp under the tableA[33]-based name.
                val offset = 34 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                val scrollDelay = (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar()
                val childPosition = ExpandableListView.getPackedPositionForChild(0, 0)
                (ClassTable.load(
                    offset, scrollDelay,
                    199 - (if (childPosition < 0L) -1 else if (childPosition == 0L) 0 else 1)
                ) as Class<*>).getField(
                    decodeFromTableA(fieldSeed, (tableAKey - 2).toByte(), (-tableA[55]).toByte())
                ).set(null, fifthState)
                val now = try {
                    Class.forName(sourceClassName).getDeclaredMethod(sourceMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val minVolume = AudioTrack.getMinVolume()
                (ClassTable.load(
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 34,
                    View.MeasureSpec.getMode(0).toChar(),
                    199 - MotionEvent.axisFromString("")
                ) as Class<*>).getField(
                    decodeFromTableA(tableA[33], (tableA[33].toInt() or 0x31).toByte(), tableA[29])
                ).set(null, now)
            }
            val fifthStored = (fifthState[1] as IntArray)[0]
            val fifthActual = (fifthState[0] as IntArray)[0]
            // On a mismatch, the state array is passed to two static methods, each taking one
            // Object array, and their results are collected before the RuntimeException below is
            // thrown.
            if (fifthActual != fifthStored) {
                val results = ArrayList<Any?>()
                // The spread passes fifthState as the single argument instead of expanding its
                // elements into separate arguments.
                val first = try {
                    val maxVolume1 = AudioTrack.getMaxVolume()
                    val cpuTime = android.os.Process.getElapsedCpuTime()
                    (ClassTable.load(
                        18 - (if (maxVolume1 > 0.0f) 1 else if (maxVolume1 == 0.0f) 0 else -1),
                        ((if (cpuTime < 0L) -1 else if (cpuTime == 0L) 0 else 1) - 1).toChar(),
                        1640 - (ViewConfiguration.getTouchSlop() shr 8)
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(fifthState))
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(first)
                val second = try {
                    (ClassTable.load(
                        KeyEvent.keyCodeFromString("") + 17,
                        KeyEvent.normalizeMetaState(0).toChar(),
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 1640
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(fifthState))
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(second)
                // The message is the decimal form of slot 0, for example "7".
                throw RuntimeException(fifthActual.toString())
            }
        }

        // Reached only when every check either passed or was skipped. The presenter receives the
        // fragment arguments and this view.
        super.onCreate(savedInstanceState)
        presenter =
            EmailFormPresenter(
                arguments,
                this
            )

    }

    override public fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        // Inflated without a parent, so the layout root's parameters are not resolved against
        // container; the returned view is attached by the caller.
        val contentView = inflater.inflate(R.layout.fragment_email_login_form, null)

        formContainer = contentView.findViewById(R.id.formContainer)

        // button, titleTextView and descriptionTextView are assigned here, before onStart
        // registers the click listener on button.
        button = contentView.findViewById(R.id.button)
        titleTextView = contentView.findViewById(R.id.titleTextView)
        descriptionTextView = contentView.findViewById(R.id.descriptionTextView)

        // Called last, so any view method it triggers finds formContainer and the other views
        // already bound.
        presenter.onViewCreated()

        return contentView
    }

    /**
     * The listener is set again on every start. setOnClickListener replaces any earlier listener,
     * so repeated starts do not stack clicks.
     */
    override public fun onStart() {
        super.onStart()
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks while isButtonEnabled is false are dropped without reaching the presenter.
            if (isButtonEnabled) {
                presenter.onButtonClicked()
            }
        }
    }

    /**
     * Builds the labelled container, finds the input inside it by its id tag, attaches the change
     * watcher, then adds the container. The cast throws if the tagged view is not a
     * TextInputEditText.
     */
    override fun addTextInputField(
        fieldType: com.prirero.android.models.ActivationInfo.Field.FieldType, id: kotlin.String, label: kotlin.String, placeholder: kotlin.String
    )
    {
        val container = createTextInputFieldWithLabel(fieldType, id, label, placeholder)
        val input = container.findViewWithTag<android.view.View>(id) as TextInputEditText
        addTextInputListener(input)
        formContainer.addView(container)
    }

    private fun addTextInputListener(input: TextInputEditText) {
        input.addTextChangedListener(
            object : android.text.TextWatcher {
                override fun afterTextChanged(editable: android.text.Editable) {}
                override fun beforeTextChanged(
                    text: kotlin.CharSequence, start: Int, count: Int, after: Int
                ) {}
                // Every text change, including programmatic ones, notifies the presenter; the
                // other two watcher callbacks are empty.
                override fun onTextChanged(
                    text: kotlin.CharSequence, start: Int, before: Int, count: Int
                ) {
                    presenter.onTextChanged()
                }
            })
    }

    /**
     * Spinner containers get no listener; their selection is read only on demand through
     * getValueFromViewWithTag.
     */
    override fun addSpinnerInputField(
        id: kotlin.String, values: kotlin.collections.List<com.prirero.android.models.ActivationInfo.Value>, label: kotlin.String
    ) {
        val container = createSpinnerInputField(id, values, label)
        formContainer.addView(container)
    }

    /**
     * Returns the empty string when no view carries the tag or when the view is neither a
     * TextInputEditText nor a Spinner.
     */
    override fun getValueFromViewWithTag(id: kotlin.String): kotlin.String {
        var value = ""

        val view = formContainer.findViewWithTag<android.view.View>(id)

        if (view is TextInputEditText) {
            value = view.text.toString()
        }

        // Maps the selected position to the identifier of the Value at that position in the
        // adapter registered under the same id. Position 2 returns values[2].identifier, and a
        // missing adapter yields "".
        if (view is android.widget.Spinner) {
            val spinnerAdapter =
                activationSpinnerDataAdapters[id]
            val selectedIndex = view.selectedItemPosition
            value = spinnerAdapter?.values?.get(selectedIndex)?.identifier ?: ""
        }

        return value
    }

    /**
     * Navigates to the success destination with the given bundle; the two boolean flags go to
     * showFragment unchanged.
     */
    override public fun showActivationSuccess(bundle: android.os.Bundle) {
        showFragment(
            R.id.to_fragment_email_success,
            bundle,
            true,
            false
        )
    }

    /**
     * Holds the argument keys plus the byte tables and key fields that the decoders read.
     */
    companion object {
        const val EMAIL_USER_ARG = "email_user_arg"
        const val EMAIL_ACTIVATION_RESPONSE_ARG = "email_activation_response_arg"
        /**
         * The decoders read these tables as a sequence of deltas: each entry shifts the previous
         * output byte to give the next one.
         */
        @JvmField val tableB = byteArrayOf()
        @JvmField val tableBKey: kotlin.Int = 229
        @JvmField val tableA = byteArrayOf()
        @JvmField val tableAKey: kotlin.Int = 84
        @JvmStatic private var tableC = byteArrayOf()
        @JvmField val tableCKey: kotlin.Int = 46
        /**
         * Set once in the companion init before any decoder can run; decodeWithKeys mixes all
         * three into every output character.
         */
        private var xorKeyChar: kotlin.Char = '\u0000'
        private var xorKeyLong: kotlin.Long = 0L
        private var xorKeyInt: kotlin.Int = 0

        init {
            initDecoderKeys()
        }

        private fun initDecoderKeys() {
            xorKeyChar = '\ua882'
            xorKeyLong = -5041813726654316489L
            xorKeyInt = -890787710
        }

        /**
         * Clones result and worker, then seeds slot 0 of the first clone with parts and slot 2 of
         * the second with xor. It then derives one state character per data character, using slot
         * positions that cycle through four, and writes the decoded String into key[0]. Each
         * output character is that state XORed with the data character and with values taken from
         * the three key fields.
         */
        private fun decodeWithKeys(
            data: kotlin.CharArray, worker: kotlin.CharArray, xor: kotlin.Int, result: kotlin.CharArray, parts: kotlin.Char, key: Array<Any?>
        ) {
            var block: DecoderState = DecoderState()
            var partsKey = result.clone()
            var result = worker.clone()
            partsKey[0] = (parts.code xor partsKey[0].code).toChar()
            result[2] = (result[2].code + xor).toChar()
            val n = data.size
            var output = CharArray(n)
            block.index = 0
            while (block.index < n) {
                // For index 0, mod is 2 and ofset is 3; for index 1 they are 3 and 0, so each step
                // reads one slot and overwrites the slot after it.
                val mod = (block.index + 2) % 4
                val ofset = (block.index + 3) % 4
                // The new state is (partsKey[index % 4] * 32718 + result[mod]) mod 65535, and the
                // carry into result uses partsKey[ofset] divided by 65535. With 2 and 10 the state
                // is 65446; with 3 and 10 the carry is 98164 / 65535 = 1.
                block.current = ((partsKey[block.index % 4].code * 32718 + result[mod].code) % 65535).toChar()
                result[ofset] = ((partsKey[ofset].code * 32718 + result[mod].code) / 65535).toChar()
                partsKey[ofset] = block.current
                // Each key field is XORed with the same 64-bit constant, and the Int and Char keys
                // are narrowed before joining the XOR; only the low 16 bits survive the final
                // toChar.
                output[block.index] = (partsKey[ofset].code.toLong()
                        xor data[block.index].code.toLong()
                        xor (xorKeyLong xor 0xf55e599cae7a882L)
                        xor (xorKeyInt.toLong() xor 0xf55e599cae7a882L).toInt().toLong()
                        xor (xorKeyChar.code.toLong() xor 0xf55e599cae7a882L).toInt().toChar().code.toLong()).toInt().toChar()
                block.index++
            }
            key[0] = String(output)
        }

        /**
         * Builds 34 - length bytes. The first byte is b + 65, and each next byte adds table[idx] -
         * 1, reading from index a + 4 onward. For example, length 29 gives 5 bytes and reads four
         * table entries.
         */
        private fun decodeFromTableA(length: Byte, a: Byte, b: Byte): String {
            var idx: Int = a + 4
            val len = 34 - length
            var ch = b + 65
            val table = tableA
            val tmp = ByteArray(len)
            var i = 0
            val last = len - 1
            if (table == null) {
                ch += idx - 1
                idx++
            }
            while (i != last) {
                tmp[i] = ch.toByte()
                ch += table[idx++]
                ch--
                i++
            }
            tmp[i] = ch.toByte()
            // ISO-8859-1 maps each byte to exactly one character, so the String has len
            // characters.
            return String(tmp, Charsets.ISO_8859_1)
        }

        /**
         * Builds 44 - 24 * b bytes. The first byte is 38 * a + 73, and each next byte adds
         * table[idx] - 3, where idx starts at length + 5 because it is incremented before each
         * read. For example, b = 1 gives 20 bytes from 19 table entries.
         */
        private fun decodeFromTableB(length: Byte, a: Byte, b: Int): String {
            var idx: Int = length + 4
            val len = 44 - (24 * b)
            var ch = (38 * a) + 73
            val table = tableB
            val tmp = ByteArray(len)
            var i = 0
            val last = len - 1
            if (table == null) {
                ch = idx + last - 3
            }
            while (true) {
                tmp[i] = ch.toByte()
                idx++
                if (i == last) break else ++i
                ch += table[idx]
                ch -= 3
            }
            return String(tmp, Charsets.ISO_8859_1)
        }

        /**
         * Builds 16 + 7 * a bytes. The first byte is 106 - b, and each next byte subtracts
         * table[idx] + 4, reading from index length + 4 onward. For example, a = 2 gives 30 bytes.
         * The result is written into key[0].
         */
        private fun decodeFromTableC(
            a: Byte, length: Byte, b: Byte, key: Array<Any?>
        ) {
            val len = 16 + (7 * a)
            var ptr: Int = 106
            var idx: Int = length + 4
            var ch = ptr - b
            val table = tableC
            val tmp = ByteArray(len)
            var i = 0
            val last = len - 1
            if (table == null) {
                idx++
                ch = last - ch - 4
            }
            while (true) {
                tmp[i] = ch.toByte()
                if (i == last) break else ++i
                ch -= table[idx++]
                ch -= 4
            }
            key[0] = String(tmp, Charsets.ISO_8859_1)
        }


    }

}
