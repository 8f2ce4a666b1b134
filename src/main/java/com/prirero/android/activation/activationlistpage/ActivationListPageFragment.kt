/*
 * Creates an activation list screen, but only after five runtime integrity checks have run in
 * onCreate. Each check reads or rebuilds a two-element result array plus a timestamp, both kept in
 * static fields of classes obtained through ClassResolver. All class, method and field names are
 * produced at run time by the companion's decoders from character and byte tables. Once every
 * check passes, onCreate creates the presenter. onCreateView inflates the layout, looks up its
 * views and starts the presenter, which calls back into addButton to fill the button container.
 */
package com.prirero.android.activation.activationlistpage

import android.content.Context
import android.content.res.Resources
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
import android.widget.LinearLayout
import android.widget.Toast

import com.google.android.material.button.MaterialButton
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.activationpage.ActivationPageFragment

import java.util.ArrayList

import common.ActivationListPageContract
import o.ActivationListPresenter as ActivationListPagePresenter
import o.ClassResolver
import o.DecodeState as IndexHolder
import o.IntegrityViolation

/**
 * Its view methods depend on an order of calls: onCreate must finish before onCreateView, because
 * onCreateView uses the presenter, and onCreateView must run before addButton, because addButton
 * uses the container it looks up.
 */
class ActivationListPageFragment : ActivationPageFragment(), ActivationListPageContract.View {

    /**
     * Container that each addButton call appends a new button to; it is assigned in onCreateView
     * and used before that would throw UninitializedPropertyAccessException.
     */
    private lateinit var activationListButton: LinearLayout

    /**
     * Created at the end of onCreate with this fragment as its view, so presenter callbacks such
     * as addButton land back in this class.
     */
    private lateinit var presenter: ActivationListPageContract.Presenter

