/*
 * Hosts the event-login activation screen: an email field, a password field, policy checkboxes and
 * a login button, with the presenter deciding what happens and calling back into the view methods
 * here. Before the fragment does any of its own setup, onCreate runs five checks in a fixed order.
 * Each check reuses a cached result or computes and caches a new one through reflection, then
 * compares two integers and ends the process with an exception when they differ. Only after all
 * five pass does onCreate call super and build the presenter. The view then wires its widgets,
 * attaches text watchers in onStart and detaches them in onDestroyView; the companion's decode
 * helpers turn numeric arguments into the class, method and field names the checks use.
 */
package com.prirero.android.activation.eventlogin

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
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
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.findNavController

import com.google.android.material.textfield.TextInputLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.dialogs.NoInternetDialog
import com.prirero.android.dialogs.YesNoDialog
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement

import app.ActivationPagePresenter as ActivationEventLoginPresenter
import common.ActivationEventLoginContract
import o.ActivationView
import o.FailureCounts
import o.IntegrityReport
import o.NetworkMonitor as NetworkState
import o.ReflectionHelper

/**
 * Acts as the presenter's view. Widget fields such as titleTextView, button and progressBar are
 * inherited from ActivationPageFragment and are filled in onCreateView.
 */
class ActivationEventLoginFragment : ActivationPageFragment(), ActivationView.Activation {
    /**
     * Set only on the last line of onCreate, so nothing may touch it before the five checks have
     * passed; the text watchers and click listener all depend on it.
     */
    private lateinit var presenter: ActivationEventLoginContract.Presenter

