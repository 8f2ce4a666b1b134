/*
 * Shows the third-party login step of activation: a form of text and spinner fields, a policy area
 * and an HTML notices block, driven by ActivationThirdPartyLoginPresenter through the
 * WeightFunction.ActivationView callbacks. Before any normal setup, onCreate runs five integrity
 * checks that reach classes through ClassResolver and reflection, rebuilding member names with the
 * companion's string decoders. Each check reuses a recently stored result or computes and stores a
 * new one, then throws when that result's two values differ. Only after the checks does onCreate
 * call super and build the presenter, which onCreateView starts once the views are bound. The
 * presenter then reads field values and posts errors through tag lookups, and ends the page by
 * navigating to SyncFragment with the activation code.
 */
package com.prirero.android.activation.thirdpartylogin

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.AndroidCharacter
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
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.models.ActivationInfo
import androidx.navigation.NavOptions
import common.ErrorDialogs
import o.ActivationThirdPartyLoginContract
import o.ActivationThirdPartyLoginPresenter
import o.ClassResolver
import o.DecoderState as CharCursor
import o.IntegrityMismatch as CheckMismatch
import o.WeightFunction

/**
 * Page of the activation flow that implements the view contract; its view fields are lateinit and
 * set in onCreateView, so any view method reached before that would hit an uninitialized property.
 */
class ActivationThirdPartyLoginFragment : ActivationPageFragment(), WeightFunction.ActivationView {

    /**
     * Assigned at the very end of onCreate, after the integrity checks; onCreateView calls start
     * on it, which works because onCreate always runs before onCreateView in the fragment
     * lifecycle.
     */
    private lateinit var presenter: ActivationThirdPartyLoginContract.Presenter

    /**
     * Holds the dynamically added input fields; getValueFromViewWithTag and both error methods
     * search it by tag, so lookups only find fields added here.
     */
    private lateinit var formContainer: LinearLayout
    /**
     * Receives the single policy view built from the legal requirements list in
     * addPrireRoPolicies.
     */
    private lateinit var prireRoPolicyContainer: LinearLayout
    /**
     * Stays as laid out until showNoticesHtml makes it visible and fills it with parsed HTML.
     */
    private lateinit var noticesHtml: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        // One-slot out array: decodeWithSeed writes its decoded string into index 0 instead of
        // returning it, and the cast below reads it back.
        val clockClassOut = arrayOfNulls<Any>(1)
        decodeWithSeed(
            -169206111 - Color.blue(0),
            (ViewConfiguration.getKeyRepeatDelay() shr 16) + 260357136,
            (-1 - ImageFormat.getBitsPerPixel(0)).toByte(),
            TextUtils.indexOf("", '0', 0, 0) - 3,
            (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1).toShort(),
            clockClassOut,
        )
        // Class whose no-argument static method returns the Long clock value that every check
        // below uses to age its stored result.
        val clockClassName = clockClassOut[0] as String
        val clockMethodOut = arrayOfNulls<Any>(1)
        decodeWithSeed(
            (ViewConfiguration.getMaximumFlingVelocity() shr 16) - 169206090,
            TextUtils.getOffsetAfter("", 0) + 260357140,
            TextUtils.indexOf("", "").toByte(),
            -11 - View.getDefaultSize(0, 0),
            (ViewConfiguration.getEdgeSlop() shr 16).toShort(),
            clockMethodOut,
        )
        // Method paired with clockClassName; each freshness test and each new stamp calls it
        // reflectively with a null receiver.
        val clockMethodName = clockMethodOut[0] as String

