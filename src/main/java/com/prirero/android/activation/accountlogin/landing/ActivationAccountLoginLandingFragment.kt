/*
 * Runs five checks in onCreate before the landing screen is built, then hands all screen logic to
 * a presenter. Each check either reuses a result array cached in a static field of a class found
 * through ClassLookup.find, or recomputes it by reflection and stores both the array and a
 * timestamp. It then compares two ints in that array. On a mismatch it throws before
 * super.onCreate is reached. After the checks, the fragment inflates its layout, wires two click
 * listeners to the presenter in onStart, and turns presenter callbacks into text updates or
 * navigation through FragmentNavigation.Navigator.
 */
package com.prirero.android.activation.accountlogin.landing

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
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
import app.ActivationAccountLoginLandingContract
import app.AccountLoginPresenter as ActivationAccountLoginLandingPresenterImpl
import com.lpl.lpleventsv2.R
import common.FragmentNavigation
import o.CamcorderProfileProvider
import o.ClassLookup
import o.DecodeState
import o.IntegrityMismatch
import com.google.android.material.button.MaterialButton
import com.prirero.android.activation.activationpage.ActivationPageFragment

/**
 * The view half of the account-login landing screen. The presenter built in onCreate calls back
 * through the ActivationView methods, and user clicks are forwarded to it from initListeners.
 */
