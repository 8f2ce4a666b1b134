/*
 * Sets up an activation page where the user types a branding value, but only after onCreate has
 * run a chain of five stored-result checks. Each check block reads a long stamp from a static
 * field of a class loaded through ReflectionHelper. It either reuses the result array stored next
 * to it or computes a new array and then writes the array and a fresh stamp back. Each array
 * carries an actual int at index 0 and an expected int at index 1, and every mismatch branch ends
 * by throwing, so super.onCreate and the presenter are reached only when the checks pass or a
 * block is skipped for lack of a Context. After that, onCreateView binds the views and starts the
 * presenter, onStart wires user input back to it, and the companion's routines turn seeds and
 * table positions into the class, method and field names the checks use.
 */
package com.prirero.android.activation.universallogin

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.helpers.ThemeHelper
import common.ActivationUniversalLogin
import o.DecoderState
import o.MismatchReport
import o.ActivationUniversalLoginPresenter
import o.ActivationUniversalLoginContract
import o.ReflectionHelper

/**
 * Acts as the View half of the activation contract: the presenter drives the display methods and
 * reads the input value through getBrandingInputValue. The button and progressBar assigned in
 * onCreateView are not declared in this class, so they come from ActivationPageFragment.
 */
class ActivationUniversalLoginFragment : ActivationPageFragment(), ActivationUniversalLoginContract.View {
    /**
     * Assigned only as the last step of onCreate, so any use before onCreate finishes throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: ActivationUniversalLogin.Presenter
    /**
     * These three views are bound in onCreateView. Any display callback from the presenter must
     * therefore arrive after that binding, or the lateinit access throws.
     */
    private lateinit var imageView: ImageView
    private lateinit var brandingTextInput: TextInputLayout
    private lateinit var brandingDescriptionTextView: TextView