        // Integrity checks: each one reuses a recently cached pair of values or computes and caches
        // a fresh pair, then reacts when both values of the pair differ.
        val firstCached = try {
            // A stored stamp of -1 means no result has been kept yet; otherwise the stored pair is
            // reused while the stamp plus 1859 is still at or above the current clock value, so a
            // stamp of 10000 stays valid until the clock passes 11859.
            val stamp = (ClassResolver.resolve(
                3 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                (android.os.Process.getElapsedCpuTime().compareTo(0L) - 1).toChar(),
                129 - View.getDefaultSize(0, 0),
            ) as Class<*>).getField(
                decryptFromTableA((-stringTableA[55]).toByte(), stringTableA[40].toShort(), stringTableA[6].toInt()),
            ).getLong(null)
            stamp != -1L &&
                stamp + 1859L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflection failure here, such as a missing field or method, becomes a bare
            // RuntimeException without a cause, so onCreate stops before super.onCreate is
            // reached.
            throw RuntimeException()
        }
        // The reused branch only reads the stored pair; the other branch computes a new pair,
        // stores it and then stamps it, so a later creation inside the window skips the
        // computation.
        val firstState: Array<Any?> = if (firstCached) {
            val holder = ClassResolver.resolve(
                TextUtils.indexOf("", '0') + 4,
                ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                View.resolveSizeAndState(0, 0, 0) + 129,
            ) as Class<*>
            // Reads the pair kept in a static field of the resolved class; the new-pair branch
            // below writes the same field name.
            holder.getField(
                decryptFromTableA(stringTableA[17], stringTableA[57].toShort(), stringTableA[17].toInt()),
            ).get(null) as Array<Any?>
        } else {
            // Creates an instance of a resolved class through its no-argument constructor; on
            // failure the cause is rethrown rather than the reflective wrapper, and the wrapper
            // itself only when it has no cause.
            val instance = try {
                (ClassResolver.resolve(
                    36 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    (3218 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toChar(),
                    KeyEvent.keyCodeFromString("") + 234,
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Passes that instance to a static method whose Int result becomes the expected value
            // of the pair.
            val checksum = try {
                val holder = ClassResolver.resolve(
                    3 - View.getDefaultSize(0, 0),
                    (1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toChar(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 129,
                ) as Class<*>
                // Start key and length key for decryptFromTableA, which rebuilds the static
                // method's name from the table; the third argument sets where in the table the
                // steps begin.
                val nameStart = (stringTableA[53] + 1).toByte()
                val nameLength = stringTableA[17]
                holder.getMethod(
                    decryptFromTableA(nameStart, nameLength.toShort(), (nameLength.toInt() or 0x56).toByte().toInt()),
                    ClassResolver.resolve(
                        32 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        KeyEvent.getDeadChar(0, 0).toChar(),
                        132 - Color.argb(0, 0, 0, 0),
                    ) as Class<*>,
                ).invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Pair layout shared by every check: index 0 holds the actual value and index 1 the
            // expected one, each wrapped in a one-element IntArray. Here the actual value is fixed
            // at 0, so this check fails exactly when the checksum is non-zero.
            val computed = arrayOf<Any?>(IntArray(1), IntArray(1))
            (computed[0] as IntArray)[0] = 0
            (computed[1] as IntArray)[0] = checksum
            // The sign of the scroll friction, mapped to -1, 0 or 1, forms part of the resolver's
            // second argument.
            val scrollFriction = ViewConfiguration.getScrollFriction()
            val stateHolder = ClassResolver.resolve(
                TextUtils.getCapsMode("", 0, 0) + 3,
                (1 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1)).toChar(),
                SystemClock.uptimeMillis().compareTo(0L) + 128,
            ) as Class<*>
            // Stores the new pair under the same field name the reused branch reads, so both
            // branches agree on where the result lives.
            stateHolder.getField(
                decryptFromTableA(stringTableA[17], stringTableA[57].toShort(), stringTableA[17].toInt()),
            ).set(null, computed)
            // Clock value taken after the pair is stored; if this call fails, the pair stays
            // stored but the old stamp remains, and the next creation recomputes.
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(
                4 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                View.MeasureSpec.getSize(0).toChar(),
                ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 128,
            ) as Class<*>
            // Writes the stamp that the freshness test above reads; the next creation reuses the
            // pair only if this write succeeds.
            stampHolder.getField(
                decryptFromTableA((-stringTableA[55]).toByte(), stringTableA[40].toShort(), stringTableA[6].toInt()),
            ).set(null, now)
            computed
        }
        // Both values come from whichever pair was chosen, so a stored mismatching pair keeps
        // failing on each creation until its stamp leaves the window.
        val firstExpected = (firstState[1] as IntArray)[0]
        val firstActual = (firstState[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // Builds a CheckMismatch from the actual value, the expected value and the code 4096;
            // the object is not stored.
            CheckMismatch(firstActual, firstExpected, 4096)
            // The Toast is never built: the divisor (firstActual - 1) * firstActual % 2 is a
            // product of two consecutive integers taken mod 2, which is 0 even after Int overflow,
            // so the division throws ArithmeticException. For firstActual = 5 the divisor is 4 * 5
            // % 2 = 0.
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // Labeled block so that a missing application context can leave this check with
        // return@secondCheck and go on to the next one instead of failing.
        run secondCheck@{
            // Same freshness rule as the first check, with a window of 1948 and a stamp field
            // whose name is built from different table arguments.
            val secondCached = try {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val holder = ClassResolver.resolve(
                    (ViewConfiguration.getFadingEdgeLength() shr 16) + 36,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1) + 163,
                ) as Class<*>
                val nameStart = stringTableA[29]
                val nameLength = (-stringTableA[35]).toByte()
                val stamp = holder.getField(
                    decryptFromTableA(nameStart, nameLength.toShort(), (nameLength.toInt() or 7).toByte().toInt()),
                ).getLong(null)
                stamp != -1L &&
                    stamp + 1948L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // The reused pair is read from the class resolved here; the new-pair branch writes the
            // same field name built from stringTableKey.
            val secondState: Array<Any?> = if (secondCached) {
                val holder = ClassResolver.resolve(
                    37 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                    ExpandableListView.getPackedPositionGroup(0L).toChar(),
                    164 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                ) as Class<*>
                holder.getField(
                    decryptFromTableA(
                        (stringTableKey and 0x3d).toByte(),
                        24.toShort(),
                        (stringTableKey and 0x17f).toByte().toInt(),
                    ),
                ).get(null) as Array<Any?>
            } else {
                // Decodes the class and static method used to obtain a Context; a null result
                // skips this check with no comparison.
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeWithSeed(
                    -169206075 - SystemClock.elapsedRealtimeNanos().compareTo(0L),
                    (ViewConfiguration.getTouchSlop() shr 8) + 260357136,
                    View.combineMeasuredStates(0, 0).toByte(),
                    SystemClock.elapsedRealtimeNanos().compareTo(0L) - 1,
                    (-1 - ImageFormat.getBitsPerPixel(0)).toShort(),
                    contextClassOut,
                )
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeWithSeed(
                    Color.blue(0) - 169206051,
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 260357138,
                    (KeyEvent.getMaxKeyCode() shr 16).toByte(),
                    40 - AndroidCharacter.getMirror('0').code,
                    (KeyEvent.getMaxKeyCode() shr 16).toShort(),
                    contextMethodOut,
                )
                // Only the application context is passed on; if the static call returns null, or
                // its applicationContext is null, the block returns early.
                val context = (contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?)
                    ?.applicationContext ?: return@secondCheck
                // Hands this fragment to a static helper whose Int result feeds the computation;
                // the helper's class and method names come from decodeWithTableC.
                val fragmentCode = try {
                    val helperClassOut = arrayOfNulls<Any>(1)
                    decodeWithTableC(tableC[7].toShort(), tableC[32], zeroIndex.toByte(), helperClassOut)
                    val helperClass = Class.forName(helperClassOut[0] as String)
                    val helperMethodOut = arrayOfNulls<Any>(1)
                    decodeWithTableC(tableC[7].toShort(), (zeroIndex or 8).toByte(), tableC[31], helperMethodOut)
                    helperClass.getMethod(helperMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Unlike the first check, this static method returns the whole pair itself,
                // computed from the application context and the fragment code.
                val computed = try {
                    val holder = ClassResolver.resolve(
                        35 - MotionEvent.axisFromString(""),
                        (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                        TextUtils.getOffsetAfter("", 0) + 164,
                    ) as Class<*>
                    val nameStart = (stringTableA[53] + 1).toByte()
                    val nameLength = stringTableA[17]
                    holder.getMethod(
                        decryptFromTableA(nameStart, nameLength.toShort(), (nameLength.toInt() or 0x56).toByte().toInt()),
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                    ).invoke(null, context, fragmentCode) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Store first, then stamp, in the same order as the first check, so a failed clock
                // read leaves the previous stamp in place.
                val stateHolder = ClassResolver.resolve(
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 36,
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                    -16777052 - Color.rgb(0, 0, 0),
                ) as Class<*>
                stateHolder.getField(
                    decryptFromTableA(
                        (stringTableKey and 0x3d).toByte(),
                        24.toShort(),
                        (stringTableKey and 0x17f).toByte().toInt(),
                    ),
                ).set(null, computed)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve(
                    36 - TextUtils.indexOf("", "", 0),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                    TextUtils.indexOf("", "") + 164,
                ) as Class<*>
                // Same name arguments as the freshness test at the top of this block, so the stamp
                // written here is the one read there.
                val nameStart = stringTableA[29]
                val nameLength = (-stringTableA[35]).toByte()
                stampHolder.getField(
                    decryptFromTableA(nameStart, nameLength.toShort(), (nameLength.toInt() or 7).toByte().toInt()),
                ).set(null, now)
                computed
            }
            val secondExpected = (secondState[1] as IntArray)[0]
            val secondActual = (secondState[0] as IntArray)[0]
            // A mismatch records a CheckMismatch with code 512 and then fails on the next line.
            if (secondActual != secondExpected) {
                CheckMismatch(secondActual, secondExpected, 512)
                // The !! on a null Int throws NullPointerException before the addition, so the
                // Toast is never built.
                Toast.makeText(null, secondActual + (null as Int?)!!, 1).show()
            }
        }

        // Labeled like the second check so a null context skips it; its freshness window is 2048.
        run thirdCheck@{
            val thirdCached = try {
                val stamp = (ClassResolver.resolve(
                    36 - (ViewConfiguration.getEdgeSlop() shr 16),
                    (1 - SystemClock.elapsedRealtime().compareTo(0L)).toChar(),
                    163 - TextUtils.indexOf("", '0', 0, 0),
                ) as Class<*>).getField(
                    decryptFromTableA((-stringTableA[55]).toByte(), stringTableA[40].toShort(), stringTableA[6].toInt()),
                ).getLong(null)
                // The stamp field name is built from the same table arguments as the first check's
                // stamp.
                stamp != -1L &&
                    stamp + 2048L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdState: Array<Any?> = if (thirdCached) {
                val holder = ClassResolver.resolve(
                    36 - TextUtils.getOffsetAfter("", 0),
                    View.combineMeasuredStates(0, 0).toChar(),
                    164 - (ViewConfiguration.getPressedStateDuration() shr 16),
                ) as Class<*>
                val nameStart = (stringTableA[53] + 1).toByte()
                val nameLength = stringTableA[17]
                holder.getField(
                    decryptFromTableA(nameStart, nameLength.toShort(), (nameLength.toInt() or 0x56).toByte().toInt()),
                ).get(null) as Array<Any?>
            } else {
                // Obtains the application context the same way as the second check; a null result
                // leaves this block without comparing.
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeWithSeed(
                    View.resolveSizeAndState(0, 0, 0) - 169206076,
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 260357136,
                    (1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toByte(),
                    SystemClock.uptimeMillis().compareTo(0L) - 1,
                    TextUtils.indexOf("", "", 0, 0).toShort(),
                    contextClassOut,
                )
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeWithSeed(
                    -169206051 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    260357138 - TextUtils.getTrimmedLength(""),
                    View.MeasureSpec.makeMeasureSpec(0, 0).toByte(),
                    ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) - 7,
                    (ViewConfiguration.getTouchSlop() shr 8).toShort(),
                    contextMethodOut,
                )
                val context = (contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?)
                    ?.applicationContext ?: return@thirdCheck
                val fragmentCode = try {
                    val helperClassOut = arrayOfNulls<Any>(1)
                    decodeWithTableC(tableC[7].toShort(), tableC[32], zeroIndex.toByte(), helperClassOut)
                    val helperClass = Class.forName(helperClassOut[0] as String)
                    val helperMethodOut = arrayOfNulls<Any>(1)
                    decodeWithTableC(tableC[7].toShort(), (zeroIndex or 8).toByte(), tableC[31], helperMethodOut)
                    helperClass.getMethod(helperMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Same shape as the second check's computation: a static method taking the
                // application context and the fragment code returns the pair.
                val computed = try {
                    (ClassResolver.resolve(
                        36 - TextUtils.getOffsetAfter("", 0),
                        ExpandableListView.getPackedPositionType(0L).toChar(),
                        164 - Color.red(0),
                    ) as Class<*>).getMethod(
                        decryptFromTableA(
                            (stringTableKey and 0x3d).toByte(),
                            24.toShort(),
                            (stringTableKey and 0x17f).toByte().toInt(),
                        ),
                        Context::class.java,
                        Int::class.javaPrimitiveType,
                    ).invoke(null, context, fragmentCode) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stores the pair under the field name that the reused branch of this check reads.
                val stateHolder = ClassResolver.resolve(
                    Color.rgb(0, 0, 0) + 16777252,
                    (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                    164 - View.MeasureSpec.getMode(0),
                ) as Class<*>
                val nameStart = (stringTableA[53] + 1).toByte()
                val nameLength = stringTableA[17]
                stateHolder.getField(
                    decryptFromTableA(nameStart, nameLength.toShort(), (nameLength.toInt() or 0x56).toByte().toInt()),
                ).set(null, computed)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ClassResolver.resolve(
                    (android.os.Process.myTid() shr 22) + 36,
                    (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1).toChar(),
                    164 - Color.green(0),
                ) as Class<*>
                stampHolder.getField(
                    decryptFromTableA((-stringTableA[55]).toByte(), stringTableA[40].toShort(), stringTableA[6].toInt()),
                ).set(null, now)
                computed
            }
            val thirdExpected = (thirdState[1] as IntArray)[0]
            val thirdActual = (thirdState[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                CheckMismatch(thirdActual, thirdExpected, 4)
                // Allocates thirdActual ints and sets the last one; the read index thirdActual *
                // last % 2 - 1 is always -1 because the product of consecutive integers is even,
                // so for thirdActual = 3 it is 3 * 2 % 2 - 1 = -1 and the read throws
                // ArrayIndexOutOfBoundsException. A thirdActual of 0 throws earlier at the store,
                // and a negative one at the allocation.
                val values = IntArray(thirdActual)
                val last = thirdActual - 1
                values[last] = 1
                Toast.makeText(null, values[thirdActual * last % 2 - 1], 1).show()
            }
        }

        // Fourth check, with a window of 1982; it needs no context, so it cannot be skipped.
        val fourthCached = try {
            val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
            val stamp = (ClassResolver.resolve(
                (ViewConfiguration.getLongPressTimeout() shr 16) + 36,
                (if (complexToFraction > 0f) 1 else if (complexToFraction == 0f) 0 else -1).toChar(),
                163 - TextUtils.lastIndexOf("", '0'),
            ) as Class<*>).getField(
                decryptFromTableA(stringTableA[17], stringTableA[57].toShort(), stringTableA[17].toInt()),
            ).getLong(null)
            stamp != -1L &&
                stamp + 1982L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthState: Array<Any?> = if (fourthCached) {
            val holder = ClassResolver.resolve(
                36 - (android.os.Process.myPid() shr 22),
                (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                164 - (ViewConfiguration.getJumpTapTimeout() shr 16),
            ) as Class<*>
            // The field name's length key is nameStart ORed with 0x1e and the table start is fixed
            // at 56; the store in the new-pair branch uses the same arguments.
            val nameStart = stringTableA[17]
            holder.getField(
                decryptFromTableA(nameStart, (nameStart.toInt() or 0x1e).toByte().toShort(), 56),
            ).get(null) as Array<Any?>
        } else {
            // Only the fragment code is needed here; the computation takes it as its single int
            // argument.
            val fragmentCode = try {
                val helperClassOut = arrayOfNulls<Any>(1)
                decodeWithTableC(tableC[7].toShort(), tableC[32], zeroIndex.toByte(), helperClassOut)
                val helperClass = Class.forName(helperClassOut[0] as String)
                val helperMethodOut = arrayOfNulls<Any>(1)
                decodeWithTableC(tableC[7].toShort(), (zeroIndex or 8).toByte(), tableC[31], helperMethodOut)
                helperClass.getMethod(helperMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val computed = try {
                (ClassResolver.resolve(
                    KeyEvent.getDeadChar(0, 0) + 36,
                    View.resolveSize(0, 0).toChar(),
                    (android.os.Process.myPid() shr 22) + 164,
                ) as Class<*>).getMethod(
                    decryptFromTableA(
                        (stringTableKey and 0x3d).toByte(),
                        24.toShort(),
                        (stringTableKey and 0x17f).toByte().toInt(),
                    ),
                    Int::class.javaPrimitiveType,
                ).invoke(null, fragmentCode) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val stateHolder = ClassResolver.resolve(
                35 - ExpandableListView.getPackedPositionChild(0L),
                (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                163 - TextUtils.lastIndexOf("", '0'),
            ) as Class<*>
            val nameStart = stringTableA[17]
            stateHolder.getField(
                decryptFromTableA(nameStart, (nameStart.toInt() or 0x1e).toByte().toShort(), 56),
            ).set(null, computed)
            val now = try {
                Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ClassResolver.resolve(
                SystemClock.elapsedRealtime().compareTo(0L) + 35,
                (AndroidCharacter.getMirror('0').code - 48).toChar(),
                164 - TextUtils.indexOf("", ""),
            ) as Class<*>
            stampHolder.getField(
                decryptFromTableA(stringTableA[17], stringTableA[57].toShort(), stringTableA[17].toInt()),
            ).set(null, now)
            computed
        }
        val fourthExpected = (fourthState[1] as IntArray)[0]
        val fourthActual = (fourthState[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            // This pair carries a third element, a nullable String, which is added to a throwaway
            // list before the failure.
            ArrayList<String?>().add(fourthState[2] as String?)
            // Throws NullPointerException from the !! on a null Int before the Toast is built.
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        // Fifth check, with a window of 1958; like the second and third it is skipped when no
        // context is available.
        run fifthCheck@{
            val fifthCached = try {
                val holder = ClassResolver.resolve(
                    Drawable.resolveOpacity(0, 0) + 34,
                    (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                    Color.argb(0, 0, 0, 0) + 200,
                ) as Class<*>
                val nameStart = stringTableA[29]
                val nameLength = (-stringTableA[35]).toByte()
                val stamp = holder.getField(
                    decryptFromTableA(nameStart, nameLength.toShort(), (nameLength.toInt() or 7).toByte().toInt()),
                ).getLong(null)
                stamp != -1L &&
                    stamp + 1958L >= (Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val fifthState: Array<Any?> = if (fifthCached) {
                val length = PointF.length(0.0f, 0.0f)
                val holder = ClassResolver.resolve(
                    SystemClock.elapsedRealtime().compareTo(0L) + 33,
                    (ViewConfiguration.getDoubleTapTimeout() shr 16).toChar(),
                    (if (length > 0f) 1 else if (length == 0f) 0 else -1) + 200,
                ) as Class<*>
                holder.getField(
                    decryptFromTableA((-stringTableA[55]).toByte(), stringTableA[40].toShort(), stringTableA[6].toInt()),
                ).get(null) as Array<Any?>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decodeWithSeed(
                    ((android.os.Process.getThreadPriority(0) + 20) shr 6) - 169206076,
                    Color.green(0) + 260357136,
                    (-1 - TextUtils.indexOf("", '0', 0)).toByte(),
                    View.MeasureSpec.getSize(0),
                    (KeyEvent.getModifierMetaStateMask().toByte() + 1).toShort(),
                    contextClassOut,
                )
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decodeWithSeed(
                    -169206051 - KeyEvent.getDeadChar(0, 0),
                    Gravity.getAbsoluteGravity(0, 0) + 260357138,
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toByte(),
                    -7 - SystemClock.currentThreadTimeMillis().compareTo(-1L),
                    (-1 - android.os.Process.getGidForName("")).toShort(),
                    contextMethodOut,
                )
                val context = (contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?)
                    ?.applicationContext ?: return@fifthCheck
                val fragmentCode = try {
                    val helperClassOut = arrayOfNulls<Any>(1)
                    decodeWithTableC(tableC[7].toShort(), tableC[32], zeroIndex.toByte(), helperClassOut)
                    val helperClass = Class.forName(helperClassOut[0] as String)
                    val helperMethodOut = arrayOfNulls<Any>(1)
                    decodeWithTableC(tableC[7].toShort(), (zeroIndex or 8).toByte(), tableC[31], helperMethodOut)
                    helperClass.getMethod(helperMethodOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Class and method names come from decryptFromTableB and the first parameter type
                // from decodeWithTableC; the method takes that type, the fragment code and a fixed
                // 4, and returns the pair.
                val computed = try {
                    val loaderKey = (stringTableB[14] - 1).toByte()
                    val loaderClass = Class.forName(decryptFromTableB(loaderKey.toShort(), loaderKey.toInt(), stringTableB[14]))
                    val methodKey = stringTableB[14]
                    val loaderMethodName = decryptFromTableB(methodKey.toShort(), methodKey.toInt(), (methodKey - 1).toByte())
                    val paramKey = zeroIndex.toByte()
                    val paramTypeOut = arrayOfNulls<Any>(1)
                    decodeWithTableC(paramKey.toShort(), paramKey, (paramKey.toInt() or 0x25).toByte(), paramTypeOut)
                    loaderClass.getMethod(
                        loaderMethodName,
                        Class.forName(paramTypeOut[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                    ).invoke(null, context, fragmentCode, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val length = PointF.length(0.0f, 0.0f)
                val stateHolder = ClassResolver.resolve(
                    TextUtils.indexOf("", '0', 0) + 35,
                    (if (length > 0f) 1 else if (length == 0f) 0 else -1).toChar(),
                    View.MeasureSpec.getMode(0) + 200,
                ) as Class<*>
                stateHolder.getField(
                    decryptFromTableA((-stringTableA[55]).toByte(), stringTableA[40].toShort(), stringTableA[6].toInt()),
                ).set(null, computed)
                val now = try {
                    Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // The sign of the maximum AudioTrack volume, mapped to -1, 0 or 1, forms part of
                // the resolver's first argument.
                val maxVolume = AudioTrack.getMaxVolume()
                val stampHolder = ClassResolver.resolve(
                    (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1) + 33,
                    View.MeasureSpec.getSize(0).toChar(),
                    200 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                ) as Class<*>
                val nameStart = stringTableA[29]
                val nameLength = (-stringTableA[35]).toByte()
                stampHolder.getField(
                    decryptFromTableA(nameStart, nameLength.toShort(), (nameLength.toInt() or 7).toByte().toInt()),
                ).set(null, now)
                computed
            }
            val fifthExpected = (fifthState[1] as IntArray)[0]
            val fifthActual = (fifthState[0] as IntArray)[0]
            // On mismatch, the pair is passed to two static methods of resolved classes, their
            // results are collected, and a RuntimeException whose message is the actual value ends
            // onCreate.
            if (fifthActual != fifthExpected) {
                val results = ArrayList<Any?>()
                val first = try {
                    val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                    (ClassResolver.resolve(
                        17 - (if (complexToFraction > 0f) 1 else if (complexToFraction == 0f) 0 else -1),
                        (1 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toChar(),
                        MotionEvent.axisFromString("") + 1641,
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(fifthState))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(first)
                val second = try {
                    (ClassResolver.resolve(
                        17 - (ViewConfiguration.getScrollBarSize() shr 8),
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                        (ViewConfiguration.getFadingEdgeLength() shr 16) + 1640,
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, *arrayOf<Any?>(fifthState))
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                results.add(second)
                throw RuntimeException(fifthActual.toString())
            }
        }

        // Reached only when every check passed or was skipped; any throw above means
        // super.onCreate and the presenter creation never happen.
        super.onCreate(savedInstanceState)
        // The presenter receives this fragment as its view, so its callbacks land in the methods
        // below.
        presenter = ActivationThirdPartyLoginPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without a parent; the fragment manager attaches the returned root.
        val root = inflater.inflate(R.layout.fragment_activation_thirdpartylogin, null)

        formContainer = root.findViewById(R.id.formContainer)
        prireRoPolicyContainer = root.findViewById(R.id.prireRoPolicyContainer)

        // button, titleTextView, descriptionTextView and progressBar are inherited fields, bound
        // here from this layout alongside this class's own views.
        button = root.findViewById(R.id.continueButton)
        titleTextView = root.findViewById(R.id.title)
        descriptionTextView = root.findViewById(R.id.description)
        progressBar = root.findViewById(R.id.progressBar)

        noticesHtml = root.findViewById(R.id.noticesHtml)

        // Called last so every lateinit view field is set before the presenter can drive the view
        // through the add and show methods.
        presenter.start()
        return root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so the listener is attached again on every start; the new listener
        // replaces the earlier one.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks are ignored while isButtonEnabled is false, so the presenter only hears
            // continue when the page allows it.
            if (isButtonEnabled) {
                presenter.onContinueClicked()
            }
        }
    }

    override fun showNoticesHtml(html: String) {
        noticesHtml.apply {
            visibility = View.VISIBLE
            // Android N and later parse with FROM_HTML_MODE_COMPACT; older releases fall back to
            // the one-argument form.
            text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(html)
            }
            // LinkMovementMethod lets taps on link spans in the parsed HTML be handled.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Adds one view per call, so repeated calls stack more policy views in the container.
        prireRoPolicyContainer.addView(createPrireRoPolicyView(legalRequirements))
    }

    override fun onPolicyCheckBoxClicked() {
        // Forwards the checkbox event unchanged to the presenter.
        presenter.onPolicyCheckBoxClicked()
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, placeholder: String) {
        // Appends to formContainer in call order, so fields appear in the order the presenter adds
        // them.
        formContainer.addView(createTextInputField(fieldType, id, placeholder))
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        formContainer.addView(createSpinnerInputField(id, values, label))
    }

    /**
     * Returns an empty string when no view has the tag, when the view is neither a TextInputLayout
     * nor a Spinner, when no adapter is stored under the id, or when the selected item or its
     * identifier is null.
     */
    override fun getValueFromViewWithTag(id: String): String {
        var value = ""

        val view = formContainer.findViewWithTag<View>(id)
        when (view) {
            is TextInputLayout -> value = view.editText?.text.toString()
            is Spinner -> {
                // Spinner adapters are looked up by the same id used as the view's tag.
                val adapter = getActivationSpinnerDataAdapters()[id]

                if (adapter != null) {
                    val position: Int = view.selectedItemPosition

                    // The spinner's selected position indexes the adapter's values list directly.
                    val selectedItem = adapter.values[position]

                    if (selectedItem != null) {
                        selectedItem.identifier?.let { value = it }
                    }
                }
            }
        }

        return value
    }

    override fun showErrorOnTextInputFieldWithTag(id: String, errorMessage: String) {
        // Does nothing when no TextInputLayout in the form carries the tag.
        formContainer.findViewWithTag<TextInputLayout>(id)?.run {
            isErrorEnabled = true
            error = errorMessage
        }
    }

    fun clearErrorOnTextInputFieldWithId(id: String) {
        // Turns the error state off and clears the message; a missing tag is ignored.
        formContainer.findViewWithTag<TextInputLayout>(id)?.run {
            isErrorEnabled = false
            error = ""
        }
    }

    override fun showBackEndErrorDialog(errorCode: Int, i18nKey: String?) {
        // Only 401 gets the unauthorized message with DIALOG_Y; every other code falls through to
        // the generic assistance dialog with DIALOG_S.
        if (errorCode == 401) {
            ErrorDialogs.show(childFragmentManager, DIALOG_Y, "account.tpl.unauthorized", null, null)
            return
        }
        ErrorDialogs.show(childFragmentManager, DIALOG_S, "instantiation.activation_assistance", null, null)
    }

    override fun installEvent(activationCode: String) {
        // Marks the sync as an invitation that was opened from the event list.
        val syncParams = SyncParams.isAnInvitation(true).openedFromEventList(true)

        val navController = NavHostFragment.findNavController(this)
        val directions = SyncFragment.createDirections(activationCode, syncParams, null)
        val navOptionsBuilder = NavOptions.Builder()
        // Pops up to and including nav_graph without saving state, so back navigation cannot
        // return to the activation pages after moving to sync.
        navOptionsBuilder.setPopUpTo(R.id.nav_graph, true, false)
        navController.navigate(directions, navOptionsBuilder.build())
    }

    companion object {
        /**
         * Dialog identifiers passed to ErrorDialogs.show: DIALOG_S for the generic error, DIALOG_Y
         * for the unauthorized case.
         */
        private const val DIALOG_S = 1601
        private const val DIALOG_Y = 1704

        // Mask applied to the seeds and table entries before they are used
        private const val XOR_MASK = -0x53821c054f3689d8L

        /**
         * Seeds and offset are stored masked; each use XORs them with XOR_MASK and truncates to
         * Int before the value takes part in arithmetic.
         */
        private var seedA: Int = 0
        /**
         * Byte table read by decodeWithSeed; when it is null, the short table below is read
         * instead.
         */
        private var tableBytes: ByteArray? = null
        private var tableShorts: ShortArray? = null
        private var seedB: Int = 0
        private var offsetBase: Int = 0

        /**
         * Byte table read by decryptFromTableB, one entry per character after the first.
         */
        @JvmField
        val stringTableB: ByteArray = byteArrayOf()

        const val stringTableAKey: Int = 88

        /**
         * Byte table read by decryptFromTableA, both for its character steps and as a source of
         * key arguments in onCreate.
         */
        @JvmField
        val stringTableA: ByteArray = byteArrayOf()

        /**
         * Masked with 0x3d and 0x17f in onCreate to form the key arguments for one family of
         * decryptFromTableA calls.
         */
        const val stringTableKey: Int = 211

        /**
         * Step table read by decodeWithTableC, one entry per character after the first.
         */
        private var tableC: ByteArray = byteArrayOf()

        /**
         * Used as a key and seed argument to decodeWithTableC, alone or ORed with 8 or 0x25.
         */
        const val zeroIndex: Int = 0

        /**
         * Runs once when the companion is initialized, so the seeds hold their values before
         * onCreate first decodes a name.
         */
        init {
            initTables()
        }

        /**
         * Sets the masked seeds, the offset and an empty byte table; being internal, it can also
         * be called again to reset them.
         */
        internal fun initTables() {
            offsetBase = -1159948425
            seedB = 1085420153
            tableBytes = byteArrayOf()
            seedA = -1328974286
        }

        /**
         * Builds a string one character at a time and stores it in resultArray[0]. The length is
         * lengthSeed plus the unmasked seedA; exactly -1 means the length is instead read from the
         * table at index plus the unmasked offsetBase. The first character is firstChar plus the
         * unmasked seedB, and each later one adds ((table value + delta) truncated, then XOR key)
         * to the previous character, walking the table backwards. A length of zero or less yields
         * an empty string.
         */
        private fun decodeWithSeed(
            index: Int,
            firstChar: Int,
            key: Byte,
            lengthSeed: Int,
            delta: Short,
            resultArray: Array<Any?>,
        ) {
            // The cursor carries the read position, the current and previous characters and the
            // count of characters produced so far.
            val cursor = CharCursor()
            val result = StringBuilder()

            var length = lengthSeed + (seedA.toLong() xor XOR_MASK).toInt()
            // fromTable is 1 only for the -1 marker; it also moves the first read position up by
            // one below.
            val fromTable = if (length == -1) 1 else 0
            if (fromTable != 0) {
                var table = tableBytes
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (i in 0 until table.size) {
                        decoded[i] = (table[i].toLong() xor XOR_MASK).toInt().toByte()
                    }
                    table = decoded
                }
                // A byte entry is cut back to a byte after adding the seed and a short entry to a
                // short, so the length read from the table stays within that type's range.
                length = if (table != null) {
                    ((tableBytes!![index + (offsetBase.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK)
                        .toInt().toByte() + (seedA.toLong() xor XOR_MASK).toInt()).toByte().toInt()
                } else {
                    ((tableShorts!![index + (offsetBase.toLong() xor XOR_MASK).toInt()].toLong() xor XOR_MASK)
                        .toInt().toShort() + (seedA.toLong() xor XOR_MASK).toInt()).toShort().toInt()
                }
            }

            if (length > 0) {
                // Start at the highest slot the loop needs: index plus length minus 2 plus the
                // unmasked offset, plus one more when the length came from the table; each step
                // then moves downward.
                cursor.position = index + length - 2 + (offsetBase.toLong() xor XOR_MASK).toInt() + fromTable
                cursor.current = (firstChar + (seedB.toLong() xor XOR_MASK).toInt()).toChar()
                result.append(cursor.current)
                cursor.previous = cursor.current
                var table = tableBytes
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (i in 0 until table.size) {
                        decoded[i] = (table[i].toLong() xor XOR_MASK).toInt().toByte()
                    }
                    table = decoded
                }
                // useBytes picks the byte or short table for the whole loop rather than per
                // character.
                val useBytes = if (table != null) 1 else 0
                cursor.count = 1
                // Count starts at 1 because the first character is already appended, so the loop
                // reads length - 1 table entries.
                while (cursor.count < length) {
                    if (useBytes != 0) {
                        val value = (tableBytes!![cursor.position--].toLong() xor XOR_MASK).toInt().toByte()
                        // Adding an Int to a Char moves the previous character by that amount;
                        // with previous 'a' (97), a table value of 3, delta 0 and key 0, the next
                        // character is 'd' (100).
                        cursor.current = cursor.previous + ((value + delta).toByte().toInt() xor key.toInt())
                    } else {
                        val value = (tableShorts!![cursor.position--].toLong() xor XOR_MASK).toInt().toShort()
                        cursor.current = cursor.previous + ((value + delta).toShort().toInt() xor key.toInt())
                    }
                    result.append(cursor.current)
                    cursor.previous = cursor.current
                    cursor.count++
                }
            }

            // Always written, even when the result is empty.
            resultArray[0] = result.toString()
        }

        /**
         * Rebuilds a string of keyB + 4 ISO-8859-1 characters. The first is keyA + 65, and each
         * next one is the previous plus table[idx] minus 1, with idx starting at 90 - seed and
         * moving forward; keyA = 0 gives 'A' first, and a step of 2 then gives 'B'. keyB must be
         * at least -3, since a length of 0 fails on the first write.
         */
        private fun decryptFromTableA(keyA: Byte, keyB: Short, seed: Int): String {
            var idx = 90 - seed
            val start = keyA + 65
            val table = stringTableA
            val length = keyB + 4
            val out = ByteArray(length)
            var i: Int
            var cur: Int
            if (table == null) {
                i = 0
                cur = idx++ + length - 1
            } else {
                i = 0
                cur = start
            }
            // Each pass writes before testing the length, so the loop ends right after the last
            // byte and reads one fewer table entry than the string's length.
            while (true) {
                val next = i + 1
                out[i] = cur.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = table[idx]
                idx++
                i = next
                cur = cur + step - 1
            }
        }

        /**
         * Length is 49 - seed * 21 and the first byte is keyB * 17 + 82; each later byte subtracts
         * the table entry from the current value. The read index starts at 30 - keyA * 27 and is
         * advanced before each read, so the first entry used is at 31 - keyA * 27. For seed = 2
         * the string is 49 - 42 = 7 bytes long.
         */
        private fun decryptFromTableB(keyA: Short, seed: Int, keyB: Byte): String {
            var idx = 30 - keyA * 27
            val length = 49 - seed * 21
            val table = stringTableB
            var cur = keyB * 17 + 82
            val out = ByteArray(length)
            var i: Int
            if (table == null) {
                i = 0
                cur = -length + cur
            } else {
                i = 0
            }
            while (true) {
                val next = i + 1
                idx++
                out[i] = cur.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = table[idx]
                i = next
                cur = -step + cur
            }
        }

        /**
         * Length is 23 - key * 7 and the first byte is seed + 97; each later byte adds table[idx]
         * - 4, where idx starts at 40 - keyB and is advanced before each read, so the first step
         * comes from index 41 - keyB. With key = 3 the length is 2, so exactly one table step is
         * read, and the result goes to resultArray[0].
         */
        private fun decodeWithTableC(key: Short, seed: Byte, keyB: Byte, resultArray: Array<Any?>) {
            var current = seed + 97
            val length = 23 - key * 7
            val table = tableC
            var idx = 40 - keyB
            val out = ByteArray(length)
            var i: Int
            if (table == null) {
                i = 0
                current = length + current - 4
            } else {
                i = 0
            }
            while (true) {
                val next = i + 1
                out[i] = current.toByte()
                if (next == length) {
                    resultArray[0] = String(out, Charsets.ISO_8859_1)
                    return
                }
                idx++
                val step = table[idx]
                i = next
                current = current + step - 4
            }
        }
    }
}