class ActivationAccountLoginLandingFragment : ActivationPageFragment(),
    CamcorderProfileProvider.ActivationView {

    /**
     * Assigned only at the end of onCreate, so onCreateView and every listener depend on onCreate
     * having finished without throwing.
     */
    private lateinit var presenter: ActivationAccountLoginLandingContract.ActivationAccountLoginLandingPresenter

    /**
     * Bound in onCreateView; lateinit, so touching it before the view exists throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var loginManuallyTextView: TextView

    /**
     * Five checks run before super.onCreate. The second, third and fifth sit in labeled run blocks
     * so a missing Context can end just that check. The first and fourth have no such exit.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Each block either reuses a stored check result that is still fresh or recomputes and stores it;
        // if the two values of the result differ, the app fails on purpose.
        val clockClassChars = charArrayOf()
        // Drawable.resolveOpacity returns op1 when both arguments are equal, so (0, 0) gives 0 and
        // the rotation is 1.
        val clockClassRotation = Drawable.resolveOpacity(0, 0) + 1
        // Any fade duration below 65536 shifts right by 16 to 0, which leaves the offset at 230.
        val clockClassOffset = 230 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
        val complexToFloat = TypedValue.complexToFloat(0)
        // The signum-style expression maps complexToFloat(0), which is 0.0, to 0, so the length is
        // 22.
        val clockClassLength = (if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1) + 22
        val clockClassOut = arrayOfNulls<Any>(1)
        // decodeChars returns through a one-slot array; slot 0 holds the String afterwards and is
        // cast at the next line.
        decodeChars(clockClassChars, true, clockClassRotation, clockClassOffset, clockClassLength, clockClassOut)
        val clockClassName = clockClassOut[0] as String
        val clockMethodChars = charArrayOf()
        // Color.blue(0) is 0, so the rotation passed for the method name is 1.
        val clockMethodRotation = 1 - Color.blue(0)
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val clockMethodOffset = (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 233
        val clockMethodLength = (ViewConfiguration.getEdgeSlop() shr 16) + 15
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeChars(clockMethodChars, false, clockMethodRotation, clockMethodOffset, clockMethodLength, clockMethodOut)
        val clockMethodName = clockMethodOut[0] as String

        // These two keys, together with -fieldNameTable[55], name the timestamp field read by
        // checks one and three and written by check one. The fifth check uses the same arguments
        // for its result field.
        val firstNameKey: Byte = 81
        val secondNameKey: Byte = 29
        // A check is fresh only when the stored timestamp is not -1 and stamp plus the window is
        // at least the value returned by the reflected no-argument static method
        // clockClassName.clockMethodName.
        val firstFresh = try {
            val stampHolder = ClassLookup.find(3 - ExpandableListView.getPackedPositionType(0L),
                TextUtils.getOffsetAfter("", 0).toChar(), (KeyEvent.getMaxKeyCode() shr 16) + 129) as Class<*>
            val stamp = stampHolder.getField(decodeFieldName(firstNameKey.toShort(), secondNameKey.toShort(),
                (-fieldNameTable[55]).toByte())).getLong(null)
            // Example: with a stamp of 10000 and a window of 1928, the cached result is reused
            // while the method returns 11928 or less. A stamp of -1 always forces a recompute.
            stamp != -1L && stamp + 1928L >=
                (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflective failure (missing class, field or method, or a wrong cast) becomes a
            // bare RuntimeException with no cause or message.
            throw RuntimeException()
        }
        val firstResult: Array<Any?>
        // Fresh path: reads the cached Array<Any?>; index 0 and index 1 must each hold an
        // IntArray.
        if (firstFresh) {
            val holderIndex = TextUtils.indexOf("", '0', 0) + 4
            val holderKey = KeyEvent.normalizeMetaState(0).toChar()
            val friction = ViewConfiguration.getScrollFriction()
            val resultHolder = ClassLookup.find(holderIndex, holderKey,
                (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1) + 128) as Class<*>
            val table = fieldNameTable
            firstResult = resultHolder.getField(decodeFieldName(85, table[9].toShort(), table[17])).get(null) as Array<Any?>
        } else {
            // Instantiates a class from ClassLookup.find through its no-argument constructor; the
            // instance becomes the single argument of the check method below.
            val checker = try {
                (ClassLookup.find(35 - TextUtils.lastIndexOf("", '0'),
                    (KeyEvent.getDeadChar(0, 0) + 3217).toChar(),
                    234 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)) as Class<*>)
                    .getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps errors in InvocationTargetException; rethrowing the cause
                // surfaces the original exception instead.
                throw e.cause ?: e
            }
            val checkValue = try {
                val checkArgs = arrayOf<Any?>(checker)
                val checkClass = ClassLookup.find(ExpandableListView.getPackedPositionGroup(0L) + 3,
                    Color.red(0).toChar(), 129 - View.MeasureSpec.getMode(0)) as Class<*>
                val nameKey = fieldNameTable[20]
                // The name key is both the start index and, masked with 0x1e, the length key, so
                // decodeFieldName produces 34 minus (key and 0x1e) characters.
                checkClass.getMethod(decodeFieldName(nameKey.toShort(), (nameKey.toInt() and 0x1e).toShort(),
                    (fieldNameTable[53] + 1).toByte()),
                    ClassLookup.find(31 - TextUtils.indexOf("", '0', 0, 0),
                        ExpandableListView.getPackedPositionGroup(0L).toChar(),
                        132 - ExpandableListView.getPackedPositionType(0L)) as Class<*>)
                    .invoke(null, *checkArgs) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Recomputed layout: slot 0 holds 0 and slot 1 holds the check value, so the
            // comparison below passes only when the check method returned 0.
            firstResult = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstResult[0] as IntArray)[0] = 0
            (firstResult[1] as IntArray)[0] = checkValue
            val holderIndex = 2 - TextUtils.lastIndexOf("", '0', 0, 0)
            val holderKey = TextUtils.getCapsMode("", 0, 0).toChar()
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val resultHolder = ClassLookup.find(holderIndex, holderKey,
                129 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1)) as Class<*>
            val table = fieldNameTable
            // The result is stored before the timestamp, so a later fresh read never finds a
            // timestamp without a result.
            resultHolder.getField(decodeFieldName(85, table[9].toShort(), table[17])).set(null, firstResult)
            // Timestamp taken after the check completes, so the freshness window counts from the
            // end of the computation.
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassLookup.find(TextUtils.lastIndexOf("", '0', 0, 0) + 4,
                (ViewConfiguration.getScrollBarSize() shr 8).toChar(), 129 - View.MeasureSpec.getMode(0)) as Class<*>)
                .getField(decodeFieldName(firstNameKey.toShort(), secondNameKey.toShort(), (-fieldNameTable[55]).toByte()))
                .set(null, now)
        }
        // Slot 1 is the expected value and slot 0 the actual one; both are single-element
        // IntArrays.
        val firstExpected = (firstResult[1] as IntArray)[0]
        val firstActual = (firstResult[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // The constructed object is discarded; only its constructor's effects remain.
            IntegrityMismatch(firstActual, firstExpected, 4096)
            // (a - 1) * a is a product of consecutive integers, so it is even even after Int
            // overflow; % 2 yields 0 and the division throws ArithmeticException before any toast
            // is made.
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        val thirdNameKey: Byte = 62
        // The label lets return@secondCheck skip the rest of this check, including its comparison,
        // and continue with the third.
        run secondCheck@{
            val secondFresh = try {
                val stampHolder = ClassLookup.find(KeyEvent.getModifierMetaStateMask().toByte() + 37,
                    Color.green(0).toChar(), ImageFormat.getBitsPerPixel(0) + 165) as Class<*>
                val stamp = stampHolder.getField(decodeFieldName(thirdNameKey.toShort(), fieldNameTable[33].toShort(),
                    fieldNameTable[29])).getLong(null)
                // Window of 2036 for this timestamp field, which is named by thirdNameKey with
                // fieldNameTable[33] and [29] and is shared with the fifth check.
                stamp != -1L && stamp + 2036L >=
                    (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val secondResult: Array<Any?>
            if (secondFresh) {
                val holderIndex = 36 - (ViewConfiguration.getPressedStateDuration() shr 16)
                val length = PointF.length(0.0f, 0.0f)
                val resultHolder = ClassLookup.find(holderIndex,
                    (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1).toChar(),
                    -16777052 - Color.rgb(0, 0, 0)) as Class<*>
                val table = fieldNameTable
                secondResult = resultHolder.getField(decodeFieldName((-table[30]).toByte().toShort(), table[10].toShort(),
                    (table[14] - 1).toByte())).get(null) as Array<Any?>
            } else {
                val appClassOut = arrayOfNulls<Any>(1)
                // Decodes the class name used to obtain a Context, passed in reversed form (true).
                decodeChars(charArrayOf(), true, 24 - View.resolveSizeAndState(0, 0, 0),
                    TextUtils.getOffsetAfter("", 0) + 230, 26 - Gravity.getAbsoluteGravity(0, 0), appClassOut)
                val appClass = Class.forName(appClassOut[0] as String)
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val appMethodOut = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true,
                    7 - (if (elapsedRealtimeNanos < 0L) -1 else if (elapsedRealtimeNanos == 0L) 0 else 1),
                    Color.rgb(0, 0, 0) + 16777453, 18 - (ViewConfiguration.getMaximumFlingVelocity() shr 16), appMethodOut)
                // The reflected static method may return null; when it does not, the application
                // context is used instead of whatever was returned.
                var context = appClass.getMethod(appMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context the check cannot run. It ends silently, and neither result nor
                // timestamp is stored, so the next run recomputes.
                if (context == null) {
                    return@secondCheck
                }
                // Passes this fragment to a one-argument static method whose class and method
                // names come from decodeTableString; its Int result feeds the result method.
                val ownValue = try {
                    val ownArgs = arrayOf<Any?>(this)
                    val classKey = stringTable[25]
                    val classSeed = stringTable[7]
                    val classOut = arrayOfNulls<Any>(1)
                    // classKey serves as both the seed and the start key, and stringTable[7] as
                    // the length key, so the class name has 23 - 7 * stringTable[7] characters.
                    decodeTableString(classKey.toShort(), classKey, classSeed.toInt(), classOut)
                    val ownerClass = Class.forName(classOut[0] as String)
                    val methodKey = stringTable[7]
                    val methodStart = stringTable[31]
                    val methodSeed = stringTable[7]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeTableString(methodKey.toShort(), methodStart, methodSeed.toInt(), methodOut)
                    ownerClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *ownArgs) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Argument order must match the reflected signature (Context, int): the Context
                // goes in slot 0 and the fragment-derived value in slot 1.
                secondResult = try {
                    val resultArgs = arrayOfNulls<Any>(2)
                    resultArgs[1] = ownValue
                    resultArgs[0] = context
                    val resultClass = ClassLookup.find(36 - Gravity.getAbsoluteGravity(0, 0),
                        TextUtils.indexOf("", "", 0, 0).toChar(), View.combineMeasuredStates(0, 0) + 164) as Class<*>
                    val nameKey = fieldNameTable[20]
                    resultClass.getMethod(decodeFieldName(nameKey.toShort(), (nameKey.toInt() and 0x1e).toShort(),
                        (fieldNameTable[53] + 1).toByte()), Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, *resultArgs) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val resultHolder = ClassLookup.find(35 - TextUtils.indexOf("", '0', 0),
                    (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                    164 - (ViewConfiguration.getFadingEdgeLength() shr 16)) as Class<*>
                val table = fieldNameTable
                resultHolder.getField(decodeFieldName((-table[30]).toByte().toShort(), table[10].toShort(),
                    (table[14] - 1).toByte())).set(null, secondResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val holderIndex = (ViewConfiguration.getJumpTapTimeout() shr 16) + 36
                val holderKey = View.resolveSize(0, 0).toChar()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val stampHolder = ClassLookup.find(holderIndex, holderKey,
                    (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1) + 164) as Class<*>
                stampHolder.getField(decodeFieldName(thirdNameKey.toShort(), fieldNameTable[33].toShort(),
                    fieldNameTable[29])).set(null, now)
            }
            // Same slot convention as the first check: [1] expected, [0] actual.
            val secondExpected = (secondResult[1] as IntArray)[0]
            val secondActual = (secondResult[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                IntegrityMismatch(secondActual, secondExpected, 512)
                // Unboxing null with !! throws NullPointerException, so the toast is never
                // created.
                Toast.makeText(null, secondActual + (null as Int?)!!, 1).show()
            }
        }

        run thirdCheck@{
            val thirdFresh = try {
                val stampHolder = ClassLookup.find(36 - Color.blue(0), View.resolveSizeAndState(0, 0, 0).toChar(),
                    164 - (Process.myTid() shr 22)) as Class<*>
                val stamp = stampHolder.getField(decodeFieldName(firstNameKey.toShort(), secondNameKey.toShort(),
                    (-fieldNameTable[55]).toByte())).getLong(null)
                // Window of 1946 against the timestamp field shared with the first check.
                stamp != -1L && stamp + 1946L >=
                    (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdResult: Array<Any?>
            if (thirdFresh) {
                val uptimeMillis = SystemClock.uptimeMillis()
                // uptimeMillis is positive while the device runs, so the sign term is 1 and the
                // index is 36.
                val holderIndex = 37 - (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1)
                val holderKey = TextUtils.indexOf("", "", 0, 0).toChar()
                val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                val resultHolder = ClassLookup.find(holderIndex, holderKey,
                    163 - (if (packedPositionForChild < 0L) -1 else if (packedPositionForChild == 0L) 0 else 1)) as Class<*>
                val table = fieldNameTable
                val nameKey = table[20]
                thirdResult = resultHolder.getField(decodeFieldName(nameKey.toShort(), (nameKey.toInt() and 0x1e).toShort(),
                    (table[53] + 1).toByte())).get(null) as Array<Any?>
            } else {
                val appClassOut = arrayOfNulls<Any>(1)
                // -16777192 - (-16777216) evaluates to 24, the rotation for the class name.
                decodeChars(charArrayOf(), true, -16777192 - Color.rgb(0, 0, 0),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 230,
                    25 - KeyEvent.getModifierMetaStateMask().toByte(), appClassOut)
                val appClass = Class.forName(appClassOut[0] as String)
                val methodRotation = 6 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                val appMethodOut = arrayOfNulls<Any>(1)
                // A packed group position of 0 gives sign 0, so the offset is 237;
                // makeMeasureSpec(0, 0) is 0, so the length is 18.
                decodeChars(charArrayOf(), true, methodRotation,
                    237 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 18, appMethodOut)
                var context = appClass.getMethod(appMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@thirdCheck
                }
                val ownValue = try {
                    val ownArgs = arrayOf<Any?>(this)
                    val classKey = stringTable[25]
                    val classSeed = stringTable[7]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeTableString(classKey.toShort(), classKey, classSeed.toInt(), classOut)
                    val ownerClass = Class.forName(classOut[0] as String)
                    val methodKey = stringTable[7]
                    val methodStart = stringTable[31]
                    val methodSeed = stringTable[7]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeTableString(methodKey.toShort(), methodStart, methodSeed.toInt(), methodOut)
                    ownerClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *ownArgs) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Same (Context, int) call shape as the second check, but with the method name
                // built from fieldNameTable[30], [10] and [14].
                thirdResult = try {
                    val resultArgs = arrayOfNulls<Any>(2)
                    resultArgs[1] = ownValue
                    resultArgs[0] = context
                    (ClassLookup.find((Process.myPid() shr 22) + 36, (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                        164 - View.resolveSize(0, 0)) as Class<*>)
                        .getMethod(decodeFieldName((-fieldNameTable[30]).toByte().toShort(), fieldNameTable[10].toShort(),
                            (fieldNameTable[14] - 1).toByte()), Context::class.java, Int::class.javaPrimitiveType)
                        .invoke(null, *resultArgs) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val holderIndex = (ViewConfiguration.getFadingEdgeLength() shr 16) + 36
                val minVolume = AudioTrack.getMinVolume()
                val resultHolder = ClassLookup.find(holderIndex,
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                    164 - KeyEvent.getDeadChar(0, 0)) as Class<*>
                val table = fieldNameTable
                val nameKey = table[20]
                resultHolder.getField(decodeFieldName(nameKey.toShort(), (nameKey.toInt() and 0x1e).toShort(),
                    (table[53] + 1).toByte())).set(null, thirdResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // The timestamp written here uses the same field name as check one's timestamp.
                val stampIndex = 36 - TextUtils.indexOf("", "", 0, 0)
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                (ClassLookup.find(stampIndex,
                    (1 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)).toChar(),
                    (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1) + 164) as Class<*>)
                    .getField(decodeFieldName(firstNameKey.toShort(), secondNameKey.toShort(), (-fieldNameTable[55]).toByte()))
                    .set(null, now)
            }
            val thirdExpected = (thirdResult[1] as IntArray)[0]
            val thirdActual = (thirdResult[0] as IntArray)[0]
            // Trace: for n < 0, IntArray(n) throws NegativeArraySizeException; for n = 0,
            // values[-1] throws. Otherwise n * (n - 1) % 2 is 0, so the index is -1 and
            // ArrayIndexOutOfBoundsException follows.
            if (thirdActual != thirdExpected) {
                IntegrityMismatch(thirdActual, thirdExpected, 4)
                val values = IntArray(thirdActual)
                val lastIndex = thirdActual - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[thirdActual * lastIndex % 2 - 1], 1).show()
            }
        }

        // With fieldNameTable[9] and [17], this key names both the timestamp field of this check
        // and check one's result field.
        val fourthNameKey: Byte = 85
        val fourthFresh = try {
            val length = PointF.length(0.0f, 0.0f)
            val stampHolder = ClassLookup.find(36 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                KeyEvent.getModifierMetaStateMask().toByte() + 165) as Class<*>
            val stamp = stampHolder.getField(decodeFieldName(fourthNameKey.toShort(), fieldNameTable[9].toShort(),
                fieldNameTable[17])).getLong(null)
            // Window of 2025 for this check's timestamp.
            stamp != -1L && stamp + 2025L >=
                (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthResult: Array<Any?>
        if (fourthFresh) {
            val resultHolder = ClassLookup.find(36 - View.getDefaultSize(0, 0),
                Drawable.resolveOpacity(0, 0).toChar(), 164 - (ViewConfiguration.getFadingEdgeLength() shr 16)) as Class<*>
            val nameKey = fieldNameTable[17]
            // The result field name takes secondNameKey as the start and fieldNameTable[17] as
            // both length key and seed.
            fourthResult = resultHolder.getField(decodeFieldName(secondNameKey.toShort(), nameKey.toShort(), nameKey))
                .get(null) as Array<Any?>
        } else {
            val ownValue = try {
                val ownArgs = arrayOf<Any?>(this)
                val classKey = stringTable[25]
                val classSeed = stringTable[7]
                val classOut = arrayOfNulls<Any>(1)
                decodeTableString(classKey.toShort(), classKey, classSeed.toInt(), classOut)
                val ownerClass = Class.forName(classOut[0] as String)
                val methodKey = stringTable[7]
                val methodStart = stringTable[31]
                val methodSeed = stringTable[7]
                val methodOut = arrayOfNulls<Any>(1)
                decodeTableString(methodKey.toShort(), methodStart, methodSeed.toInt(), methodOut)
                ownerClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *ownArgs) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Unlike checks two and three, the result method here takes only the int value, with
            // no Context.
            fourthResult = try {
                val resultArgs = arrayOf<Any?>(ownValue)
                val elapsedRealtime = SystemClock.elapsedRealtime()
                (ClassLookup.find(37 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                    (ViewConfiguration.getTapTimeout() shr 16).toChar(), 164 - TextUtils.indexOf("", "", 0, 0)) as Class<*>)
                    .getMethod(decodeFieldName((-fieldNameTable[30]).toByte().toShort(), fieldNameTable[10].toShort(),
                        (fieldNameTable[14] - 1).toByte()), Int::class.javaPrimitiveType)
                    .invoke(null, *resultArgs) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // AndroidCharacter.getMirror returns '0' unchanged because it has no mirror; code 48
            // makes this index 36.
            val resultHolder = ClassLookup.find(84 - AndroidCharacter.getMirror('0').code,
                View.combineMeasuredStates(0, 0).toChar(), (ViewConfiguration.getKeyRepeatDelay() shr 16) + 164) as Class<*>
            val nameKey = fieldNameTable[17]
            resultHolder.getField(decodeFieldName(secondNameKey.toShort(), nameKey.toShort(), nameKey)).set(null, fourthResult)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassLookup.find((ViewConfiguration.getScrollDefaultDelay() shr 16) + 36,
                (-1 - MotionEvent.axisFromString("")).toChar(), 164 - (Process.myTid() shr 22)) as Class<*>
            val table = fieldNameTable
            stampHolder.getField(decodeFieldName(fourthNameKey.toShort(), table[9].toShort(), table[17])).set(null, now)
        }
        val fourthExpected = (fourthResult[1] as IntArray)[0]
        val fourthActual = (fourthResult[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            // A mismatch expects a third element that casts to String; a missing slot or another
            // type throws before the NullPointerException below.
            ArrayList<String>().add(fourthResult[2] as String)
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        run fifthCheck@{
            val fifthFresh = try {
                val stampHolder = ClassLookup.find(82 - AndroidCharacter.getMirror('0').code,
                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar(), Drawable.resolveOpacity(0, 0) + 200) as Class<*>
                val stamp = stampHolder.getField(decodeFieldName(thirdNameKey.toShort(), fieldNameTable[33].toShort(),
                    fieldNameTable[29])).getLong(null)
                // Window of 1935 against the timestamp field shared with the second check.
                stamp != -1L && stamp + 1935L >=
                    (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val fifthResult: Array<Any?>
            if (fifthFresh) {
                fifthResult = (ClassLookup.find(34 - TextUtils.getOffsetAfter("", 0), View.resolveSize(0, 0).toChar(),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 200) as Class<*>)
                    .getField(decodeFieldName(firstNameKey.toShort(), secondNameKey.toShort(), (-fieldNameTable[55]).toByte()))
                    .get(null) as Array<Any?>
            } else {
                val classRotation = View.combineMeasuredStates(0, 0) + 24
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val classOffset = 231 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1)
                // convertQuartSecToDecDegrees(0) is 0.0, so the length is 26.
                val quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                val classLength = (if (quartSecDegrees > 0.0) 1 else if (quartSecDegrees == 0.0) 0 else -1) + 26
                val appClassOut = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, classRotation, classOffset, classLength, appClassOut)
                val appClass = Class.forName(appClassOut[0] as String)
                // Color.argb(0, 0, 0, 0) is 0, so the method name rotates by 6.
                val methodRotation = 6 - Color.argb(0, 0, 0, 0)
                val methodOffset = 237 - View.MeasureSpec.getSize(0)
                val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                val methodLength = 19 - (if (zoomControlsTimeout < 0L) -1 else if (zoomControlsTimeout == 0L) 0 else 1)
                val appMethodOut = arrayOfNulls<Any>(1)
                decodeChars(charArrayOf(), true, methodRotation, methodOffset, methodLength, appMethodOut)
                var context = appClass.getMethod(appMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val ownValue = try {
                    val ownArgs = arrayOf<Any?>(this)
                    val classKey = stringTable[25]
                    val classSeed = stringTable[7]
                    val classOut = arrayOfNulls<Any>(1)
                    decodeTableString(classKey.toShort(), classKey, classSeed.toInt(), classOut)
                    val ownerClass = Class.forName(classOut[0] as String)
                    val methodKey = stringTable[7]
                    val methodStart = stringTable[31]
                    val methodSeed = stringTable[7]
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeTableString(methodKey.toShort(), methodStart, methodSeed.toInt(), methodOut)
                    ownerClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *ownArgs) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                fifthResult = try {
                    val resultArgs = arrayOfNulls<Any>(3)
                    // The three slots must line up with parameterTypes below: a decoded class,
                    // then int, then int, with the literal 4 as the last int.
                    resultArgs[2] = 4
                    resultArgs[1] = ownValue
                    resultArgs[0] = context
                    // Both the class and method names come from decodeLookupName, each reusing
                    // lookupNameTable[29] and -lookupNameTable[41] as keys.
                    val resultClass = Class.forName(decodeLookupName(lookupNameTable[29],
                        (-lookupNameTable[41]).toByte().toShort(), lookupNameTable[29].toInt()))
                    val resultMethodName = decodeLookupName((-lookupNameTable[41]).toByte(),
                        lookupNameTable[29].toShort(), (-lookupNameTable[41]).toByte().toInt())
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeKey = stringTable[32]
                    // 245 and 0x2f is 37, so decodeTableString starts at index 40 - 37 = 3 and
                    // reads its first table byte at 4.
                    val typeStart = (stringTableMask and 0x2f).toByte()
                    val typeSeed = stringTable[25]
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeTableString(typeKey.toShort(), typeStart, typeSeed.toInt(), typeOut)
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    resultClass.getMethod(resultMethodName, *parameterTypes).invoke(null, *resultArgs) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassLookup.find((ViewConfiguration.getFadingEdgeLength() shr 16) + 34,
                    (Process.getGidForName("") + 1).toChar(), Color.red(0) + 200) as Class<*>)
                    .getField(decodeFieldName(firstNameKey.toShort(), secondNameKey.toShort(), (-fieldNameTable[55]).toByte()))
                    .set(null, fifthResult)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampIndex = 34 - TextUtils.indexOf("", "", 0, 0)
                // getMirror('0') is '0', code 48, so the key char is 0.
                val stampKey = (48 - AndroidCharacter.getMirror('0').code).toChar()
                val friction = ViewConfiguration.getScrollFriction()
                val stampHolder = ClassLookup.find(stampIndex, stampKey,
                    201 - (if (friction > 0.0f) 1 else if (friction == 0.0f) 0 else -1)) as Class<*>
                val table = fieldNameTable
                stampHolder.getField(decodeFieldName(thirdNameKey.toShort(), table[33].toShort(), table[29])).set(null, now)
            }
            val fifthExpected = (fifthResult[1] as IntArray)[0]
            val fifthActual = (fifthResult[0] as IntArray)[0]
            // On mismatch, two static methods receive the result array and their return values are
            // collected before the throw. The list is never read afterwards.
            if (fifthActual != fifthExpected) {
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    val reportArgs = arrayOf<Any?>(fifthResult)
                    val reportIndex = MotionEvent.axisFromString("") + 18
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (ClassLookup.find(reportIndex,
                        (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1).toChar(),
                        1640 - TextUtils.getOffsetAfter("", 0)) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    val reportArgs = arrayOf<Any?>(fifthResult)
                    (ClassLookup.find(17 - ExpandableListView.getPackedPositionType(0L),
                        TextUtils.getCapsMode("", 0, 0).toChar(), TextUtils.indexOf("", "", 0) + 1640) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *reportArgs)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                // Unlike the other checks, this one fails with a RuntimeException whose message is
                // the actual value.
                throw RuntimeException(fifthActual.toString())
            }
        }

        // Reached only when every check either matched or ended early for lack of a Context.
        super.onCreate(savedInstanceState)

        // Created after super.onCreate and before any view exists, so presenter.onCreateView in
        // onCreateView always finds it set.
        presenter = ActivationAccountLoginLandingPresenterImpl(this)
    }

    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A null root means the layout's root parameters are not resolved against a parent; the
        // SuppressLint annotation above silences the matching lint warning.
        val view = inflater.inflate(R.layout.fragment_activation_account_login_landing, null)

        // titleTextView, descriptionTextView and button are not declared in this class and are
        // inherited. They must be bound here before the presenter pushes any text.
        titleTextView = view.findViewById(R.id.title)
        descriptionTextView = view.findViewById(R.id.description)
        loginManuallyTextView = view.findViewById(R.id.loginManually)
        button = view.findViewById<MaterialButton>(R.id.button) as MaterialButton

        // Called after every view field is bound, because the presenter may call
        // displayLoginManuallyText immediately.
        presenter.onCreateView()

        return view
    }

    override fun onStart() {
        super.onStart()
        // Listeners are attached on every onStart, after onCreateView, so both views already
        // exist.
        initListeners()
    }

    /**
     * Each click only forwards to the presenter, which decides the navigation.
     */
    private fun initListeners() {
        button.setOnClickListener { presenter.onButtonClicked() }
        loginManuallyTextView.setOnClickListener { presenter.onLoginManuallyClicked() }
    }

    /**
     * Presenter callback; valid only between onCreateView and view destruction, while the TextView
     * is bound.
     */
    override fun displayLoginManuallyText(text: String) {
        loginManuallyTextView.text = text
    }

    /**
     * The cast requires this fragment, through its class hierarchy, to implement
     * FragmentNavigation.Navigator; otherwise it throws ClassCastException.
     */
    override fun showActivationEmailFragment(bundle: Bundle) {
        (this as FragmentNavigation.Navigator).showFragment(R.id.to_fragment_email_login, bundle, true, false)
    }

    /**
     * Same navigation call as above, but passes no bundle.
     */
    override fun showActivationAccountLoginFragment() {
        (this as FragmentNavigation.Navigator).showFragment(R.id.to_fragment_account_login, null, true, false)

    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Only the login-manually listener is cleared here; the button keeps its click listener.
        loginManuallyTextView.setOnClickListener(null)
    }

    /**
     * Shared, static decoding state: byte tables, a char key and constants used by the three
     * decoders.
     */
    companion object {
        /**
         * Set once by initCharKey when the companion initializes; decodeChars subtracts a value
         * derived from it from every char.
         */
        private var charKey = 0
        @JvmField val lookupNameTable = byteArrayOf()
        @JvmField val lookupNameOffset = 179
        @JvmField val fieldNameTable = byteArrayOf()
        @JvmField val fieldNameOffset = 231
        private var stringTable = byteArrayOf()
        @JvmField val stringTableMask = 245

        /**
         * Runs on first access to the companion, so charKey is set before any decode call.
         */
        init {
            initCharKey()
        }

        // Shifts each char by the offset and the key, rotates the result and optionally reverses it.
        private fun decodeChars(chars: CharArray, reverse: Boolean, rotation: Int, offset: Int, length: Int,
                                out: Array<Any?>) {
            // DecodeState carries the loop index, current char and shift between steps.
            val state = DecodeState()
            var result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = chars[state.index]
                // Each output char is the input char plus offset, then reduced by (charKey xor
                // constant) truncated to Int. Results wrap within the 16-bit char range.
                result[state.index] = (state.current.code + offset).toChar()
                result[state.index] =
                    (result[state.index].code - (charKey.toLong() xor 0x3049bbf7c1cd9473L).toInt()).toChar()
                state.index++
            }
            // Left rotation by rotation positions: for "abcde" with rotation 2, the tail copy
            // yields "cde" and the head copy appends "ab", giving "cdeab". rotation must not
            // exceed length.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(result, 0, copy, 0, length)
                System.arraycopy(copy, 0, result, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, result, 0, length - state.shift)
            }
            // Reversal happens after rotation, so the two steps are applied in a fixed order.
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = result[length - state.index - 1]
                    state.index++
                }
                result = reversed
            }
            // The only output is slot 0 of out; the caller reads it back.
            out[0] = String(result)
        }

        // Builds a name from running sums over the field name table.
        private fun decodeFieldName(start: Short, lengthKey: Short, seed: Byte): String {
            // The index is incremented before each table read, so the first byte read is at start
            // + 5. The first output byte is seed + 65 with no table contribution.
            var index = start + 4
            var value = seed + 65
            val table = fieldNameTable
            // Example: a lengthKey of 29 gives 5 bytes; anything above 34 makes the array size
            // negative and throws NegativeArraySizeException.
            val length = 34 - lengthKey
            val bytes = ByteArray(length)
            val last = length - 1
            var position: Int
            if (table == null) {
                position = -1
                value = value + last - 1
            } else {
                position = -1
            }
            // Each step writes the current value and stops after writing position last. Otherwise
            // it adds the next signed table byte minus 1.
            while (true) {
                position++
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    // ISO_8859_1 maps each byte to exactly one char, so the string length equals
                    // the byte count.
                    return String(bytes, Charsets.ISO_8859_1)
                }
                value = value + table[index] - 1
            }
        }

        // Builds a name from running differences over the lookup name table.
        private fun decodeLookupName(lengthKey: Byte, startKey: Short, seed: Int): String {
            // Start index and seed are linear in their keys: startKey 1 starts at 3, and seed 1
            // gives a first byte of 73.
            var index = 46 - startKey * 43
            var value = 111 - seed * 38
            // lengthKey 0 gives 44 bytes and 1 gives 20; 2 or more makes the size negative and
            // throws.
            val length = 44 - lengthKey * 24
            val table = lookupNameTable
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                position = -1
                value = value + -index - 3
            }
            while (true) {
                position++
                index++
                bytes[position] = value.toByte()
                if (position == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                // Running difference: each next byte is the previous one minus the signed table
                // byte minus 3.
                value = value + -table[index] - 3
            }
        }

        @JvmStatic
        internal fun initCharKey() {
            charKey = -1043491600
        }

        // Builds a string from running sums over the string table and stores it in out[0].
        private fun decodeTableString(seed: Short, startKey: Byte, lengthKey: Int, out: Array<Any?>) {
            // The first output byte is 106 - seed; later bytes add the table byte at the
            // incremented index, minus 4.
            var value = 106 - seed
            // Example: lengthKey 2 gives 9 bytes and 3 gives 2; 4 or more gives a negative size
            // and throws.
            val length = 23 - lengthKey * 7
            var index = 40 - startKey
            val table = stringTable
            val bytes = ByteArray(length)
            var position: Int
            if (table == null) {
                value = value + length - 4
                position = 0
            } else {
                position = 0
            }
            // The byte is written before the position advances, so the string is complete once the
            // position equals the length, and no trailing table read occurs.
            while (true) {
                bytes[position] = value.toByte()
                position++
                index++
                if (position == length) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                value = value + table[index] - 4
            }
        }
    }

}