    /**
     * All five check blocks run before super.onCreate. Moving the super call or the presenter
     * creation above them would let the page start even when a check fails.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // decryptInto returns its string through a one-slot array. This call yields the class name
        // and the next one the method name that currentTime invokes statically with no arguments.
        val timeClassOut = arrayOfNulls<Any>(1)
        decryptInto(
            1710355250 - (KeyEvent.getMaxKeyCode() shr 16),
            (ViewConfiguration.getLongPressTimeout() shr 16) - 461850404,
            (-87 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toByte(),
            -46 - ExpandableListView.getPackedPositionChild(0L),
            TextUtils.getOffsetBefore("", 0).toShort(),
            timeClassOut
        )
        // The cast holds because decryptInto always stores a String in out[0]. When its computed
        // count is zero or less, that string is empty and Class.forName fails later.
        val timeClassName = timeClassOut[0] as String
        val timeMethodOut = arrayOfNulls<Any>(1)
        decryptInto(
            1710355271 - TypedValue.complexToFloat(0).compareTo(0.0f),
            ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) - 461850399,
            (Color.blue(0) - 49).toByte(),
            -52 - Color.red(0),
            TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f).toShort(),
            timeMethodOut
        )
        val timeMethodName = timeMethodOut[0] as String

        // Timestamp used to decide whether a stored check result is still fresh.
        fun currentTime(): Long =
            Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long

        // Each block below reuses a stored check result while its timestamp is fresh,
        // otherwise recomputes and stores it; a mismatching result aborts.
        val resultA: Array<Any?>
        // Freshness test: a stamp of -1 counts as never written, otherwise the stored result is
        // reused while stamp + 1930 is at least currentTime(). For example, stamp 10000 with now
        // 11500 reuses, since 11930 >= 11500, but now 12000 recomputes. Any reflective failure
        // here becomes a RuntimeException with no cause or message.
        val reuseA = try {
            val stampHolder = ReflectionHelper.loadClass(
                2 - TextUtils.indexOf("", '0', 0),
                View.MeasureSpec.getSize(0).toChar(),
                128 - ExpandableListView.getPackedPositionChild(0L)
            ) as Class<*>
            // The stamp field name comes from seed dataTableA[55] and size dataTableA[20], with
            // the position taken as size OR 0x50. The write at the end of this block, block C's
            // stamp and block E's result field all use the same triple, so changing one means
            // changing them together.
            val nameSeed = dataTableA[55]
            val nameSize = dataTableA[20]
            val stamp = stampHolder.getField(decryptString(nameSeed, nameSize.toInt(), (nameSize.toInt() or 0x50).toByte()))
                .getLong(null)
            stamp != -1L && stamp + 1930L >= currentTime()
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Reuse path: the stored array is read from a field named by the triple (dataTableA[17],
        // -dataTableA[57], 85), which block D also uses for its stamp field.
        if (reuseA) {
            val resultHolder = ReflectionHelper.loadClass(
                AudioTrack.getMaxVolume().compareTo(0.0f) + 2,
                (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                129 - Color.blue(0)
            ) as Class<*>
            // This is an unchecked cast. The stored value must be an array whose slots 0 and 1 are
            // IntArray, or the reads after the block throw ClassCastException.
            resultA = resultHolder.getField(decryptString(dataTableA[17], (-dataTableA[57]).toByte().toInt(), 85))
                .get(null) as Array<Any?>
        } else {
            // Creates an instance of a reflectively loaded class through its public no-argument
            // constructor. The instance is passed as the only argument to the static method that
            // produces the expected value.
            val probe = try {
                (ReflectionHelper.loadClass(
                    View.combineMeasuredStates(0, 0) + 36,
                    ((ViewConfiguration.getFadingEdgeLength() shr 16) + 3217).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 234
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflective calls wrap errors in InvocationTargetException. Rethrowing the cause,
                // when there is one, lets the original exception reach the caller instead of the
                // wrapper.
                throw e.cause ?: e
            }
            // The expected value is the Int returned by a static method whose name comes from the
            // triple (49, dataTableA[17], dataTableA[40]). Block C uses the same triple for its
            // result field.
            val expected = try {
                (ReflectionHelper.loadClass(
                    ImageFormat.getBitsPerPixel(0) + 4,
                    (ImageFormat.getBitsPerPixel(0) + 1).toChar(),
                    129 - ExpandableListView.getPackedPositionType(0L)
                ) as Class<*>).getMethod(
                    decryptString(49, dataTableA[17].toInt(), dataTableA[40]),
                    ReflectionHelper.loadClass(
                        32 - Gravity.getAbsoluteGravity(0, 0),
                        (Process.myTid() shr 22).toChar(),
                        131 - KeyEvent.getModifierMetaStateMask().toByte()
                    ) as Class<*>
                ).invoke(null, probe) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Result layout shared by every block: slot 0 is the actual value and slot 1 the
            // expected value, each in a one-element IntArray. Here the actual value is fixed at 0,
            // so the check passes only when the computed expected value is 0.
            resultA = arrayOf<Any?>(IntArray(1), IntArray(1))
            (resultA[0] as IntArray)[0] = 0
            (resultA[1] as IntArray)[0] = expected
            // The result is stored before the stamp. If a write fails, the stamp is therefore not
            // refreshed while its result is missing.
            val resultHolder = ReflectionHelper.loadClass(
                SystemClock.uptimeMillis().compareTo(0L) + 2,
                TextUtils.indexOf("", "").toChar(),
                128 - ExpandableListView.getPackedPositionChild(0L)
            ) as Class<*>
            resultHolder.getField(decryptString(dataTableA[17], (-dataTableA[57]).toByte().toInt(), 85))
                .set(null, resultA)
            // currentTime is evaluated after the computation, so the stored stamp marks when the
            // result became available.
            val now = try {
                currentTime()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ReflectionHelper.loadClass(
                3 - View.getDefaultSize(0, 0),
                KeyEvent.normalizeMetaState(0).toChar(),
                SystemClock.elapsedRealtimeNanos().compareTo(0L) + 128
            ) as Class<*>
            val nameSeed = dataTableA[55]
            val nameSize = dataTableA[20]
            stampHolder.getField(decryptString(nameSeed, nameSize.toInt(), (nameSize.toInt() or 0x50).toByte()))
                .set(null, now)
        }
        // Both values are read after the if/else, so the comparison applies equally to reused and
        // freshly computed results.
        val expectedA = (resultA[1] as IntArray)[0]
        val actualA = (resultA[0] as IntArray)[0]
        if (actualA != expectedA) {
            // The object is constructed with the actual value, the expected value and 4096, and
            // the reference is discarded.
            MismatchReport(actualA, expectedA, 4096)
            // This expression always throws before makeText runs. (actual - 1) * actual is a
            // product of consecutive integers and so is even, which makes % 2 equal 0. For
            // example, actual 3 gives (2 * 3) % 2 = 0, then 3 / 0 throws ArithmeticException.
            Toast.makeText(null, actualA / ((actualA - 1) * actualA % 2), 0).show()
        }

        // The run block is labelled so that a missing Context can leave only this check with
        // return@blockB while the later checks still run.
        run blockB@{
            val resultB: Array<Any?>
            val reuseB = try {
                val stampHolder = ReflectionHelper.loadClass(
                    35 - ImageFormat.getBitsPerPixel(0),
                    (Process.myPid() shr 22).toChar(),
                    164 - Color.alpha(0)
                ) as Class<*>
                // Block B's stamp field uses seed dataTableA[42], size dataTableA[35] and position
                // size OR 0x2e. Block E's stamp uses the same triple, and the reuse window here is
                // 1910.
                val nameSeed = dataTableA[42]
                val nameSize = dataTableA[35]
                val stamp = stampHolder.getField(decryptString(nameSeed, nameSize.toInt(), (nameSize.toInt() or 0x2e).toByte()))
                    .getLong(null)
                stamp != -1L && stamp + 1910L >= currentTime()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // A fresh stamp reuses the array from the field named by ((dataTableA[35] + 1), 24,
            // dataTableA[30]). Blocks C and D use that same triple as the name of their compute
            // method.
            if (reuseB) {
                val resultHolder = ReflectionHelper.loadClass(
                    36 - (ViewConfiguration.getTapTimeout() shr 16),
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 164
                ) as Class<*>
                resultB = resultHolder.getField(decryptString((dataTableA[35] + 1).toByte(), 24, dataTableA[30]))
                    .get(null) as Array<Any?>
            } else {
                // The class and method names built here identify a static no-argument method that
                // returns a Context or null.
                val contextClassOut = arrayOfNulls<Any>(1)
                decryptInto(
                    Process.getElapsedCpuTime().compareTo(0L) + 1710355284,
                    -461850404 - PointF.length(0.0f, 0.0f).compareTo(0.0f),
                    (-92 - MotionEvent.axisFromString("")).toByte(),
                    -41 - ExpandableListView.getPackedPositionType(0L),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toShort(),
                    contextClassOut
                )
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decryptInto(
                    1710355310 - AudioTrack.getMinVolume().compareTo(0.0f),
                    (Process.myPid() shr 22) - 461850402,
                    (Color.argb(0, 0, 0, 0) + 74).toByte(),
                    -49 - View.combineMeasuredStates(0, 0),
                    Color.blue(0).toShort(),
                    contextMethodOut
                )
                // The nullable cast tolerates a null return. When a Context is present, it is
                // replaced by its application context before being passed on.
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context this block exits quietly: no result is computed or compared,
                // and no stamp is written.
                if (context == null) {
                    return@blockB
                }
                // This sequence reappears in blocks C, D and E. Two decryptToArray calls over
                // dataTableC name a class and a static method taking Any, and that method is
                // invoked with this fragment to give an Int. The Int becomes an argument to the
                // compute method below.
                val instanceCode = try {
                    val classSeed = dataTableC[32]
                    val classSize = dataTableC[25]
                    val classNameOut = arrayOfNulls<Any>(1)
                    decryptToArray(classSeed, classSize.toShort(), classSize.toShort(), classNameOut)
                    val codeClass = Class.forName(classNameOut[0] as String)
                    // maskD is 168 (binary 10101000), and ANDing it with 0x1e (00011110) leaves
                    // 00001000, so the method name's seed is 8.
                    val methodSeed = (maskD and 0x1e).toByte()
                    val methodSize = dataTableC[25]
                    val methodPosition = dataTableC[31]
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decryptToArray(methodSeed, methodSize.toShort(), methodPosition.toShort(), methodNameOut)
                    codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Computes the full result array from a static method taking (Context, int). The
                // method must return an array in the slot layout described above.
                resultB = try {
                    (ReflectionHelper.loadClass(
                        TextUtils.getCapsMode("", 0, 0) + 36,
                        Gravity.getAbsoluteGravity(0, 0).toChar(),
                        165 - ViewConfiguration.getScrollFriction().compareTo(0.0f)
                    ) as Class<*>).getMethod(
                        decryptString(49, dataTableA[17].toInt(), dataTableA[40]),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, instanceCode) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Same write order as block A: the result first, then the stamp.
                val resultHolder = ReflectionHelper.loadClass(
                    TextUtils.indexOf("", "", 0, 0) + 36,
                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                    TextUtils.indexOf("", '0', 0) + 165
                ) as Class<*>
                resultHolder.getField(decryptString((dataTableA[35] + 1).toByte(), 24, dataTableA[30]))
                    .set(null, resultB)
                val now = try {
                    currentTime()
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ReflectionHelper.loadClass(
                    ExpandableListView.getPackedPositionGroup(0L) + 36,
                    (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1).toChar(),
                    TextUtils.getOffsetBefore("", 0) + 164
                ) as Class<*>
                val nameSeed = dataTableA[42]
                val nameSize = dataTableA[35]
                stampHolder.getField(decryptString(nameSeed, nameSize.toInt(), (nameSize.toInt() or 0x2e).toByte()))
                    .set(null, now)
            }
            val expectedB = (resultB[1] as IntArray)[0]
            val actualB = (resultB[0] as IntArray)[0]
            // A mismatch is reported with the code 512.
            if (actualB != expectedB) {
                MismatchReport(actualB, expectedB, 512)
                // The !! on a null Int throws NullPointerException while this argument is being
                // evaluated, so makeText is never reached.
                Toast.makeText(null, actualB + (null as Int?)!!, 1).show()
            }
        }

        // Same structure as block B, except that the stamp triple comes from block A and the reuse
        // window is 1931.
        run blockC@{
            val resultC: Array<Any?>
            val reuseC = try {
                val stampHolder = ReflectionHelper.loadClass(
                    36 - (Process.myPid() shr 22),
                    (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                    KeyEvent.normalizeMetaState(0) + 164
                ) as Class<*>
                val nameSeed = dataTableA[55]
                val nameSize = dataTableA[20]
                val stamp = stampHolder.getField(decryptString(nameSeed, nameSize.toInt(), (nameSize.toInt() or 0x50).toByte()))
                    .getLong(null)
                stamp != -1L && stamp + 1931L >= currentTime()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (reuseC) {
                val resultHolder = ReflectionHelper.loadClass(
                    36 - TextUtils.getOffsetBefore("", 0),
                    KeyEvent.normalizeMetaState(0).toChar(),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 164
                ) as Class<*>
                // Here the result field name uses the triple (49, dataTableA[17], dataTableA[40]),
                // which block A uses as its method name.
                resultC = resultHolder.getField(decryptString(49, dataTableA[17].toInt(), dataTableA[40]))
                    .get(null) as Array<Any?>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decryptInto(
                    1710355285 - View.resolveSizeAndState(0, 0, 0),
                    TextUtils.indexOf("", "") - 461850404,
                    (-91 - Color.blue(0)).toByte(),
                    SystemClock.currentThreadTimeMillis().compareTo(-1L) - 42,
                    (KeyEvent.getModifierMetaStateMask().toByte() + 1).toShort(),
                    contextClassOut
                )
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decryptInto(
                    1710355310 - (ViewConfiguration.getTapTimeout() shr 16),
                    ExpandableListView.getPackedPositionChild(0L) - 461850401,
                    (TextUtils.indexOf("", "") + 74).toByte(),
                    TextUtils.indexOf("", '0', 0) - 48,
                    KeyEvent.getDeadChar(0, 0).toShort(),
                    contextMethodOut
                )
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // As in block B, a missing Context skips this check entirely.
                if (context == null) {
                    return@blockC
                }
                val instanceCode = try {
                    val classSeed = dataTableC[32]
                    val classSize = dataTableC[25]
                    val classNameOut = arrayOfNulls<Any>(1)
                    decryptToArray(classSeed, classSize.toShort(), classSize.toShort(), classNameOut)
                    val codeClass = Class.forName(classNameOut[0] as String)
                    val methodSeed = (maskD and 0x1e).toByte()
                    val methodSize = dataTableC[25]
                    val methodPosition = dataTableC[31]
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decryptToArray(methodSeed, methodSize.toShort(), methodPosition.toShort(), methodNameOut)
                    codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The compute method takes (Context, int) and its name uses the same triple as
                // block B's result field.
                resultC = try {
                    (ReflectionHelper.loadClass(
                        TextUtils.indexOf("", "", 0, 0) + 36,
                        AudioTrack.getMinVolume().compareTo(0.0f).toChar(),
                        164 - View.resolveSize(0, 0)
                    ) as Class<*>).getMethod(
                        decryptString((dataTableA[35] + 1).toByte(), 24, dataTableA[30]),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, instanceCode) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val resultHolder = ReflectionHelper.loadClass(
                    Color.green(0) + 36,
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                    164 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                ) as Class<*>
                resultHolder.getField(decryptString(49, dataTableA[17].toInt(), dataTableA[40]))
                    .set(null, resultC)
                val now = try {
                    currentTime()
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ReflectionHelper.loadClass(
                    SystemClock.elapsedRealtimeNanos().compareTo(0L) + 35,
                    (Process.myPid() shr 22).toChar(),
                    164 - (ViewConfiguration.getKeyRepeatDelay() shr 16)
                ) as Class<*>
                val nameSeed = dataTableA[55]
                val nameSize = dataTableA[20]
                stampHolder.getField(decryptString(nameSeed, nameSize.toInt(), (nameSize.toInt() or 0x50).toByte()))
                    .set(null, now)
            }
            val expectedC = (resultC[1] as IntArray)[0]
            val actualC = (resultC[0] as IntArray)[0]
            // A mismatch is reported with the code 4 before the throwing code below.
            if (actualC != expectedC) {
                MismatchReport(actualC, expectedC, 4)
                // This part always throws. A negative actual value fails at the allocation. An
                // actual value of 0 fails when index -1 is written. Any other value gives actual *
                // (actual - 1) % 2 - 1 = -1, for example 5 * 4 % 2 - 1 = -1, so the read fails
                // with ArrayIndexOutOfBoundsException.
                val values = IntArray(actualC)
                val lastIndex = actualC - 1
                values[lastIndex] = 1
                Toast.makeText(null, values[actualC * lastIndex % 2 - 1], 1).show()
            }
        }

        // Block D needs no Context, so it is not wrapped in run and has no early exit. It always
        // compares a result.
        val resultD: Array<Any?>
        val reuseD = try {
            val stampHolder = ReflectionHelper.loadClass(
                36 - Color.blue(0),
                (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 1).toChar(),
                (ViewConfiguration.getEdgeSlop() shr 16) + 164
            ) as Class<*>
            // The stamp field name here is the result field name from block A, and the window is
            // 1982.
            val stamp = stampHolder.getField(decryptString(dataTableA[17], (-dataTableA[57]).toByte().toInt(), 85))
                .getLong(null)
            stamp != -1L && stamp + 1982L >= currentTime()
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (reuseD) {
            val resultHolder = ReflectionHelper.loadClass(
                View.resolveSize(0, 0) + 36,
                ExpandableListView.getPackedPositionType(0L).toChar(),
                View.combineMeasuredStates(0, 0) + 164
            ) as Class<*>
            // The size is the seed OR 0x1e and the position is that size minus 1. For example, a
            // seed of 0x01 gives size 31 and position 30.
            val nameSeed = dataTableA[17]
            val nameSize = (nameSeed.toInt() or 0x1e).toByte()
            resultD = resultHolder.getField(decryptString(nameSeed, nameSize.toInt(), (nameSize - 1).toByte()))
                .get(null) as Array<Any?>
        } else {
            val instanceCode = try {
                val classSeed = dataTableC[32]
                val classSize = dataTableC[25]
                val classNameOut = arrayOfNulls<Any>(1)
                decryptToArray(classSeed, classSize.toShort(), classSize.toShort(), classNameOut)
                val codeClass = Class.forName(classNameOut[0] as String)
                val methodSeed = (maskD and 0x1e).toByte()
                val methodSize = dataTableC[25]
                val methodPosition = dataTableC[31]
                val methodNameOut = arrayOfNulls<Any>(1)
                decryptToArray(methodSeed, methodSize.toShort(), methodPosition.toShort(), methodNameOut)
                codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Unlike blocks B and C, the compute method takes only the int produced from this
            // fragment.
            resultD = try {
                (ReflectionHelper.loadClass(
                    36 - (ViewConfiguration.getWindowTouchSlop() shr 8),
                    View.resolveSizeAndState(0, 0, 0).toChar(),
                    164 - Color.red(0)
                ) as Class<*>).getMethod(
                    decryptString((dataTableA[35] + 1).toByte(), 24, dataTableA[30]),
                    Int::class.javaPrimitiveType
                ).invoke(null, instanceCode) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val resultHolder = ReflectionHelper.loadClass(
                35 - Process.getGidForName(""),
                View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                ImageFormat.getBitsPerPixel(0) + 165
            ) as Class<*>
            val nameSeed = dataTableA[17]
            val nameSize = (nameSeed.toInt() or 0x1e).toByte()
            resultHolder.getField(decryptString(nameSeed, nameSize.toInt(), (nameSize - 1).toByte()))
                .set(null, resultD)
            val now = try {
                currentTime()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ReflectionHelper.loadClass(
                TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 36,
                (48 - AndroidCharacter.getMirror('0').code).toChar(),
                KeyEvent.getModifierMetaStateMask().toByte() + 165
            ) as Class<*>
            stampHolder.getField(decryptString(dataTableA[17], (-dataTableA[57]).toByte().toInt(), 85))
                .set(null, now)
        }
        val expectedD = (resultD[1] as IntArray)[0]
        val actualD = (resultD[0] as IntArray)[0]
        if (actualD != expectedD) {
            // On a mismatch, slot 2 of the result is expected to hold a String. Any other value
            // there throws ClassCastException before the NullPointerException from the !! below.
            ArrayList<String>().add(resultD[2] as String)
            Toast.makeText(null, actualD + (null as Int?)!!, 1).show()
        }

        // Block E uses block B's stamp triple with a window of 1864, and block A's stamp triple as
        // its result field name.
        run blockE@{
            val resultE: Array<Any?>
            val reuseE = try {
                val stampHolder = ReflectionHelper.loadClass(
                    34 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    (-1 - MotionEvent.axisFromString("")).toChar(),
                    200 - KeyEvent.normalizeMetaState(0)
                ) as Class<*>
                val nameSeed = dataTableA[42]
                val nameSize = dataTableA[35]
                val stamp = stampHolder.getField(decryptString(nameSeed, nameSize.toInt(), (nameSize.toInt() or 0x2e).toByte()))
                    .getLong(null)
                stamp != -1L && stamp + 1864L >= currentTime()
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (reuseE) {
                val resultHolder = ReflectionHelper.loadClass(
                    ViewConfiguration.getScrollFriction().compareTo(0.0f) + 33,
                    TypedValue.complexToFloat(0).compareTo(0.0f).toChar(),
                    TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f) + 200
                ) as Class<*>
                val nameSeed = dataTableA[55]
                val nameSize = dataTableA[20]
                resultE = resultHolder.getField(decryptString(nameSeed, nameSize.toInt(), (nameSize.toInt() or 0x50).toByte()))
                    .get(null) as Array<Any?>
            } else {
                val contextClassOut = arrayOfNulls<Any>(1)
                decryptInto(
                    1710355285 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) - 461850404,
                    (-91 - View.getDefaultSize(0, 0)).toByte(),
                    KeyEvent.normalizeMetaState(0) - 41,
                    PointF.length(0.0f, 0.0f).compareTo(0.0f).toShort(),
                    contextClassOut
                )
                val contextClass = Class.forName(contextClassOut[0] as String)
                val contextMethodOut = arrayOfNulls<Any>(1)
                decryptInto(
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 1710355310,
                    -461850402 - TextUtils.indexOf("", "", 0),
                    (73 - TextUtils.lastIndexOf("", '0')).toByte(),
                    (ViewConfiguration.getWindowTouchSlop() shr 8) - 49,
                    View.resolveSize(0, 0).toShort(),
                    contextMethodOut
                )
                var context = contextClass.getMethod(contextMethodOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@blockE
                }
                val instanceCode = try {
                    val classSeed = dataTableC[32]
                    val classSize = dataTableC[25]
                    val classNameOut = arrayOfNulls<Any>(1)
                    decryptToArray(classSeed, classSize.toShort(), classSize.toShort(), classNameOut)
                    val codeClass = Class.forName(classNameOut[0] as String)
                    val methodSeed = (0x1e and maskD).toByte()
                    val methodSize = dataTableC[25]
                    val methodPosition = dataTableC[31]
                    val methodNameOut = arrayOfNulls<Any>(1)
                    decryptToArray(methodSeed, methodSize.toShort(), methodPosition.toShort(), methodNameOut)
                    codeClass.getMethod(methodNameOut[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The lookup class and method names come from decryptStringAlt over dataTableB.
                // Each call passes a single value as size, seed and position, and that value is
                // -dataTableB[41] for the class and dataTableB[29] for the method.
                resultE = try {
                    val lookupSeed = (-dataTableB[41]).toByte()
                    val lookupClass = Class.forName(decryptStringAlt(lookupSeed, lookupSeed.toShort(), lookupSeed))
                    val methodSeed = dataTableB[29]
                    val lookupMethod = decryptStringAlt(methodSeed, methodSeed.toShort(), methodSeed)
                    // The method is looked up by exact parameter types: a class named from
                    // dataTableC, then int and int. It is invoked with the Context, the instance
                    // code and the literal 4.
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeSeed = dataTableC[25]
                    val typeSize = dataTableC[7]
                    val typeNameOut = arrayOfNulls<Any>(1)
                    // The third argument is typeSize OR 0x24, narrowed to a byte and then widened
                    // to a short.
                    decryptToArray(typeSeed, typeSize.toShort(), (typeSize.toInt() or 0x24).toByte().toShort(), typeNameOut)
                    parameterTypes[0] = Class.forName(typeNameOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    lookupClass.getMethod(lookupMethod, *parameterTypes).invoke(null, context, instanceCode, 4) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val resultHolder = ReflectionHelper.loadClass(
                    TextUtils.getOffsetBefore("", 0) + 34,
                    (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                    200 - (ViewConfiguration.getScrollBarSize() shr 8)
                ) as Class<*>
                val resultSeed = dataTableA[55]
                val resultSize = dataTableA[20]
                resultHolder.getField(decryptString(resultSeed, resultSize.toInt(), (resultSize.toInt() or 0x50).toByte()))
                    .set(null, resultE)
                val now = try {
                    currentTime()
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampHolder = ReflectionHelper.loadClass(
                    TextUtils.getTrimmedLength("") + 34,
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                    200 - View.combineMeasuredStates(0, 0)
                ) as Class<*>
                val nameSeed = dataTableA[42]
                val nameSize = dataTableA[35]
                stampHolder.getField(decryptString(nameSeed, nameSize.toInt(), (nameSize.toInt() or 0x2e).toByte()))
                    .set(null, now)
            }
            val expectedE = (resultE[1] as IntArray)[0]
            val actualE = (resultE[0] as IntArray)[0]
            // On a mismatch, two static methods on reflectively loaded classes each receive the
            // whole result array. Their return values are collected into a list, and the block
            // then throws.
            if (actualE != expectedE) {
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    (ReflectionHelper.loadClass(
                        View.resolveSize(0, 0) + 17,
                        (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                        1641 - ViewConfiguration.getScrollFriction().compareTo(0.0f)
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, resultE)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    (ReflectionHelper.loadClass(
                        17 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        TypedValue.complexToFloat(0).compareTo(0.0f).toChar(),
                        (ViewConfiguration.getWindowTouchSlop() shr 8) + 1640
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, resultE)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                // The exception message is the actual value in decimal, for example "7".
                throw RuntimeException(actualE.toString())
            }
        }

        // Reached only after the five blocks, so the superclass setup and the presenter depend on
        // those checks returning normally.
        super.onCreate(savedInstanceState)
        presenter = ActivationUniversalLoginPresenter(this)
    }

    /**
     * Passing null as the parent means the root view gets no LayoutParams from a container when it
     * is inflated. The container argument is not used.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_activation_universal_login, null)
        imageView = view.findViewById<View>(R.id.image) as ImageView
        brandingTextInput = view.findViewById<View>(R.id.brandingTextInput) as TextInputLayout
        brandingDescriptionTextView = view.findViewById<View>(R.id.brandingDescriptionTextView) as TextView
        button = view.findViewById<View>(R.id.button) as MaterialButton
        progressBar = view.findViewById<View>(R.id.progressBar) as ProgressBar
        // start() comes after every view is bound, because presenter callbacks write to imageView,
        // brandingTextInput and brandingDescriptionTextView.
        presenter.start()
        return view
    }

    override fun onStart() {
        super.onStart()
        // Listeners are attached when the fragment starts, by which point onCreateView has
        // assigned the button and the input layout.
        initListeners()
    }

    private fun initListeners() {
        button.setOnClickListener {
            // Clicks reach the presenter only while the inherited isButtonEnabled() returns true.
            // Other clicks are dropped.
            if (isButtonEnabled()) {
                presenter.onButtonClicked()
            }
        }
        // If the TextInputLayout has no EditText, the safe call skips the watcher, and text
        // changes never reach the presenter.
        brandingTextInput.editText?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Every edit sends the whole current text, not just the changed range.
                presenter.onBrandingInputChanged(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })
    }

    /**
     * The bundled drawable is set first. The theme helper is then asked to load the "splash" image
     * into the same view with its default image options.
     */
    override fun displayImage() {
        imageView.setImageDrawable(resources.getDrawable(R.drawable.ic_activation_image, null))
        val helper: ThemeHelper = themeHelper
        helper.loadImage("splash", null, imageView, helper.imageOptions, null)
    }