    private lateinit var emailTextInput: TextInputLayout
    private lateinit var passwordTextInput: TextInputLayout
    /**
     * Forwards every keystroke in the email field to the presenter as the full current text, not
     * the change. Only onTextChanged does work; the other two callbacks are no-ops.
     */
    private val emailTextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) = Unit

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        // Runs after the characters have been replaced, so s holds the whole new value, for
        // example "ab" after typing "b" into "a".
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onEmailChanged(s.toString())
        }
    }

    /**
     * Same pattern as emailTextWatcher, but it feeds the presenter's password handler.
     */
    private val passwordTextWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) = Unit

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            presenter.onPasswordChanged(s.toString())
        }
    }

    /**
     * Receives the view built by createPrireRoPolicyView each time the presenter calls
     * addPrireRoPolicies.
     */
    private lateinit var prireRoPolicyContainer: LinearLayout
    private lateinit var noticesHtml: TextView

    /**
     * Runs five checks before super.onCreate. Each check throws to stop creation when its pair of
     * integers disagrees, and checks two, three and five are skipped when no Context can be
     * obtained. Reordering these blocks changes which cached fields are read or written first.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // decodeChars writes its result into slot 0 of a one-element array instead of returning
        // it, so every decode here allocates such a holder and casts slot 0 afterwards.
        val timeClassResult = arrayOfNulls<Any>(1)
        decodeChars(
            charArrayOf(), true,
            18 - (ViewConfiguration.getFadingEdgeLength() shr 16),
            (ViewConfiguration.getTouchSlop() shr 8) + 117,
            22 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
            timeClassResult
        )
        // The class and method names decoded here are reused by every freshness test and every
        // stamp write below, so both decodes must happen before the first check.
        val timeClassName = timeClassResult[0] as String
        val timeMethodResult = arrayOfNulls<Any>(1)
        decodeChars(
            charArrayOf(), false,
            KeyEvent.normalizeMetaState(0) + 14,
            (ViewConfiguration.getDoubleTapTimeout() shr 16) + 121,
            15 - (ViewConfiguration.getLongPressTimeout() shr 16),
            timeMethodResult
        )
        val timeMethodName = timeMethodResult[0] as String
        // Byte key shared by decodeA calls in checks one, three and five; because decodeA is
        // deterministic over bytesA, identical arguments always yield the same field name.
        val stampKey: Byte = 82

        // Each check reuses its stored result while the stored time stamp is fresh,
        // otherwise it recomputes the result and stores it with a new time stamp.
        val firstCheckFresh = try {
            // Reads a long stamp from a static field; -1 is treated as "never stored", which
            // forces the recompute branch.
            val holder = ReflectionHelper.resolveClass(
                2 - TextUtils.indexOf("", '0'),
                (MotionEvent.axisFromString("") + 1).toChar(),
                ((Process.getThreadPriority(0) + 20) shr 6) + 129
            ) as Class<*>
            // getLong(null) reads a static field, so the field must be static on the resolved
            // class or reflection throws.
            val stamp = holder.getField(decodeA(stampKey, bytesA[20].toShort(), intB.toByte().toShort()))
                .getLong(null)
            // Fresh means the stored stamp plus a window of 1906 is at least the current value
            // from the reflected time method; for example, a stamp of 10000 stays fresh through
            // 11906 and is stale at 11907.
            stamp != -1L && stamp + 1906L >=
                (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            // Any reflection failure here becomes a bare RuntimeException with no message or
            // cause, which aborts onCreate.
            throw RuntimeException()
        }
        val firstCheck: Array<*>
        // When fresh, the cached result array is read back from a static field instead of being
        // computed again.
        if (firstCheckFresh) {
            val holder = ReflectionHelper.resolveClass(
                TextUtils.getOffsetBefore("", 0) + 3,
                (ViewConfiguration.getTouchSlop() shr 8).toChar(),
                Color.argb(0, 0, 0, 0) + 129
            ) as Class<*>
            // The cached value must be an Array whose first two elements are IntArrays, because
            // the comparison below casts them.
            firstCheck = holder.getField(
                decodeA(86.toByte(), (-bytesA[57]).toByte().toShort(), bytesA[17].toShort())
            ).get(null) as Array<*>
        } else {
            // Builds a fresh instance with its no-argument constructor; it is then passed to the
            // reflected method that produces the expected value.
            val checkInstance = try {
                (ReflectionHelper.resolveClass(
                    Color.argb(0, 0, 0, 0) + 36,
                    (3217 - (ViewConfiguration.getPressedStateDuration() shr 16)).toChar(),
                    ExpandableListView.getPackedPositionChild(0L) + 235
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps a target's exception in InvocationTargetException; rethrowing
                // the cause lets callers see the original exception, and the wrapper itself is
                // thrown only when there is no cause.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The reflected static method takes the instance built above and returns an Int that
            // becomes the expected value for this check.
            val checkValue = try {
                val holder = ReflectionHelper.resolveClass(
                    3 - KeyEvent.getDeadChar(0, 0),
                    Drawable.resolveOpacity(0, 0).toChar(),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 129
                ) as Class<*>
                val nameKey = bytesA[17]
                holder.getMethod(
                    decodeA(nameKey, nameKey.toShort(), (nameKey.toInt() or 0x31).toByte().toShort()),
                    ReflectionHelper.resolveClass(
                        KeyEvent.getModifierMetaStateMask().toByte() + 33,
                        View.combineMeasuredStates(0, 0).toChar(),
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 132
                    ) as Class<*>
                ).invoke(null, checkInstance) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Builds the result in the same two-slot shape the cache holds: slot 0 is the actual
            // value, fixed at 0 here, and slot 1 is the computed expected value, so this check
            // passes only when the method returns 0.
            firstCheck = arrayOf<Any?>(IntArray(1), IntArray(1))
            (firstCheck[0] as IntArray)[0] = 0
            (firstCheck[1] as IntArray)[0] = checkValue
            // Stores the new result before the stamp so that a later run reading a fresh stamp
            // finds the matching array.
            val resultHolder = ReflectionHelper.resolveClass(
                3 - Color.alpha(0),
                Gravity.getAbsoluteGravity(0, 0).toChar(),
                129 - TextUtils.indexOf("", "", 0)
            ) as Class<*>
            resultHolder.getField(
                decodeA(86.toByte(), (-bytesA[57]).toByte().toShort(), bytesA[17].toShort())
            ).set(null, firstCheck)
            // Each time read is its own reflective call, so the stamp saved reflects the moment
            // after the result was computed.
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ReflectionHelper.resolveClass(
                (ViewConfiguration.getTouchSlop() shr 8) + 3,
                ExpandableListView.getPackedPositionGroup(0L).toChar(),
                ((Process.getThreadPriority(0) + 20) shr 6) + 129
            ) as Class<*>).getField(decodeA(stampKey, bytesA[20].toShort(), intB.toByte().toShort()))
                .set(null, now)
        }
        // Shared comparison shape: slot 1 holds the expected value and slot 0 the actual value,
        // each in a one-element IntArray.
        val firstExpected = (firstCheck[1] as IntArray)[0]
        val firstActual = (firstCheck[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            IntegrityReport(firstActual, firstExpected, 4096)
            // The divisor is the product of two consecutive integers taken mod 2, which is always
            // 0 (it stays even even after overflow), so this line throws ArithmeticException
            // before makeText is ever called.
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // Wrapped in a labelled run block so that return@secondCheck skips the rest of this check
        // without leaving onCreate.
        run secondCheck@{
            val secondCheckFresh = try {
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val stamp = (ReflectionHelper.resolveClass(
                    elapsedRealtimeNanos.compareTo(0L) + 35,
                    (Process.getGidForName("") + 1).toChar(),
                    TextUtils.lastIndexOf("", '0', 0) + 165
                ) as Class<*>).getField(
                    decodeA((intB or 9).toByte(), bytesA[35].toShort(), bytesA[42].toShort())
                ).getLong(null)
                // Same freshness test as the first check, with a window of 1902.
                stamp != -1L && stamp + 1902L >=
                    (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val secondCheck: Array<*>
            if (secondCheckFresh) {
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val holder = ReflectionHelper.resolveClass(
                    TextUtils.indexOf("", '0') + 37,
                    (1 - elapsedRealtimeNanos.compareTo(0L)).toChar(),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 164
                ) as Class<*>
                secondCheck = holder.getField(
                    decodeA(bytesA[5], 24, (bytesA[35] + 1).toByte().toShort())
                ).get(null) as Array<*>
            } else {
                // Decodes a class name and a method name used below to get a Context from a
                // static, no-argument call.
                val contextClassResult = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(), true,
                    13 - TextUtils.lastIndexOf("", '0'),
                    117 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                    26 - View.MeasureSpec.getSize(0),
                    contextClassResult
                )
                val contextClass = Class.forName(contextClassResult[0] as String)
                val contextMethodResult = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(), false,
                    ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 16,
                    125 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                    18 - Color.red(0),
                    contextMethodResult
                )
                // The static call may return null; the application context is taken when it does
                // not, so the check does not keep a reference to a shorter-lived context.
                var context = contextClass.getMethod(contextMethodResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Without a Context this check is skipped entirely: nothing is compared and
                // nothing is cached.
                if (context == null) {
                    return@secondCheck
                }
                // Reflectively calls a static method that takes an Object, passing this fragment,
                // and expects an Int back; the same lookup is repeated in checks three, four and
                // five.
                val instanceHash = try {
                    val hashClassName = arrayOfNulls<Any>(1)
                    decodeB(bytes3[25].toInt(), bytes3[7].toInt(), bytes3[32].toInt(), hashClassName)
                    val hashClass = Class.forName(hashClassName[0] as String)
                    val hashMethodName = arrayOfNulls<Any>(1)
                    decodeB(bytes3[31].toInt(), bytes3[7].toInt(), (bytes3[32] - 1).toByte().toInt(), hashMethodName)
                    hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // The producing method takes the Context and the Int from above and must return an
                // array of the same two-IntArray shape that is compared below.
                secondCheck = try {
                    val holder = ReflectionHelper.resolveClass(
                        36 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                        Drawable.resolveOpacity(0, 0).toChar(),
                        Color.rgb(0, 0, 0) + 16777380
                    ) as Class<*>
                    val nameKey = bytesA[17]
                    holder.getMethod(
                        decodeA(nameKey, nameKey.toShort(), (nameKey.toInt() or 0x31).toByte().toShort()),
                        Context::class.java, Int::class.javaPrimitiveType
                    ).invoke(null, context, instanceHash) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                val resultHolder = ReflectionHelper.resolveClass(
                    36 - ExpandableListView.getPackedPositionType(0L),
                    (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                    165 - elapsedRealtimeNanos.compareTo(0L)
                ) as Class<*>
                resultHolder.getField(decodeA(bytesA[5], 24, (bytesA[35] + 1).toByte().toShort()))
                    .set(null, secondCheck)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ReflectionHelper.resolveClass(
                    36 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    (ViewConfiguration.getJumpTapTimeout() shr 16) + 164
                ) as Class<*>).getField(
                    decodeA((intB or 9).toByte(), bytesA[35].toShort(), bytesA[42].toShort())
                ).set(null, now)
            }
            // On a mismatch an IntegrityReport is constructed with both values and the code 512,
            // then the next line throws.
            val secondExpected = (secondCheck[1] as IntArray)[0]
            val secondActual = (secondCheck[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                IntegrityReport(secondActual, secondExpected, 512)
                // Unwrapping a null Int with !! throws NullPointerException, so the addition and
                // makeText never run.
                Toast.makeText(null, secondActual + (null as Int?)!!, 1).show()
            }
        }

        // Same structure as the second check: a labelled block, a Context-dependent recompute and
        // a freshness window, here 1957.
        run thirdCheck@{
            val thirdCheckFresh = try {
                val stamp = (ReflectionHelper.resolveClass(
                    KeyEvent.normalizeMetaState(0) + 36,
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16) + 164
                ) as Class<*>).getField(decodeA(stampKey, bytesA[20].toShort(), intB.toByte().toShort()))
                    .getLong(null)
                stamp != -1L && stamp + 1957L >=
                    (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdCheck: Array<*>
            if (thirdCheckFresh) {
                val holder = ReflectionHelper.resolveClass(
                    36 - ExpandableListView.getPackedPositionGroup(0L),
                    ExpandableListView.getPackedPositionGroup(0L).toChar(),
                    164 - View.resolveSize(0, 0)
                ) as Class<*>
                val nameKey = bytesA[17]
                thirdCheck = holder.getField(
                    decodeA(nameKey, nameKey.toShort(), (nameKey.toInt() or 0x31).toByte().toShort())
                ).get(null) as Array<*>
            } else {
                val contextClassResult = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(), true,
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 14,
                    117 - ((Process.getThreadPriority(0) + 20) shr 6),
                    26 - View.MeasureSpec.makeMeasureSpec(0, 0),
                    contextClassResult
                )
                val contextClass = Class.forName(contextClassResult[0] as String)
                // complexToFraction with zero inputs is reduced to its sign (-1, 0 or 1) below,
                // and that sign shifts one decode argument.
                val complexToFraction = TypedValue.complexToFraction(0, 0.0f, 0.0f)
                val contextMethodResult = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(), false,
                    17 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                    124 - (if (complexToFraction > 0.0f) 1 else if (complexToFraction == 0.0f) 0 else -1),
                    18 - (KeyEvent.getMaxKeyCode() shr 16),
                    contextMethodResult
                )
                var context = contextClass.getMethod(contextMethodResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                // Skips this check when no Context is available, just as the second check does.
                if (context == null) {
                    return@thirdCheck
                }
                val instanceHash = try {
                    val hashClassName = arrayOfNulls<Any>(1)
                    decodeB(bytes3[25].toInt(), bytes3[7].toInt(), bytes3[32].toInt(), hashClassName)
                    val hashClass = Class.forName(hashClassName[0] as String)
                    val hashMethodName = arrayOfNulls<Any>(1)
                    decodeB(bytes3[31].toInt(), bytes3[7].toInt(), (bytes3[32] - 1).toByte().toInt(), hashMethodName)
                    hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                // Looks up the producer by a name decoded with the same arguments the second check
                // uses for its result field, so both resolve to the same string, though here it is
                // resolved as a method on this class.
                thirdCheck = try {
                    (ReflectionHelper.resolveClass(
                        36 - (ViewConfiguration.getTouchSlop() shr 8),
                        (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                        164 - (ViewConfiguration.getFadingEdgeLength() shr 16)
                    ) as Class<*>).getMethod(
                        decodeA(bytesA[5], 24, (bytesA[35] + 1).toByte().toShort()),
                        Context::class.java, Int::class.javaPrimitiveType
                    ).invoke(null, context, instanceHash) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val uptimeMillis = SystemClock.uptimeMillis()
                val resultHolder = ReflectionHelper.resolveClass(
                    37 - uptimeMillis.compareTo(0L),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                    164 - Color.alpha(0)
                ) as Class<*>
                val nameKey = bytesA[17]
                resultHolder.getField(
                    decodeA(nameKey, nameKey.toShort(), (nameKey.toInt() or 0x31).toByte().toShort())
                ).set(null, thirdCheck)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ReflectionHelper.resolveClass(
                    (Process.myTid() shr 22) + 36,
                    Gravity.getAbsoluteGravity(0, 0).toChar(),
                    View.resolveSize(0, 0) + 164
                ) as Class<*>).getField(decodeA(stampKey, bytesA[20].toShort(), intB.toByte().toShort()))
                    .set(null, now)
            }
            val thirdExpected = (thirdCheck[1] as IntArray)[0]
            val thirdActual = (thirdCheck[0] as IntArray)[0]
            // Reports with code 4, then raises an array exception so onCreate stops.
            if (thirdActual != thirdExpected) {
                IntegrityReport(thirdActual, thirdExpected, 4)
                // A negative thirdActual makes IntArray throw NegativeArraySizeException; a value
                // of 0 makes the next line write to index -1.
                val values = IntArray(thirdActual)
                val lastIndex = thirdActual - 1
                values[lastIndex] = 1
                // thirdActual * lastIndex is a product of consecutive integers, so its value mod 2
                // is 0 and the index is always -1, which throws ArrayIndexOutOfBoundsException.
                Toast.makeText(null, values[thirdActual * lastIndex % 2 - 1], 1).show()
            }
        }

        // The fourth check runs outside any labelled block because it needs no Context and cannot
        // be skipped.
        val fourthCheckFresh = try {
            val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
            val holder = ReflectionHelper.resolveClass(
                37 - currentThreadTimeMillis.compareTo(-1L),
                (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                164 - Color.red(0)
            ) as Class<*>
            val stamp = holder.getField(
                decodeA(86.toByte(), (-bytesA[57]).toByte().toShort(), bytesA[17].toShort())
            ).getLong(null)
            // The window is 2023. The stamp field name comes from the same decodeA arguments the
            // first check uses for its result field, so both names match.
            stamp != -1L && stamp + 2023L >=
                (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthCheck: Array<*>
        if (fourthCheckFresh) {
            val classKey = 36 - ((Process.getThreadPriority(0) + 20) shr 6)
            val classChar = TextUtils.indexOf("", "", 0).toChar()
            // Only the sign of the maximum volume is used, shifting the last resolveClass argument
            // by -1, 0 or 1.
            val maxVolume = AudioTrack.getMaxVolume()
            val holder = ReflectionHelper.resolveClass(
                classKey, classChar,
                165 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
            ) as Class<*>
            // The cached array here needs a third element, because a mismatch casts slot 2 to
            // String.
            fourthCheck = holder.getField(decodeA(30.toByte(), 30, bytesA[17].toShort())).get(null) as Array<*>
        } else {
            // This check hashes the fragment with the same reflected method as the others but
            // passes only that Int to the producer.
            val instanceHash = try {
                val hashClassName = arrayOfNulls<Any>(1)
                decodeB(bytes3[25].toInt(), bytes3[7].toInt(), bytes3[32].toInt(), hashClassName)
                val hashClass = Class.forName(hashClassName[0] as String)
                val hashMethodName = arrayOfNulls<Any>(1)
                decodeB(bytes3[31].toInt(), bytes3[7].toInt(), (bytes3[32] - 1).toByte().toInt(), hashMethodName)
                hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The producer takes a single primitive int and must return the usual array, with a
            // String in slot 2.
            fourthCheck = try {
                val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                (ReflectionHelper.resolveClass(
                    35 - ImageFormat.getBitsPerPixel(0),
                    (elapsedRealtimeNanos.compareTo(0L) - 1).toChar(),
                    164 - View.MeasureSpec.getMode(0)
                ) as Class<*>).getMethod(
                    decodeA(bytesA[5], 24, (bytesA[35] + 1).toByte().toShort()),
                    Int::class.javaPrimitiveType
                ).invoke(null, instanceHash) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
            val resultHolder = ReflectionHelper.resolveClass(
                37 - globalActionKeyTimeout.compareTo(0L),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                164 - KeyEvent.keyCodeFromString("")
            ) as Class<*>
            // The result is cached before the stamp, as in every other recompute branch.
            resultHolder.getField(decodeA(30.toByte(), 30, bytesA[17].toShort())).set(null, fourthCheck)
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val stampHolder = ReflectionHelper.resolveClass(
                36 - TextUtils.getOffsetBefore("", 0),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                164 - (ViewConfiguration.getJumpTapTimeout() shr 16)
            ) as Class<*>
            stampHolder.getField(
                decodeA(86.toByte(), (-bytesA[57]).toByte().toShort(), bytesA[17].toShort())
            ).set(null, now)
        }
        // A mismatch adds slot 2 to a throwaway list, which is where a non-String value would fail
        // the cast, then throws NullPointerException on the next line.
        val fourthExpected = (fourthCheck[1] as IntArray)[0]
        val fourthActual = (fourthCheck[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            ArrayList<String>().add(fourthCheck[2] as String)
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        // The last check uses a window of 1855 and a producer that is resolved entirely through
        // decoded names.
        run fifthCheck@{
            val fifthCheckFresh = try {
                val stamp = (ReflectionHelper.resolveClass(
                    Process.getGidForName("") + 35,
                    (KeyEvent.getMaxKeyCode() shr 16).toChar(),
                    200 - (Process.myTid() shr 22)
                ) as Class<*>).getField(
                    decodeA((intB or 9).toByte(), bytesA[35].toShort(), bytesA[42].toShort())
                ).getLong(null)
                stamp != -1L && stamp + 1855L >=
                    (Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long)
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val fifthCheck: Array<*>
            if (fifthCheckFresh) {
                // When fresh, the result is read from a field whose name uses the stampKey
                // arguments, while this check's stamp uses the (intB or 9) arguments.
                fifthCheck = (ReflectionHelper.resolveClass(
                    34 - TextUtils.indexOf("", "", 0),
                    View.resolveSizeAndState(0, 0, 0).toChar(),
                    200 - KeyEvent.getDeadChar(0, 0)
                ) as Class<*>).getField(decodeA(stampKey, bytesA[20].toShort(), intB.toByte().toShort()))
                    .get(null) as Array<*>
            } else {
                // Same Context lookup as checks two and three, though its decode arguments come
                // from different platform expressions.
                val contextClassResult = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(), true,
                    -16777202 - Color.rgb(0, 0, 0),
                    Color.alpha(0) + 117,
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 26,
                    contextClassResult
                )
                val contextClass = Class.forName(contextClassResult[0] as String)
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val minVolume = AudioTrack.getMinVolume()
                val contextMethodResult = arrayOfNulls<Any>(1)
                decodeChars(
                    charArrayOf(), false,
                    Drawable.resolveOpacity(0, 0) + 17,
                    125 - elapsedRealtime.compareTo(0L),
                    (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 18,
                    contextMethodResult
                )
                var context = contextClass.getMethod(contextMethodResult[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@fifthCheck
                }
                val instanceHash = try {
                    val hashClassName = arrayOfNulls<Any>(1)
                    decodeB(bytes3[25].toInt(), bytes3[7].toInt(), bytes3[32].toInt(), hashClassName)
                    val hashClass = Class.forName(hashClassName[0] as String)
                    val hashMethodName = arrayOfNulls<Any>(1)
                    decodeB(bytes3[31].toInt(), bytes3[7].toInt(), (bytes3[32] - 1).toByte().toInt(), hashMethodName)
                    hashClass.getMethod(hashMethodName[0] as String, Any::class.java).invoke(null, this) as Int
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                fifthCheck = try {
                    // Both the class name and the method name come from decodeJ reading bytesJ,
                    // and the parameter class name from decodeB.
                    val checkClass = Class.forName(decodeJ(bytesJ[29], bytesJ[41].toInt(), bytesJ[29].toShort()))
                    val checkMethodName = decodeJ(bytesJ[41], bytesJ[29].toInt(), bytesJ[41].toShort())
                    val parameterClassName = arrayOfNulls<Any>(1)
                    decodeB(37, bytes3[25].toInt(), bytes3[25].toInt(), parameterClassName)
                    // Calls the producer with the Context, the fragment's Int and the constant 4;
                    // the first parameter type is itself resolved by name, so it must match the
                    // Context's runtime type for invoke to accept it.
                    checkClass.getMethod(
                        checkMethodName,
                        Class.forName(parameterClassName[0] as String),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, instanceHash, 4) as Array<*>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                val resultHolder = ReflectionHelper.resolveClass(
                    34 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                    TextUtils.getOffsetBefore("", 0).toChar(),
                    SystemClock.elapsedRealtime().compareTo(0L) + 199
                ) as Class<*>
                // The result is stored under the name the fresh branch reads, keeping the cache
                // consistent for the next run.
                resultHolder.getField(decodeA(stampKey, bytesA[20].toShort(), intB.toByte().toShort()))
                    .set(null, fifthCheck)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                val stampHolder = ReflectionHelper.resolveClass(
                    34 - (ViewConfiguration.getTapTimeout() shr 16),
                    (TextUtils.lastIndexOf("", '0') + 1).toChar(),
                    globalActionKeyTimeout.compareTo(0L) + 199
                ) as Class<*>
                stampHolder.getField(
                    decodeA((intB or 9).toByte(), bytesA[35].toShort(), bytesA[42].toShort())
                ).set(null, now)
            }
            val fifthExpected = (fifthCheck[1] as IntArray)[0]
            val fifthActual = (fifthCheck[0] as IntArray)[0]
            // A mismatch first passes the whole result array to two static methods on a resolved
            // class, then throws a RuntimeException whose message is the actual value.
            if (fifthActual != fifthExpected) {
                val list = ArrayList<Any?>()
                // Exceptions from either reporting call are unwrapped and rethrown, so they would
                // replace the RuntimeException below.
                val firstReport = try {
                    (ReflectionHelper.resolveClass(
                        Color.blue(0) + 17,
                        (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                        1640 - View.resolveSize(0, 0)
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, fifthCheck)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(firstReport)
                val secondReport = try {
                    (ReflectionHelper.resolveClass(
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 17,
                        View.resolveSizeAndState(0, 0, 0).toChar(),
                        1640 - (ViewConfiguration.getPressedStateDuration() shr 16)
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, fifthCheck)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                list.add(secondReport)
                throw RuntimeException(fifthActual.toString())
            }
        }

        // Reached only after all five checks pass or are skipped; the presenter is then built with
        // this fragment as its view.
        super.onCreate(savedInstanceState)
        presenter = ActivationEventLoginPresenter(this)
    }

    /**
     * Inflates the layout, binds both this class's and the inherited widget fields, and only then
     * tells the presenter the view is ready.
     */
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // With a null root the layout's top-level layout parameters are not applied by the
        // inflater; the fragment's container attaches the view itself.
        val view = inflater.inflate(R.layout.fragment_eventlogin, null)

        prireRoPolicyContainer = view.findViewById(R.id.prireRoPolicyContainer)
        titleTextView = view.findViewById(R.id.titleTextView)
        descriptionTextView = view.findViewById(R.id.descriptionTextView)
        emailTextInput = view.findViewById(R.id.emailTextInput)
        passwordTextInput = view.findViewById(R.id.passwordTextInput)
        button = view.findViewById(R.id.button)
        progressBar = view.findViewById(R.id.progressBar)
        noticesHtml = view.findViewById(R.id.noticesHtml)

        // Must come after every findViewById, because the presenter may immediately call view
        // methods such as displayEmailInputHint or addPrireRoPolicies.
        presenter.onViewCreated()
        return view
    }

    override fun onStart() {
        super.onStart()

        initListeners()
    }

    /**
     * Attaches the click listener and both text watchers; onDestroyView removes the watchers.
     */
    private fun initListeners() {
        button.setOnClickListener {
            // Clicks reach the presenter only while the inherited isButtonEnabled reports true.
            if (isButtonEnabled()) presenter.onLoginClicked()
        }
        emailTextInput.editText?.addTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.addTextChangedListener(passwordTextWatcher)
    }

    /**
     * Shows the notices view and renders the HTML; on API 24 and higher it uses compact mode, and
     * older versions use the single-argument fromHtml.
     */
    override fun showNoticesHtml(html: String) {
        noticesHtml.visibility = View.VISIBLE
        noticesHtml.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        else
            Html.fromHtml(html)

        // Without LinkMovementMethod the links in the rendered HTML would show but not respond to
        // taps.
        noticesHtml.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun displayEmailInputHint(emailInputHint: String) {
        emailTextInput.hint = emailInputHint
    }

    override fun displayPasswordInputHint(passwordInputHint: String) {
        passwordTextInput.hint = passwordInputHint
    }

    /**
     * Appends a new policy view on each call, so calling it twice adds two views to the container.
     */
    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        val prireRoPolicies = this.createPrireRoPolicyView(legalRequirements)
        prireRoPolicyContainer.addView(prireRoPolicies)
    }

    /**
     * Kotlin's toString on a null receiver gives "null", so a missing EditText yields the string
     * "null" rather than an empty string.
     */
    override fun getEmailInputValue(): String {
        return emailTextInput.editText?.text.toString()
    }

    override fun getPasswordInputValue(): String {
        return passwordTextInput.editText?.text.toString()
    }

    override fun onPolicyCheckBoxClicked() {
        presenter.onPolicyCheckBoxClicked()
    }

    /**
     * Navigates to the sync screen with the activation code and the ActivationPlus data, unless
     * the offline dialog had to be shown.
     */
    override fun activateWithActivationPlus(
            activationCode: String,
            activationPlus: NodeInfo.ActivationPlus
    ) {
        if(internetDialogIsShown(parentFragmentManager)) return

        findNavController().navigate(SyncFragment.createDirections(activationCode, null, activationPlus))
    }

    /**
     * Returns true only when the device is offline and a FragmentManager exists to show
     * NoInternetDialog; when offline with a null manager, and whenever online, it returns false.
     */
    private fun internetDialogIsShown(fragmentManager: FragmentManager?):Boolean {
        if(! NetworkState.isOnline()) {
            return fragmentManager?.run {
                val dialog = NoInternetDialog()
                dialog.show(this, "no_internet_dialog")
                // This return leaves internetDialogIsShown itself, not just the run block, so the
                // elvis fallback applies only when fragmentManager is null.
                return true
            }?: false
        }

        return false
    }

    /**
     * Shows a yes/no dialog on the child fragment manager. "No" goes straight to the sync screen,
     * while "Yes" hands the decision back to the presenter.
     */
    override fun showReopenEventDialog(activationCode: String, title: String, message: String) {
        // Computes the invitation flag from SyncParams and navigates without ActivationPlus data.
        val onNoClickListener = DialogInterface.OnClickListener { _, _ ->
            val isInvitation = SyncParams.openedFromEventList(false).isAnInvitation(false)
            findNavController().navigate(SyncFragment.createDirections(activationCode, isInvitation, null))
        }
        val onYesClickListener = DialogInterface.OnClickListener { _, _ ->
            presenter.onReopenConfirmed()
        }
        (YesNoDialog()).showSelf(childFragmentManager, title, message, onNoClickListener, onYesClickListener)
    }

    /**
     * Detaches the watchers before clearing the fields, so setting the text to null does not send
     * empty values to the presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        emailTextInput.editText?.removeTextChangedListener(emailTextWatcher)
        passwordTextInput.editText?.removeTextChangedListener(passwordTextWatcher)
        emailTextInput.editText?.setText(null)
        passwordTextInput.editText?.setText(null)
    }

    /**
     * Holds the decode tables, keys and helpers; every helper is deterministic, so equal arguments
     * give equal strings.
     */
    companion object {

        @JvmField
        val bytesJ = byteArrayOf()
        @JvmField
        val intK = 171
        @JvmField
        val bytesA = byteArrayOf()
        @JvmField
        val intB = 54
        /**
         * Table that decodeB reads from; decodeA reads bytesA and decodeJ reads bytesJ.
         */
        private var bytes3 = byteArrayOf()
        @JvmField
        val remoteOffset = 97
        /**
         * Read by decodeChars, so it has to be set before any decode runs; the init block does
         * this when the class is loaded.
         */
        private var mask = 0

        init {
            initMask()
        }

        /**
         * Assigns the fixed mask value that decodeChars combines with a long constant.
         */
        private fun initMask() {
            mask = -1043491743
        }

        // Decodes a string from the encoded characters: shifts each one, then rotates and optionally reverses them
        private fun decodeChars(
            encoded: CharArray,
            reverse: Boolean,
            rotation: Int,
            offset: Int,
            length: Int,
            out: Array<Any?>
        ) {
            // FailureCounts serves only as a holder for the loop index, the current character and
            // the rotation amount.
            val state = FailureCounts()
            // length sets the output size, and encoded must have at least that many characters or
            // the loop throws.
            var chars = CharArray(length)
            state.index = 0
            while (state.index < length) {
                state.current = encoded[state.index]
                // Each character is first shifted up by offset as an integer code and then
                // narrowed back to a Char, which wraps at 16 bits.
                chars[state.index] = (state.current.code + offset).toChar()
                // Subtracts the low 32 bits of the mask XORed with a 64-bit constant, so the
                // result depends on initMask having run.
                chars[state.index] =
                    (chars[state.index].code - (mask.toLong() xor 0x3049bbf7c1cd9473L).toInt()).toChar()
                state.index++
            }
            // A positive rotation moves the first rotation characters to the end: for "abcde" with
            // rotation 2, the copies produce "cdeab". A rotation larger than length makes
            // arraycopy throw.
            if (rotation > 0) {
                state.shift = rotation
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                // Both copies read from the snapshot, so the two ranges do not overwrite each
                // other while moving.
                System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
                System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
            }
            // Reversal happens after rotation, so "cdeab" becomes "baedc".
            if (reverse) {
                val reversed = CharArray(length)
                state.index = 0
                while (state.index < length) {
                    reversed[state.index] = chars[length - state.index - 1]
                    state.index++
                }
                chars = reversed
            }
            // The result goes into out[0] rather than being returned.
            out[0] = String(chars)
        }

        // Decodes a name from bytesA, each byte being a running difference
        private fun decodeA(b: Byte, s: Short, s1: Short): String {
            // The null branch below applies only when the table reference is null.
            val table: ByteArray? = bytesA
            // The first output byte is s1 + 65, for example 70 when s1 is 5.
            val first = s1 + 65
            // b + 4 is the starting position in the table for the first difference.
            var value = b + 4
            // The output length is s + 4, so s = 1 gives a five-character name.
            val length = s + 4
            val bytes = ByteArray(length)
            val last = length - 1
            run decode@{
                var delta: Int
                var pos: Int
                var index: Int
                if (table == null) {
                    delta = first
                    pos = 0
                    index = value
                } else {
                    pos = 0
                    // The first byte is written before any table read, and a length of 1 returns
                    // right after it.
                    bytes[pos] = first.toByte()
                    if (pos == last) {
                        return@decode
                    }
                    pos++
                    delta = table[value].toInt()
                    index = value
                    value = first
                }
                // Each later byte is the previous value minus the table difference minus 1; from
                // 70 with a difference of 2, the next byte is 67.
                while (true) {
                    index++
                    value = value - delta - 1
                    // Only the low 8 bits are kept, so values outside the byte range wrap.
                    bytes[pos] = value.toByte()
                    if (pos == last) {
                        break
                    }
                    pos++
                    delta = table!![index].toInt()
                }
            }
            // Each byte is read as unsigned (0 to 255) and mapped straight to a Char, without
            // charset decoding.
            return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }

        // Decodes a name from bytesJ, each byte being a running difference
        private fun decodeJ(b: Byte, i: Int, s: Short): String {
            // Unlike decodeA, the starting value, the table index and the length all come from
            // linear formulas over the arguments.
            val table: ByteArray? = bytesJ
            // The first value is i * 38 + 73, so i = 0 starts at 73.
            var value = i * 38 + 73
            var index = s * 43 + 4
            // The length is 44 - b * 24, so b = 1 gives 20 characters and b = 2 a negative size,
            // which makes ByteArray throw.
            val length = 44 - b * 24
            val bytes = ByteArray(length)
            var pos = -1
            val last = length - 1
            // This branch changes the start only when the table reference is null.
            if (table == null) {
                value = last + index - 3
                index++
            }
            // The byte is written first and the function returns at the last position, so a length
            // of n reads n - 1 table entries.
            while (true) {
                pos++
                bytes[pos] = value.toByte()
                if (pos == last) {
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Next value = value + delta - 3, reading the table forward from s * 43 + 4; for
                // example, 73 with a difference of 5 gives 75.
                val delta = table!![index]
                index++
                value = value + delta - 3
            }
        }

        // Decodes a name from bytes3, each byte being a running difference
        private fun decodeB(offset: Int, lengthKey: Int, valueKey: Int, out: Array<Any?>) {
            // Returns through out[0], like decodeChars.
            val table: ByteArray? = bytes3
            // The table index starts at 41 - offset, so a larger offset starts reading earlier in
            // bytes3.
            var index = 41 - offset
            // The length is 23 - lengthKey * 7, so lengthKey = 1 gives 16 characters.
            val length = 23 - lengthKey * 7
            // The first character code is valueKey + 97, for example 100 when valueKey is 3.
            val first = valueKey + 97
            val bytes = ByteArray(length)
            val last = length - 1
            run decode@{
                var pos: Int
                var delta: Int
                var value: Int
                // This branch changes the start only when bytes3 is null.
                if (table == null) {
                    pos = 0
                    delta = index
                    value = last
                } else {
                    // As in decodeA, a length of 1 returns after the first byte without touching
                    // the table.
                    bytes[0] = first.toByte()
                    if (0 == last) {
                        return@decode
                    }
                    pos = 1
                    delta = table[index].toInt()
                    value = first
                }
                // Each later byte adds the next table difference minus 4; from 100 with a
                // difference of 5, the next byte is 101.
                while (true) {
                    index++
                    value = value + delta - 4
                    // The value is narrowed to a byte, so anything above 255 wraps, and the last
                    // write ends the loop.
                    bytes[pos] = value.toByte()
                    if (pos == last) {
                        break
                    }
                    pos++
                    delta = table!![index].toInt()
                }
            }
            // Bytes are taken as unsigned and mapped one to one onto Chars, just as decodeA and
            // decodeJ do.
            out[0] = String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }

}