    /**
     * All five checks run before super.onCreate. A failing check throws, so the superclass setup
     * and the presenter creation are never reached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The decoded class and method name a static no-arg method that returns a Long. Every
        // freshness test and every timestamp write calls it reflectively as the clock, so all
        // checks share one time source.
        val timeClassName = decodeString(
                ExpandableListView.getPackedPositionChild(0L) + 23,
                ViewConfiguration.getPressedStateDuration() shr 16,
                (ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L) + 13420).toChar()
        )
        val scrollFriction = ViewConfiguration.getScrollFriction()
        val timeMethodName = decodeString(
                ImageFormat.getBitsPerPixel(0) + 16,
                23 - (if (scrollFriction > 0f) 1 else if (scrollFriction == 0f) 0 else -1),
                TextUtils.getOffsetAfter("", 0).toChar()
        )

        // Runtime integrity checks: each result pair is cached with a timestamp and
        // recomputed once the timestamp is missing or stale; a mismatch makes the app fail.
        val firstResults: Array<*>
        // A missing class, field or method, or a wrong type, turns into a bare RuntimeException
        // that drops the cause. A stored value of -1 counts as "never computed". Example with a
        // window of 1997: cachedAt 10000 and clock 11500 gives 11997 >= 11500, which is fresh; a
        // clock of 12500 is stale.
        val firstFresh = try {
            val cachedAt = (ClassResolver.resolve(
                    3 - View.MeasureSpec.getSize(0),
                    (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                    Gravity.getAbsoluteGravity(0, 0) + 129
            ) as Class<*>).getField(
                    decodeFieldName((fieldNameSeed and 0x7d).toByte().toShort(), fieldNameData[17], fieldNameData[6].toInt())
            ).getLong(null)
            cachedAt != -1L && cachedAt + 1997L >= Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // On the fresh path the stored array is reused as it is, and nothing is recomputed.
        if (firstFresh) {
            firstResults = (ClassResolver.resolve(
                    View.resolveSize(0, 0) + 3,
                    TextUtils.indexOf("", "", 0, 0).toChar(),
                    TextUtils.indexOf("", "", 0) + 129
            ) as Class<*>).getField(
                    decodeFieldName(fieldNameData[9].toShort(), (-fieldNameData[55]).toByte(), fieldNameData[17].toInt())
            ).get(null) as Array<*>
        } else {
            // The checker is built through its public no-arg constructor. A reflective failure is
            // rethrown as its cause when there is one, so an exception thrown inside the
            // constructor surfaces without its wrapper.
            val checker = try {
                val length = PointF.length(0f, 0f)
                (ClassResolver.resolve(
                        36 - (ViewConfiguration.getFadingEdgeLength() shr 16),
                        (3217 - (if (length > 0f) 1 else if (length == 0f) 0 else -1)).toChar(),
                        TextUtils.indexOf("", "", 0) + 234
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // With fieldNameSeed 159, the first argument is 159 and 0x7e = 30, so the decoded
            // method name is 34 - 30 = 4 characters long. The method is static and takes one
            // parameter of a second resolved type, which receives the checker.
            val checksum = try {
                (ClassResolver.resolve(
                        3 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                        (1 - SystemClock.elapsedRealtime().compareTo(0L)).toChar(),
                        129 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                ) as Class<*>).getMethod(
                        decodeFieldName((fieldNameSeed and 0x7e).toByte().toShort(), fieldNameData[56], 86),
                        ClassResolver.resolve(
                                TextUtils.indexOf("", "", 0) + 32,
                                (KeyEvent.getModifierMetaStateMask().toByte() + 1).toChar(),
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 132
                        ) as Class<*>
                ).invoke(null, checker) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Every result array follows the same layout: element 0 holds the actual value and
            // element 1 the expected value, each in a one-element IntArray. Here actual is fixed
            // at 0, so a mismatch occurs exactly when the checksum is non-zero.
            val computed = arrayOf<Any?>(IntArray(1), IntArray(1))
            (computed[0] as IntArray)[0] = 0
            (computed[1] as IntArray)[0] = checksum
            val fraction = TypedValue.complexToFraction(0, 0f, 0f)
            (ClassResolver.resolve(
                    3 - (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1),
                    ((Process.getThreadPriority(0) + 20) shr 6).toChar(),
                    Color.red(0) + 129
            ) as Class<*>).getField(
                    decodeFieldName(fieldNameData[9].toShort(), (-fieldNameData[55]).toByte(), fieldNameData[17].toInt())
            ).set(null, computed)
            // The new array is stored before the timestamp is refreshed. The timestamp therefore
            // only moves forward after a new pair is in place.
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(
                    View.MeasureSpec.getSize(0) + 3,
                    (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                    (Process.myPid() shr 22) + 129
            ) as Class<*>).getField(
                    decodeFieldName((fieldNameSeed and 0x7d).toByte().toShort(), fieldNameData[17], fieldNameData[6].toInt())
            ).set(null, now)
            firstResults = computed
        }
        // A check compares only element 1 with element 0; any further elements of the array are
        // ignored here.
        val firstExpected = (firstResults[1] as IntArray)[0]
        val firstActual = (firstResults[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            IntegrityViolation(firstActual, firstExpected, 4096)
            // (n - 1) * n multiplies two consecutive integers, so the result is even, and it stays
            // even after overflow. The % 2 is therefore 0 and the division throws
            // ArithmeticException before makeText runs. Example: n = 5 gives 4 * 5 = 20, and 20 %
            // 2 = 0.
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), Toast.LENGTH_SHORT).show()
        }

        // The labelled run lets a missing Context return from this check alone, skipping its
        // comparison, while the later checks still run.
        run secondCheck@{
            val secondResults: Array<*>
            val secondFresh = try {
                val holderClass = ClassResolver.resolve(
                        36 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                        (ViewConfiguration.getLongPressTimeout() shr 16).toChar(),
                        164 - (ViewConfiguration.getTapTimeout() shr 16)
                ) as Class<*>
                // The field-name arguments come from one table byte: bit 0x20 is set on it, and
                // that byte shifted right becomes the index key. For a negative byte such as -96,
                // toInt sign-extends, ushr 1 gives 0x7FFFFFD0, and toByte keeps 0xD0, which is
                // -48.
                val keyByte = fieldNameData[33]
                val flaggedByte = (keyByte.toInt() or 0x20).toByte()
                val cachedAt = holderClass.getField(
                        decodeFieldName(keyByte.toShort(), flaggedByte, (flaggedByte.toInt() ushr 1).toByte().toInt())
                ).getLong(null)
                // Same freshness rule as the first check, with a window of 2006.
                cachedAt != -1L && cachedAt + 2006L >= Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (secondFresh) {
                secondResults = (ClassResolver.resolve(
                        36 - View.getDefaultSize(0, 0),
                        (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                        (ViewConfiguration.getEdgeSlop() shr 16) + 164
                ) as Class<*>).getField(
                        decodeFieldName(fieldNameData[10].toShort(), fieldNameData[49], 83)
                ).get(null) as Array<*>
            } else {
                val fraction = TypedValue.complexToFraction(0, 0f, 0f)
                // The decoded class and method give a static no-arg getter that returns a Context.
                // When it returns null, the rest of this check is skipped, including its
                // comparison.
                val contextHolder = Class.forName(decodeString(
                        (if (fraction > 0f) 1 else if (fraction == 0f) 0 else -1) + 26,
                        (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 37,
                        ((Process.myTid() shr 22) + 5322).toChar()
                ))
                val contextGetter = decodeString(
                        SystemClock.elapsedRealtimeNanos().compareTo(0L) + 17,
                        111 - AndroidCharacter.getMirror('0').code,
                        ((ViewConfiguration.getLongPressTimeout() shr 16) + 53947).toChar()
                )
                // The application context is passed on instead of the returned one, so the
                // recomputation never holds the object the getter returned.
                val context = (contextHolder.getMethod(contextGetter).invoke(null) as Context?)?.applicationContext
                        ?: return@secondCheck
                // Hashes this fragment instance through a static method that takes Any. The same
                // hash call is repeated in the third, fourth and fifth checks.
                val hash = try {
                    val hashClass = Class.forName(decodeClassName(classNameData[25], classNameData[7].toShort(), classNameData[32]))
                    hashClass.getMethod(
                            decodeClassName(classNameData[31], classNameData[7].toShort(), (classNameData[32] - 1).toByte()),
                            Any::class.java
                    ).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The recomputed result comes from a static method that takes a Context and a
                // primitive int and returns an object array in the layout described above.
                secondResults = try {
                    (ClassResolver.resolve(
                            36 - TextUtils.indexOf("", "", 0, 0),
                            View.combineMeasuredStates(0, 0).toChar(),
                            ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 163
                    ) as Class<*>).getMethod(
                            decodeFieldName((fieldNameSeed and 0x7e).toByte().toShort(), fieldNameData[56], 86),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                    ).invoke(null, context, hash) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve(
                        (ViewConfiguration.getKeyRepeatDelay() shr 16) + 36,
                        (ViewConfiguration.getTapTimeout() shr 16).toChar(),
                        ((Process.getThreadPriority(0) + 20) shr 6) + 164
                ) as Class<*>).getField(
                        decodeFieldName(fieldNameData[10].toShort(), fieldNameData[49], 83)
                ).set(null, secondResults)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val holderClass = ClassResolver.resolve(
                        SystemClock.elapsedRealtime().compareTo(0L) + 35,
                        View.MeasureSpec.getSize(0).toChar(),
                        164 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
                ) as Class<*>
                val keyByte = fieldNameData[33]
                val flaggedByte = (keyByte.toInt() or 0x20).toByte()
                holderClass.getField(
                        decodeFieldName(keyByte.toShort(), flaggedByte, (flaggedByte.toInt() ushr 1).toByte().toInt())
                ).set(null, now)
            }
            val secondExpected = (secondResults[1] as IntArray)[0]
            val secondActual = (secondResults[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                IntegrityViolation(secondActual, secondExpected, 512)
                // The !! on a null Int throws NullPointerException before the addition, so the
                // Toast is never built.
                Toast.makeText(null, secondActual + (null as Int?)!!, Toast.LENGTH_LONG).show()
            }
        }

        // Same pattern as the second check, with a window of 1999. The method name and the
        // results-field name swap roles here: the name decoded from seed and 0x7e is the field,
        // and the one decoded from fieldNameData[10] is the method.
        run thirdCheck@{
            val thirdResults: Array<*>
            val thirdFresh = try {
                val cachedAt = (ClassResolver.resolve(
                        (KeyEvent.getMaxKeyCode() shr 16) + 36,
                        (Process.myPid() shr 22).toChar(),
                        165 - SystemClock.elapsedRealtime().compareTo(0L)
                ) as Class<*>).getField(
                        decodeFieldName((fieldNameSeed and 0x7d).toByte().toShort(), fieldNameData[17], fieldNameData[6].toInt())
                ).getLong(null)
                cachedAt != -1L && cachedAt + 1999L >= Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (thirdFresh) {
                thirdResults = (ClassResolver.resolve(
                        36 - Drawable.resolveOpacity(0, 0),
                        TextUtils.getCapsMode("", 0, 0).toChar(),
                        KeyEvent.normalizeMetaState(0) + 164
                ) as Class<*>).getField(
                        decodeFieldName((fieldNameSeed and 0x7e).toByte().toShort(), fieldNameData[56], 86)
                ).get(null) as Array<*>
            } else {
                val contextHolder = Class.forName(decodeString(
                        26 - KeyEvent.normalizeMetaState(0),
                        View.getDefaultSize(0, 0) + 37,
                        (5323 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toChar()
                ))
                val contextGetter = decodeString(
                        18 - Color.argb(0, 0, 0, 0),
                        62 - TextUtils.lastIndexOf("", '0'),
                        (((Process.getThreadPriority(0) + 20) shr 6) + 53947).toChar()
                )
                // A null context skips only the rest of this check.
                val context = (contextHolder.getMethod(contextGetter).invoke(null) as Context?)?.applicationContext
                        ?: return@thirdCheck
                val hash = try {
                    val hashClass = Class.forName(decodeClassName(classNameData[25], classNameData[7].toShort(), classNameData[32]))
                    hashClass.getMethod(
                            decodeClassName(classNameData[31], classNameData[7].toShort(), (classNameData[32] - 1).toByte()),
                            Any::class.java
                    ).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                thirdResults = try {
                    val minVolume = AudioTrack.getMinVolume()
                    (ClassResolver.resolve(
                            (if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1) + 36,
                            (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar(),
                            Gravity.getAbsoluteGravity(0, 0) + 164
                    ) as Class<*>).getMethod(
                            decodeFieldName(fieldNameData[10].toShort(), fieldNameData[49], 83),
                            Context::class.java,
                            Int::class.javaPrimitiveType
                    ).invoke(null, context, hash) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve(
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 36,
                        (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                        212 - AndroidCharacter.getMirror('0').code
                ) as Class<*>).getField(
                        decodeFieldName((fieldNameSeed and 0x7e).toByte().toShort(), fieldNameData[56], 86)
                ).set(null, thirdResults)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                (ClassResolver.resolve(
                        35 - MotionEvent.axisFromString(""),
                        (ViewConfiguration.getMinimumFlingVelocity() shr 16).toChar(),
                        (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1) + 164
                ) as Class<*>).getField(
                        decodeFieldName((fieldNameSeed and 0x7d).toByte().toShort(), fieldNameData[17], fieldNameData[6].toInt())
                ).set(null, now)
            }
            // On a match nothing happens and control moves on to the fourth check.
            val thirdExpected = (thirdResults[1] as IntArray)[0]
            val thirdActual = (thirdResults[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                IntegrityViolation(thirdActual, thirdExpected, 4)
                // IntArray with a negative size throws NegativeArraySizeException. Otherwise the
                // final index is (even product) % 2 - 1 = -1, which throws
                // ArrayIndexOutOfBoundsException. Example: 3 gives lastIndex 2, marks[2] = 1, and
                // 3 * 2 % 2 - 1 = -1. A value of 0 already fails at marks[-1].
                val marks = IntArray(thirdActual)
                val lastIndex = thirdActual - 1
                marks[lastIndex] = 1
                Toast.makeText(null, marks[thirdActual * lastIndex % 2 - 1], Toast.LENGTH_LONG).show()
            }
        }

        // Unlike checks two, three and five, this one needs no Context and cannot be skipped. Its
        // window is 2019.
        val fourthResults: Array<*>
        val fourthFresh = try {
            val complexValue = TypedValue.complexToFloat(0)
            val cachedAt = (ClassResolver.resolve(
                    36 - KeyEvent.keyCodeFromString(""),
                    View.MeasureSpec.getSize(0).toChar(),
                    164 - (if (complexValue > 0f) 1 else if (complexValue == 0f) 0 else -1)
            ) as Class<*>).getField(
                    decodeFieldName(fieldNameData[9].toShort(), (-fieldNameData[55]).toByte(), fieldNameData[17].toInt())
            ).getLong(null)
            cachedAt != -1L && cachedAt + 2019L >= Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        if (fourthFresh) {
            val holderClass = ClassResolver.resolve(
                    36 - TextUtils.indexOf("", "", 0, 0),
                    View.MeasureSpec.makeMeasureSpec(0, 0).toChar(),
                    (ViewConfiguration.getLongPressTimeout() shr 16) + 164
            ) as Class<*>
            // Both the read and the write of the results field build the index key as the negated
            // byte plus 2, so they decode the same name.
            val keyByte = fieldNameData[17]
            val negatedByte = (-fieldNameData[55]).toByte()
            fourthResults = holderClass.getField(
                    decodeFieldName(keyByte.toShort(), negatedByte, (negatedByte + 2).toByte().toInt())
            ).get(null) as Array<*>
        } else {
            val hash = try {
                val hashClass = Class.forName(decodeClassName(classNameData[25], classNameData[7].toShort(), classNameData[32]))
                hashClass.getMethod(
                        decodeClassName(classNameData[31], classNameData[7].toShort(), (classNameData[32] - 1).toByte()),
                        Any::class.java
                ).invoke(null, this) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // This variant passes only the int hash, with no Context.
            fourthResults = try {
                (ClassResolver.resolve(
                        (ViewConfiguration.getScrollDefaultDelay() shr 16) + 36,
                        (Process.myPid() shr 22).toChar(),
                        164 - (ViewConfiguration.getTouchSlop() shr 8)
                ) as Class<*>).getMethod(
                        decodeFieldName(fieldNameData[10].toShort(), fieldNameData[49], 83),
                        Int::class.javaPrimitiveType
                ).invoke(null, hash) as Array<*>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val holderClass = ClassResolver.resolve(
                    35 - TextUtils.indexOf("", '0'),
                    KeyEvent.keyCodeFromString("").toChar(),
                    163 - MotionEvent.axisFromString("")
            ) as Class<*>
            val keyByte = fieldNameData[17]
            val negatedByte = (-fieldNameData[55]).toByte()
            holderClass.getField(
                    decodeFieldName(keyByte.toShort(), negatedByte, (negatedByte + 2).toByte().toInt())
            ).set(null, fourthResults)
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ClassResolver.resolve(
                    37 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L),
                    TextUtils.getCapsMode("", 0, 0).toChar(),
                    ExpandableListView.getPackedPositionGroup(0L) + 164
            ) as Class<*>).getField(
                    decodeFieldName(fieldNameData[9].toShort(), (-fieldNameData[55]).toByte(), fieldNameData[17].toInt())
            ).set(null, now)
        }
        val fourthExpected = (fourthResults[1] as IntArray)[0]
        val fourthActual = (fourthResults[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            // Element 2 is read as a String?, so in the mismatch case this check expects an array
            // of at least three elements. The NullPointerException on the next line then stops
            // onCreate.
            ArrayList<Any?>().add(fourthResults[2] as String?)
            Toast.makeText(null, fourthActual + (null as Int?)!!, Toast.LENGTH_LONG).show()
        }

        // Last check, with a window of 1888. Its holder class is resolved with arguments in the
        // 200 range, and its results field uses the 5-character name (159 and 0x7d = 29, 34 - 29 =
        // 5).
        run fifthCheck@{
            val fifthResults: Array<*>
            val fifthFresh = try {
                val holderClass = ClassResolver.resolve(
                        Gravity.getAbsoluteGravity(0, 0) + 34,
                        (-1 - MotionEvent.axisFromString("")).toChar(),
                        ExpandableListView.getPackedPositionType(0L) + 200
                ) as Class<*>
                val keyByte = fieldNameData[33]
                val flaggedByte = (keyByte.toInt() or 0x20).toByte()
                val cachedAt = holderClass.getField(
                        decodeFieldName(keyByte.toShort(), flaggedByte, (flaggedByte.toInt() ushr 1).toByte().toInt())
                ).getLong(null)
                cachedAt != -1L && cachedAt + 1888L >= Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            if (fifthFresh) {
                fifthResults = (ClassResolver.resolve(
                        View.MeasureSpec.makeMeasureSpec(0, 0) + 34,
                        (SystemClock.uptimeMillis().compareTo(0L) - 1).toChar(),
                        200 - View.MeasureSpec.getSize(0)
                ) as Class<*>).getField(
                        decodeFieldName((fieldNameSeed and 0x7d).toByte().toShort(), fieldNameData[17], fieldNameData[6].toInt())
                ).get(null) as Array<*>
            } else {
                val contextHolder = Class.forName(decodeString(
                        26 - (ViewConfiguration.getTouchSlop() shr 8),
                        (ViewConfiguration.getDoubleTapTimeout() shr 16) + 37,
                        (5322 - (KeyEvent.getMaxKeyCode() shr 16)).toChar()
                ))
                val contextGetter = decodeString(
                        19 - SystemClock.uptimeMillis().compareTo(0L),
                        63 - KeyEvent.keyCodeFromString(""),
                        (View.MeasureSpec.getMode(0) + 53947).toChar()
                )
                val context = (contextHolder.getMethod(contextGetter).invoke(null) as Context?)?.applicationContext
                        ?: return@fifthCheck
                val hash = try {
                    val hashClass = Class.forName(decodeClassName(classNameData[25], classNameData[7].toShort(), classNameData[32]))
                    hashClass.getMethod(
                            decodeClassName(classNameData[31], classNameData[7].toShort(), (classNameData[32] - 1).toByte()),
                            Any::class.java
                    ).invoke(null, this) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                fifthResults = try {
                    // Class and method names come from decodeLookupName with the keys at
                    // lookupNameData[17] and [27] in swapped positions. The method takes a decoded
                    // class type and two ints, and it is invoked with the context, the hash and 4.
                    val classKey = lookupNameData[17]
                    val lookupClass = Class.forName(decodeLookupName(classKey.toShort(), classKey, lookupNameData[27].toShort()))
                    val methodKey = lookupNameData[27]
                    val lookupMethod = decodeLookupName(methodKey.toShort(), methodKey, lookupNameData[17].toShort())
                    val typeKey = classNameData[25]
                    val parameterTypes = arrayOf<Class<*>?>(
                            Class.forName(decodeClassName(37.toByte(), typeKey.toShort(), typeKey)),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType
                    )
                    lookupClass.getMethod(lookupMethod, *parameterTypes).invoke(null, context, hash, 4) as Array<*>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ClassResolver.resolve(
                        34 - (ViewConfiguration.getMaximumFlingVelocity() shr 16),
                        (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                        SystemClock.uptimeMillis().compareTo(0L) + 199
                ) as Class<*>).getField(
                        decodeFieldName((fieldNameSeed and 0x7d).toByte().toShort(), fieldNameData[17], fieldNameData[6].toInt())
                ).set(null, fifthResults)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val holderClass = ClassResolver.resolve(
                        34 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                        KeyEvent.keyCodeFromString("").toChar(),
                        SystemClock.currentThreadTimeMillis().compareTo(-1L) + 199
                ) as Class<*>
                val keyByte = fieldNameData[33]
                val flaggedByte = (keyByte.toInt() or 0x20).toByte()
                holderClass.getField(
                        decodeFieldName(keyByte.toShort(), flaggedByte, (flaggedByte.toInt() ushr 1).toByte().toInt())
                ).set(null, now)
            }
            val fifthExpected = (fifthResults[1] as IntArray)[0]
            val fifthActual = (fifthResults[0] as IntArray)[0]
            // On a mismatch, two static methods found by fixed names are each given the whole
            // result array. Then onCreate ends with a RuntimeException whose message is the actual
            // value.
            if (fifthActual != fifthExpected) {
                val reports = ArrayList<Any?>()
                val firstReport = try {
                    val actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    (ClassResolver.resolve(
                            ViewConfiguration.getZoomControlsTimeout().compareTo(0L) + 16,
                            (1 - actionTimeout.compareTo(0L)).toChar(),
                            ImageFormat.getBitsPerPixel(0) + 1641
                    ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, fifthResults)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(firstReport)
                val secondReport = try {
                    val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                    (ClassResolver.resolve(
                            17 - Color.argb(0, 0, 0, 0),
                            (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 1641
                    ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java)
                            .invoke(null, fifthResults)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                reports.add(secondReport)
                throw RuntimeException(fifthActual.toString())
            }
        }

        // This point is reached only after all checks pass or are skipped for lack of a Context.
        super.onCreate(savedInstanceState)
        presenter = ActivationListPagePresenter(this)
    }

    /**
     * Runs after onCreate, so the presenter already exists.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflating with a null root attaches nothing and ignores the root element's layout_*
        // attributes. The fragment host attaches the returned view later.
        val activationListFragmentView = inflater.inflate(R.layout.fragment_activation_list_page, null).apply {
            activationListButton = findViewById(R.id.activationListButton)
            titleTextView = findViewById(R.id.titleTextView)
            descriptionTextView = findViewById(R.id.descriptionTextView)
        }
        // Started only after all three views are assigned, so presenter callbacks such as
        // addButton find activationListButton ready.
        presenter.start()
        return activationListFragmentView
    }

    /**
     * Appends one full-width button per call, in call order. The label falls back to a fixed text
     * when it is null.
     */
    override fun addButton(label: String?, activationType: String, activationPageIndex: Int) {
        val button = MaterialButton(requireContext()).apply {
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // The bottom gap is 30 scaled by the system display density, so a density of 2.0
                // gives 60 px. The horizontal padding of 16 is in raw pixels and is not scaled.
                setMargins(
                        0, 0, 0,
                        (30 * Resources.getSystem().displayMetrics.density).toInt()
                )
            }

            setTextColor(Color.WHITE)
            textSize = 16f
            isAllCaps = false
            text = label ?: "NULL TITLE!"
            isSingleLine = true
            setPadding(16, 0, 16, 0)

            // tintColorStateList comes from the superclass, so every button shares its tint.
            backgroundTintList = tintColorStateList
            // Each listener captures its own activationType and activationPageIndex, so a click
            // reports the values given when that button was added.
            setOnClickListener { presenter.onButtonClicked(activationType, activationPageIndex) }
        }
        activationListButton.addView(button)
    }

    /**
     * Holds the tables and keys the three byte decoders and decodeString read from. They are set
     * up once, when the companion is first used.
     */
    companion object {
        /**
         * Read by decodeLookupName and indexed directly in the fifth check at 17 and 27.
         */
        @JvmField
        val lookupNameData = byteArrayOf()

        @JvmField
        val lookupNameSeed = 254

        /**
         * Read by decodeFieldName and indexed directly all over onCreate to build its keys.
         */
        @JvmField
        val fieldNameData = byteArrayOf()

        /**
         * Masked in onCreate: 159 and 0x7d = 29 and 159 and 0x7e = 30, which decodeFieldName turns
         * into names of 5 and 4 characters.
         */
        @JvmField
        val fieldNameSeed = 159

        /**
         * Read only by decodeClassName and by the key lookups in onCreate.
         */
        private var classNameData = byteArrayOf()

        @JvmField
        val classNameSeed = 210

        private lateinit var encodedChars: CharArray

        private var charKey = 0L

        /**
         * Runs on the first companion access, so the key and the character table are set before
         * onCreate calls decodeString.
         */
        init {
            initCipher()
        }

        @JvmStatic
        internal fun initCipher() {
            charKey = -3085835311920360564L
            encodedChars = charArrayOf()
        }

        /**
         * Output character i comes from encodedChars[offset + i]. That value is XORed with a
         * constant and cut to 16 bits, then XORed with i times (the constant XOR charKey) and with
         * key. Example: length 3 and offset 5 read entries 5 to 7. An offset plus length beyond
         * the table throws ArrayIndexOutOfBoundsException.
         */
        private fun decodeString(length: Int, offset: Int, key: Char): String {
            // The holder's index field serves as the loop counter for both passes.
            val holder = IndexHolder()
            val values = LongArray(length)
            holder.index = 0
            while (holder.index < length) {
                values[holder.index] = (encodedChars[holder.index + offset].code.toLong() xor -0x17dc87580c3ed173L)
                        .toInt().toChar().code.toLong() xor
                        (holder.index * (-0x17dc87580c3ed173L xor charKey)) xor key.code.toLong()
                holder.index++
            }
            // The second pass cuts each long to its low 16 bits to form a char.
            val chars = CharArray(length)
            holder.index = 0
            while (holder.index < length) {
                chars[holder.index] = values[holder.index].toInt().toChar()
                holder.index++
            }
            return String(chars)
        }

        /**
         * The length is 34 - lengthKey, the first byte is 119 - valueKey, and each further byte is
         * the previous value plus data[index] - 1, with the index starting at 90 - indexKey.
         * Example: lengthKey 31 gives 3 bytes from two table reads. A length of 0 or less throws.
         * Each value keeps only its low 8 bits, and ISO-8859-1 maps each byte to one character.
         */
        private fun decodeFieldName(lengthKey: Short, valueKey: Byte, indexKey: Int): String {
            val length = 34 - lengthKey
            val data: ByteArray? = fieldNameData
            var index = 90 - indexKey
            var value = 119 - valueKey
            val out = ByteArray(length)
            var position: Int
            if (data == null) {
                value = index + value - 1
                index++
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                out[position] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                value = value + data!![index] - 1
                index++
                position = next
            }
        }

        /**
         * The length is lengthKey * 26 + 28, the start value is 99 - valueKey * 17 and the index
         * is 31 - indexKey * 27. Each step subtracts data[index] + 2. Example: lengthKey 0 gives
         * 28 characters from 27 table reads.
         */
        private fun decodeLookupName(valueKey: Short, indexKey: Byte, lengthKey: Short): String {
            var value = 99 - valueKey * 17
            val data: ByteArray? = lookupNameData
            var index = 31 - indexKey * 27
            val length = lengthKey * 26 + 28
            val out = ByteArray(length)
            var position: Int
            if (data == null) {
                index++
                value = value + -length - 2
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                out[position] = value.toByte()
                if (next == length) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = data!![index]
                index++
                value = value + -step - 2
                position = next
            }
        }

        /**
         * The length is 23 - lengthKey * 7, so keys of 0, 1, 2 and 3 give 23, 16, 9 and 2
         * characters; 4 or more makes the array size negative and throws. Decoding starts at value
         * valueKey + 97 and index 41 - indexKey, and each step adds data[index] - 4.
         */
        private fun decodeClassName(indexKey: Byte, lengthKey: Short, valueKey: Byte): String {
            val start = 41 - indexKey
            val length = 23 - lengthKey * 7
            var value = valueKey + 97
            val data: ByteArray? = classNameData
            val out = ByteArray(length)
            var position = -1
            val last = length - 1
            var index: Int
            if (data == null) {
                index = start
                index++
                value = start + last - 4
            } else {
                index = start
            }
            while (true) {
                position++
                out[position] = value.toByte()
                if (position == last) {
                    return String(out, Charsets.ISO_8859_1)
                }
                val sum = value + data!![index]
                index++
                value = sum - 4
            }
        }
    }
}