    override fun displayBrandingInputHint(brandingHint: String) {
        brandingTextInput.hint = brandingHint
    }

    override fun displayBrandingDescription(description: String) {
        brandingDescriptionTextView.text = description
    }

    override fun getBrandingInputValue(): String {
        // The safe call makes the receiver of toString() nullable. With no EditText, Kotlin's
        // Any?.toString() returns the four-letter text "null", not an empty string.
        return brandingTextInput.editText?.text.toString()
    }

    /**
     * Static state read by the string routines. The init block runs initKeys when the companion is
     * first used, before any of these routines can run.
     */
    companion object {
        // Lower 32 bits of the 64-bit mask the tables and offsets are stored under.
        private const val KEY = -0x4f3689d8

        /**
         * These offsets are stored XORed with KEY, and every read XORs them with KEY again before
         * use.
         */
        private var fieldOffsetA = 0
        private var offsetC = 0
        private var fieldOffsetB = 0
        /**
         * decryptInto reads from byteTable when it is non-null and falls back to shortTable
         * otherwise.
         */
        private var byteTable: ByteArray? = null
        private var shortTable: ShortArray? = null

        @JvmField
        val dataTableB = byteArrayOf()
        const val keyB = 57
        @JvmField
        val dataTableA = byteArrayOf()
        const val keyA = 134
        /**
         * The byte source for decryptToArray. Unlike the other two tables, it is private and
         * reassignable.
         */
        private var dataTableC = byteArrayOf()
        /**
         * Used only through maskD AND 0x1e, which is 8.
         */
        const val maskD = 168

        init {
            initKeys()
        }

        /**
         * Builds a string one char at a time. The first char is firstChar plus the unmasked
         * fieldOffsetB, and each next char is the previous one plus ((table value + delta) XOR
         * xorMask). For example, previous 97 with table value 1, delta 2 and mask 0 gives 100. The
         * table is read backwards from a start index, and a count of zero or less stores an empty
         * string.
         */
        private fun decryptInto(startIndex: Int, firstChar: Int, xorMask: Byte, length: Int, delta: Short, out: Array<Any?>) {
            val state = DecoderState()
            val builder = StringBuilder()
            // The length is taken from the table only when this sum is exactly -1. In that case
            // the count is read at startIndex plus the unmasked offsetC, and adjust shifts the
            // start index by one.
            var count = length + (fieldOffsetA xor KEY)
            val adjust = if (count == -1) 1 else 0
            if (adjust != 0) {
                var table = byteTable
                if (table != null) {
                    // Only whether this copy is non-null decides the branch below. The reads go
                    // straight to byteTable and XOR each entry with KEY themselves.
                    val decoded = ByteArray(table.size)
                    for (k in table.indices) {
                        decoded[k] = (table[k].toInt() xor KEY).toByte()
                    }
                    table = decoded
                }
                count = if (table != null) {
                    ((byteTable!![startIndex + (offsetC xor KEY)].toInt() xor KEY).toByte() + (fieldOffsetA xor KEY)).toByte().toInt()
                } else {
                    ((shortTable!![startIndex + (offsetC xor KEY)].toInt() xor KEY).toShort() + (fieldOffsetA xor KEY)).toShort().toInt()
                }
            }
            if (count > 0) {
                // The index starts count - 2 past the start, plus the offsets and adjust, and
                // decreases with each read. Asking for count chars therefore reads count - 1 table
                // entries.
                state.index = startIndex + count - 2 + (offsetC xor KEY) + adjust
                state.current = (firstChar + (fieldOffsetB xor KEY)).toChar()
                builder.append(state.current)
                state.previous = state.current
                var table = byteTable
                if (table != null) {
                    val decoded = ByteArray(table.size)
                    for (k in table.indices) {
                        decoded[k] = (table[k].toInt() xor KEY).toByte()
                    }
                    table = decoded
                }
                val useBytes = table != null
                state.count = 1
                while (state.count < count) {
                    if (useBytes) {
                        val value = (byteTable!![state.index--].toInt() xor KEY).toByte()
                        state.current = (state.previous + ((value + delta).toByte().toInt() xor xorMask.toInt())).toChar()
                    } else {
                        val value = (shortTable!![state.index--].toInt() xor KEY).toShort()
                        state.current = (state.previous + ((value + delta).toShort().toInt() xor xorMask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            out[0] = builder.toString()
        }

        /**
         * Writes size + 4 bytes. The first is seed + 65 and each next is the previous minus the
         * next table byte minus 1, for example 65 - 10 - 1 = 54. Table reads start at position +
         * 5, and the bytes become chars through ISO-8859-1, one char per byte. A size below -3
         * gives a length that cannot be allocated or written.
         */
        private fun decryptString(seed: Byte, size: Int, position: Byte): String {
            val data = dataTableA
            var dataIndex = position + 4
            val length = size + 4
            var current = seed + 65
            val result = ByteArray(length)
            val last = length - 1
            var resultIndex = 0
            // dataTableA is declared non-null, so this branch does not run.
            if (data == null) {
                current = current - last - 1
            }
            while (true) {
                result[resultIndex] = current.toByte()
                dataIndex++
                if (resultIndex == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                resultIndex++
                current = current - data[dataIndex] - 1
            }
        }

        /**
         * The length is size * 24 + 20, the first byte is seed * 38 + 73 and reading starts at
         * index 47 - position * 43. Each next byte is the previous minus the table byte minus 3.
         * With all three arguments equal to 1, the result has 44 bytes and reading starts at index
         * 4.
         */
        private fun decryptStringAlt(size: Byte, seed: Short, position: Byte): String {
            var current = seed * 38 + 73
            val data = dataTableB
            var dataIndex = 47 - position * 43
            val length = size * 24 + 20
            val result = ByteArray(length)
            var resultIndex = -1
            val last = length - 1
            if (data == null) {
                current = dataIndex++ - current - 3
                resultIndex = -1
            }
            while (true) {
                resultIndex++
                result[resultIndex] = current.toByte()
                if (resultIndex == last) {
                    return String(result, Charsets.ISO_8859_1)
                }
                val next = data[dataIndex]
                dataIndex++
                current = current - next - 3
            }
        }

        /**
         * The length is size * 7 + 16, for example 30 for size 2, and the first byte is seed + 97.
         * Each next byte adds the following dataTableC byte and subtracts 4, and reading starts at
         * index 41 - position. The result is returned through out[0] as an ISO-8859-1 string.
         */
        private fun decryptToArray(seed: Byte, size: Short, position: Short, out: Array<Any?>) {
            var dataIndex = 40 - position
            val data = dataTableC
            val length = size * 7 + 16
            var current = seed + 97
            val result = ByteArray(length)
            val last = length - 1
            var resultIndex = 0
            if (data == null) {
                current = current + last - 4
            }
            while (true) {
                result[resultIndex] = current.toByte()
                if (resultIndex == last) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                dataIndex++
                val next = data[dataIndex]
                resultIndex++
                current = current + next - 4
            }
        }

        /**
         * Runs once from the companion's init. Setting byteTable non-null here means decryptInto
         * takes its byte-table branch, since no other shown code assigns byteTable.
         */
        private fun initKeys() {
            offsetC = 717716198
            fieldOffsetB = -1420938835
            byteTable = byteArrayOf()
            fieldOffsetA = -1328974229
        }
    }
}
