/*
 * Shows a non-cancelable dialog reporting that a video call room is full, with one button that
 * asks the hosting activity to dismiss it. Before the dialog is set up, onCreate runs five checks
 * in a fixed order. Each check looks up classes, fields and methods by names that the companion's
 * decoding helpers produce at runtime, and compares two int slots of a result array. Results and
 * their timestamps live in static fields of reflectively loaded classes, so a fresh result is
 * reused until its window passes. The view binding is held only between onViewCreated and
 * onDestroyView, and onStart sets the window size.
 */
package com.prirero.android.ui.videocall

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.PointF
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.prirero.android.R
import com.prirero.android.databinding.DialogVideoCallFullBinding
import common.InteractionListener
import o.IntegrityReport as RangeGuard
import o.ReflectionHelper
import o.ServiceLocator
import o.XteaCipher
import java.util.ArrayList

/**
 * DialogFragment inflates dialog_video_call_full from the constructor argument, so onViewCreated
 * only binds a view that already exists.
 */
class VideoCallFullDialogFragment : DialogFragment(R.layout.dialog_video_call_full) {

    /**
     * Backing field for the binding: it is set in onViewCreated and cleared in onDestroyView, so
     * the fragment keeps no views after they are destroyed.
     */
    private var _binding: DialogVideoCallFullBinding? = null
    /**
     * Non-null accessor that throws NullPointerException if used before onViewCreated or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    // Integrity checks: each one reuses its stored result while the stored timestamp is recent
    // enough and otherwise recomputes the result and stores it together with a new timestamp.
    override fun onCreate(savedInstanceState: Bundle?) {
        // Each decryptString call writes its String into slot 0 of a one-element array. The first
        // argument is the number of characters kept, built from platform calls on zero or empty
        // inputs so that it acts as a fixed count. For example, PointF.length(0f, 0f) is 0f and
        // compareTo(0f) is 0, which gives 22.
        val timeClassOut = arrayOfNulls<Any>(1)
        decryptString(22 - PointF.length(0.0f, 0.0f).compareTo(0.0f), intArrayOf(), timeClassOut)
        // Names a class with a static no-argument method, named by the next decryption. That
        // method returns the Long that every freshness test compares against and that is stored as
        // the new timestamp.
        val timeClassName = timeClassOut[0] as String
        val timeMethodOut = arrayOfNulls<Any>(1)
        decryptString(15 - TextUtils.indexOf("", "", 0, 0), intArrayOf(), timeMethodOut)
        val timeMethodName = timeMethodOut[0] as String

        // Freshness test for the first check: the stored timestamp is read as a static long, and
        // -1 means nothing has been stored yet.
        val cachedFirst = try {
            // ReflectionHelper.loadClass takes three values built from platform calls on zero or
            // empty inputs. For example, SystemClock.uptimeMillis() is positive, so 1 minus its
            // compareTo(0L) is 0.
            val timestamp = (ReflectionHelper.loadClass(
                Process.getGidForName("") + 4,
                (1 - SystemClock.uptimeMillis().compareTo(0L)).toChar(),
                View.resolveSizeAndState(0, 0, 0) + 129
            ) as Class<*>).getField(
                decodeName(nameTable[20].toShort(), nameTable[17].toShort(), nameTable[86].toShort())
            ).getLong(null)
            // The result counts as fresh when timestamp + 2032 is at least the current value. For
            // example, stored 10000 and current 11500 gives 12032 >= 11500, so the result is
            // reused, while current 12100 forces a recompute. The later checks use windows of
            // 1884, 1926, 2031 and 1982.
            timestamp != -1L &&
                timestamp + 2032L >= Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
        } catch (e: Exception) {
            // Any failure while reading the field or the time, including a missing class or field,
            // ends onCreate with a RuntimeException that carries neither a message nor a cause.
            throw RuntimeException()
        }
        // When the result is fresh, the stored Array<Any?> is taken as is and nothing is
        // recomputed.
        val firstResult: Array<Any?> = if (cachedFirst) {
            (ReflectionHelper.loadClass(
                4 - Process.getElapsedCpuTime().compareTo(0L),
                View.resolveSize(0, 0).toChar(),
                128 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L)
            ) as Class<*>).getField(
                decodeName((-nameTable[57]).toByte().toShort(), nameTable[55].toShort(), nameTable[17].toShort())
            ).get(null) as Array<Any?>
        } else {
            // Recompute path: a new instance of a reflectively loaded class is made with its
            // no-argument constructor and handed to the static method below.
            val instance = try {
                (ReflectionHelper.loadClass(
                    36 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f),
                    (TextUtils.indexOf("", '0') + 3218).toChar(),
                    (ViewConfiguration.getMaximumFlingVelocity() shr 16) + 234
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                // Reflection wraps exceptions thrown by the constructor. Rethrowing the cause
                // surfaces the original exception, or the Throwable itself when it has no cause.
                throw e.cause ?: e
            }
            // The static method takes the instance as its only argument, and its Int return
            // becomes this check's expected value.
            val code = try {
                (ReflectionHelper.loadClass(
                    3 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                    (-1 - TextUtils.indexOf("", '0', 0, 0)).toChar(),
                    View.MeasureSpec.makeMeasureSpec(0, 0) + 129
                ) as Class<*>).getMethod(
                    decodeName(nameTable[17].toShort(), (-nameTable[56]).toByte().toShort(), 86),
                    ReflectionHelper.loadClass(
                        31 - ExpandableListView.getPackedPositionChild(0L),
                        Gravity.getAbsoluteGravity(0, 0).toChar(),
                        132 - ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>
                ).invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Slot 0 holds the actual value, fixed at 0, and slot 1 holds the code, so this check
            // passes only when the code is 0. Each slot is a one-element IntArray.
            val result = arrayOf<Any?>(IntArray(1), IntArray(1))
            (result[0] as IntArray)[0] = 0
            (result[1] as IntArray)[0] = code
            (ReflectionHelper.loadClass(
                SystemClock.elapsedRealtimeNanos().compareTo(0L) + 2,
                (ViewConfiguration.getPressedStateDuration() shr 16).toChar(),
                TextUtils.getCapsMode("", 0, 0) + 129
            ) as Class<*>).getField(
                decodeName((-nameTable[57]).toByte().toShort(), nameTable[55].toShort(), nameTable[17].toShort())
            ).set(null, result)
            // The result field is written before the timestamp field. A failing time read
            // therefore leaves the new result in place with the previous timestamp.
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ReflectionHelper.loadClass(
                3 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                (-1 - ImageFormat.getBitsPerPixel(0)).toChar(),
                129 - ExpandableListView.getPackedPositionType(0L)
            ) as Class<*>).getField(
                decodeName(nameTable[20].toShort(), nameTable[17].toShort(), nameTable[86].toShort())
            ).set(null, now)
            result
        }
        // The comparison runs on reused and recomputed results alike, so a stored result with
        // mismatching slots fails just as a new one does.
        val firstExpected = (firstResult[1] as IntArray)[0]
        val firstActual = (firstResult[0] as IntArray)[0]
        if (firstActual != firstExpected) {
            // RangeGuard is constructed with the actual value, the expected value and 4096 before
            // the throwing step below.
            RangeGuard(firstActual, firstExpected, 4096)
            // (firstActual - 1) * firstActual is a product of consecutive integers, so it is even,
            // also after Int overflow, and % 2 gives 0. The division then throws
            // ArithmeticException before Toast.makeText runs; for example, actual 5 gives 5 / (20
            // % 2) = 5 / 0.
            Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show()
        }

        // Labelled block, so a missing Context ends only this check through return@second while
        // the later checks still run.
        run second@{
            val cachedSecond = try {
                val cls = ReflectionHelper.loadClass(
                    (ViewConfiguration.getPressedStateDuration() shr 16) + 36,
                    (ViewConfiguration.getEdgeSlop() shr 16).toChar(),
                    (Process.myPid() shr 22) + 164
                ) as Class<*>
                // The field-name arguments come from nameTable entries; the third is the second
                // shifted right by one after byte conversion.
                val b = nameTable[0]
                val b1 = (nameTable[104] - 1).toByte()
                val timestamp = cls.getField(
                    decodeName(b.toShort(), b1.toShort(), (b1.toInt() ushr 1).toByte().toShort())
                ).getLong(null)
                timestamp != -1L &&
                    timestamp + 1884L >= Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            // Fresh results are read from a static field whose name comes from a different
            // decodeName call than the timestamp field.
            val secondResult: Array<Any?> = if (cachedSecond) {
                (ReflectionHelper.loadClass(
                    37 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L),
                    (-1 - TextUtils.lastIndexOf("", '0')).toChar(),
                    TextUtils.indexOf("", '0') + 165
                ) as Class<*>).getField(
                    decodeName(24, (-nameTable[49]).toByte().toShort(), 83)
                ).get(null) as Array<Any?>
            } else {
                // Decrypts the name of a holder class and of a static no-argument getter on it,
                // whose result is cast to a nullable Context.
                val holderOut = arrayOfNulls<Any>(1)
                decryptString(26 - (ViewConfiguration.getEdgeSlop() shr 16), intArrayOf(), holderOut)
                val holderClass = Class.forName(holderOut[0] as String)
                val getterOut = arrayOfNulls<Any>(1)
                decryptString((ViewConfiguration.getEdgeSlop() shr 16) + 18, intArrayOf(), getterOut)
                var context = holderClass.getMethod(getterOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    // The application Context is passed on in place of the one the getter
                    // returned.
                    context = context.applicationContext
                }
                // Without a Context this check is skipped entirely: nothing is computed, stored or
                // compared.
                if (context == null) {
                    return@second
                }
                // decodeClass writes a class name and a method name into one-element arrays. That
                // static method takes one Any argument, here this fragment, and returns the Int
                // code.
                val code = try {
                    val args = arrayOf<Any?>(this)
                    val classOut = arrayOfNulls<Any>(1)
                    decodeClass(
                        (-classTable[32]).toByte().toInt(), classTable[25].toShort(), classTable[9].toInt(), classOut
                    )
                    val codeClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeClass(
                        (classTable[30] + 1).toByte().toInt(),
                        (-classTable[31]).toByte().toShort(),
                        classTable[9].toInt(),
                        methodOut
                    )
                    codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // A static method taking the Context and the code builds the whole result array,
                // whereas the first check builds its array locally.
                val result = try {
                    (ReflectionHelper.loadClass(
                        37 - SystemClock.elapsedRealtime().compareTo(0L),
                        TextUtils.indexOf("", "", 0, 0).toChar(),
                        164 - View.MeasureSpec.getSize(0)
                    ) as Class<*>).getMethod(
                        decodeName(nameTable[17].toShort(), (-nameTable[56]).toByte().toShort(), 86),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, code) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ReflectionHelper.loadClass(
                    37 - SystemClock.elapsedRealtime().compareTo(0L),
                    AudioTrack.getMinVolume().compareTo(0.0f).toChar(),
                    PointF.length(0.0f, 0.0f).compareTo(0.0f) + 164
                ) as Class<*>).getField(
                    decodeName(24, (-nameTable[49]).toByte().toShort(), 83)
                ).set(null, result)
                // As in the first check, the result is stored before the timestamp.
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val cls = ReflectionHelper.loadClass(
                    36 - TypedValue.complexToFraction(0, 0.0f, 0.0f).compareTo(0.0f),
                    (1 - Process.getElapsedCpuTime().compareTo(0L)).toChar(),
                    164 - KeyEvent.normalizeMetaState(0)
                ) as Class<*>
                val b = nameTable[0]
                val b1 = (nameTable[104] - 1).toByte()
                cls.getField(decodeName(b.toShort(), b1.toShort(), (b1.toInt() ushr 1).toByte().toShort()))
                    .set(null, now)
                result
            }
            // Slot 1 is the expected value and slot 0 the actual value, the same layout the first
            // check builds.
            val secondExpected = (secondResult[1] as IntArray)[0]
            val secondActual = (secondResult[0] as IntArray)[0]
            if (secondActual != secondExpected) {
                RangeGuard(secondActual, secondExpected, 512)
                // (null as Int?)!! throws NullPointerException whenever it runs, so a mismatch
                // ends onCreate here and no toast is shown.
                Toast.makeText(null, secondActual + (null as Int?)!!, 1).show()
            }
        }

        // The third check follows the second's flow with a window of 1926 and its own field names.
        // return@third skips it when no Context is found.
        run third@{
            val cachedThird = try {
                val timestamp = (ReflectionHelper.loadClass(
                    35 - TextUtils.indexOf("", '0', 0, 0),
                    TextUtils.getOffsetAfter("", 0).toChar(),
                    165 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)
                ) as Class<*>).getField(
                    decodeName(nameTable[20].toShort(), nameTable[17].toShort(), nameTable[86].toShort())
                ).getLong(null)
                timestamp != -1L &&
                    timestamp + 1926L >= Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val thirdResult: Array<Any?> = if (cachedThird) {
                (ReflectionHelper.loadClass(
                    Color.rgb(0, 0, 0) + 16777252,
                    (TextUtils.indexOf("", '0', 0, 0) + 1).toChar(),
                    AudioTrack.getMinVolume().compareTo(0.0f) + 164
                ) as Class<*>).getField(
                    decodeName(nameTable[17].toShort(), (-nameTable[56]).toByte().toShort(), 86)
                ).get(null) as Array<Any?>
            } else {
                val holderOut = arrayOfNulls<Any>(1)
                decryptString(TextUtils.lastIndexOf("", '0', 0, 0) + 27, intArrayOf(), holderOut)
                val holderClass = Class.forName(holderOut[0] as String)
                val getterOut = arrayOfNulls<Any>(1)
                decryptString(
                    17 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L), intArrayOf(), getterOut
                )
                var context = holderClass.getMethod(getterOut[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@third
                }
                val code = try {
                    val args = arrayOf<Any?>(this)
                    val classOut = arrayOfNulls<Any>(1)
                    decodeClass(
                        (-classTable[32]).toByte().toInt(), classTable[25].toShort(), classTable[9].toInt(), classOut
                    )
                    val codeClass = Class.forName(classOut[0] as String)
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeClass(
                        (classTable[30] + 1).toByte().toInt(),
                        (-classTable[31]).toByte().toShort(),
                        classTable[9].toInt(),
                        methodOut
                    )
                    codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val result = try {
                    (ReflectionHelper.loadClass(
                        35 - TextUtils.indexOf("", '0', 0),
                        (SystemClock.currentThreadTimeMillis().compareTo(-1L) - 1).toChar(),
                        ExpandableListView.getPackedPositionGroup(0L) + 164
                    ) as Class<*>).getMethod(
                        decodeName(24, (-nameTable[49]).toByte().toShort(), 83),
                        Context::class.java,
                        Int::class.javaPrimitiveType
                    ).invoke(null, context, code) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (ReflectionHelper.loadClass(
                    36 - Color.alpha(0),
                    View.combineMeasuredStates(0, 0).toChar(),
                    ExpandableListView.getPackedPositionChild(0L) + 165
                ) as Class<*>).getField(
                    decodeName(nameTable[17].toShort(), (-nameTable[56]).toByte().toShort(), 86)
                ).set(null, result)
                val now = try {
                    Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                (ReflectionHelper.loadClass(
                    37 - ViewConfiguration.getScrollFriction().compareTo(0.0f),
                    (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                    165 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
                ) as Class<*>).getField(
                    decodeName(nameTable[20].toShort(), nameTable[17].toShort(), nameTable[86].toShort())
                ).set(null, now)
                result
            }
            val thirdExpected = (thirdResult[1] as IntArray)[0]
            val thirdActual = (thirdResult[0] as IntArray)[0]
            if (thirdActual != thirdExpected) {
                RangeGuard(thirdActual, thirdExpected, 4)
                // Every path here throws: a negative actual value gives
                // NegativeArraySizeException, and 0 makes the write to slots[-1] fail.
                val slots = IntArray(thirdActual)
                val lastSlot = thirdActual - 1
                slots[lastSlot] = 1
                // For any positive actual n, n * (n - 1) is even, so the index is 0 - 1 = -1 and
                // the read throws ArrayIndexOutOfBoundsException. For example, n = 3 sets slots[2]
                // and then reads slots[-1].
                Toast.makeText(null, slots[thirdActual * lastSlot % 2 - 1], 1).show()
            }
        }

        // The fourth check needs no Context, so it runs even when the second or third check was
        // skipped; its window is 2031.
        val cachedFourth = try {
            val timestamp = (ReflectionHelper.loadClass(
                36 - Color.red(0),
                ExpandableListView.getPackedPositionForGroup(0).compareTo(0L).toChar(),
                164 - (ViewConfiguration.getJumpTapTimeout() shr 16)
            ) as Class<*>).getField(
                decodeName((-nameTable[57]).toByte().toShort(), nameTable[55].toShort(), nameTable[17].toShort())
            ).getLong(null)
            timestamp != -1L &&
                timestamp + 2031L >= Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fourthResult: Array<Any?> = if (cachedFourth) {
            val cls = ReflectionHelper.loadClass(
                TextUtils.lastIndexOf("", '0', 0) + 37,
                (1 - ViewConfiguration.getScrollFriction().compareTo(0.0f)).toChar(),
                TextUtils.indexOf("", '0', 0) + 165
            ) as Class<*>
            // The field name's third argument is nameTable[55] plus 2, truncated to a byte.
            val b = nameTable[55]
            cls.getField(decodeName(30, b.toShort(), (b + 2).toByte().toShort())).get(null) as Array<Any?>
        } else {
            val code = try {
                val args = arrayOf<Any?>(this)
                val classOut = arrayOfNulls<Any>(1)
                decodeClass(
                    (-classTable[32]).toByte().toInt(), classTable[25].toShort(), classTable[9].toInt(), classOut
                )
                val codeClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeClass(
                    (classTable[30] + 1).toByte().toInt(),
                    (-classTable[31]).toByte().toShort(),
                    classTable[9].toInt(),
                    methodOut
                )
                codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Here the producing method takes only the Int code and no Context.
            val result = try {
                (ReflectionHelper.loadClass(
                    36 - KeyEvent.keyCodeFromString(""),
                    (-1 - TextUtils.indexOf("", '0')).toChar(),
                    Color.red(0) + 164
                ) as Class<*>).getMethod(
                    decodeName(24, (-nameTable[49]).toByte().toShort(), 83),
                    Int::class.javaPrimitiveType
                ).invoke(null, code) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val cls = ReflectionHelper.loadClass(
                ExpandableListView.getPackedPositionGroup(0L) + 36,
                (SystemClock.elapsedRealtime().compareTo(0L) - 1).toChar(),
                TextUtils.indexOf("", "", 0) + 164
            ) as Class<*>
            val b = nameTable[55]
            cls.getField(decodeName(30, b.toShort(), (b + 2).toByte().toShort())).set(null, result)
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            (ReflectionHelper.loadClass(
                36 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24),
                (-1 - MotionEvent.axisFromString("")).toChar(),
                164 - (KeyEvent.getMaxKeyCode() shr 16)
            ) as Class<*>).getField(
                decodeName((-nameTable[57]).toByte().toShort(), nameTable[55].toShort(), nameTable[17].toShort())
            ).set(null, now)
            result
        }
        val fourthExpected = (fourthResult[1] as IntArray)[0]
        val fourthActual = (fourthResult[0] as IntArray)[0]
        if (fourthActual != fourthExpected) {
            // The cast needs a third slot in the result array that holds a String or null.
            ArrayList<String?>().add(fourthResult[2] as String?)
            // As in the second check, the !! on null throws NullPointerException.
            Toast.makeText(null, fourthActual + (null as Int?)!!, 1).show()
        }

        // Fifth check: its window is 1982, and its timestamp field name is built the same way as
        // in the second check.
        val cachedFifth = try {
            val cls = ReflectionHelper.loadClass(
                AndroidCharacter.getMirror('0').code - 14,
                (1 - SystemClock.currentThreadTimeMillis().compareTo(-1L)).toChar(),
                TextUtils.getTrimmedLength("") + 200
            ) as Class<*>
            val b = nameTable[0]
            val b1 = (nameTable[104] - 1).toByte()
            val timestamp = cls.getField(
                decodeName(b.toShort(), b1.toShort(), (b1.toInt() ushr 1).toByte().toShort())
            ).getLong(null)
            timestamp != -1L &&
                timestamp + 1982L >= Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val fifthResult: Array<Any?> = if (cachedFifth) {
            (ReflectionHelper.loadClass(
                34 - TextUtils.getOffsetBefore("", 0),
                (48 - AndroidCharacter.getMirror('0').code).toChar(),
                199 - Process.getGidForName("")
            ) as Class<*>).getField(
                decodeName(nameTable[20].toShort(), nameTable[17].toShort(), nameTable[86].toShort())
            ).get(null) as Array<Any?>
        } else {
            val holderOut = arrayOfNulls<Any>(1)
            decryptString(26 - (ViewConfiguration.getEdgeSlop() shr 16), intArrayOf(), holderOut)
            val holderClass = Class.forName(holderOut[0] as String)
            val getterOut = arrayOfNulls<Any>(1)
            decryptString(TextUtils.indexOf("", "") + 18, intArrayOf(), getterOut)
            var context = holderClass.getMethod(getterOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            if (context == null) {
                // Unlike the second and third checks, a missing Context here finishes setup
                // normally and returns, so the final comparison is skipped.
                super.onCreate(savedInstanceState)
                setCancelable(false)
                return
            }
            val code = try {
                val args = arrayOf<Any?>(this)
                val classOut = arrayOfNulls<Any>(1)
                decodeClass(
                    (-classTable[32]).toByte().toInt(), classTable[25].toShort(), classTable[9].toInt(), classOut
                )
                val codeClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeClass(
                    (classTable[30] + 1).toByte().toInt(),
                    (-classTable[31]).toByte().toShort(),
                    classTable[9].toInt(),
                    methodOut
                )
                codeClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // The result comes from a class and method named by decodeAltName, called with the
            // Context, the code and 4. The first parameter type comes from decodeClass, and the
            // other two are primitive int.
            val result = try {
                val args = arrayOf<Any?>(context, code, 4)
                val checkClass = Class.forName(
                    decodeAltName(altNameTable[27].toShort(), 26, altNameTable[27].toShort())
                )
                val checkMethodName =
                    decodeAltName(altNameTable[17].toShort(), altNameTable[14].toInt(), altNameTable[17].toShort())
                val paramTypes = arrayOfNulls<Class<*>>(3)
                val b = classTable[25]
                val b1 = classTable[25]
                val paramOut = arrayOfNulls<Any>(1)
                // The offset argument is classTable[25] with bits 0, 2 and 5 set, converted to a
                // byte.
                decodeClass(b.toInt(), (b.toInt() or 0x25).toByte().toShort(), b1.toInt(), paramOut)
                paramTypes[0] = Class.forName(paramOut[0] as String)
                paramTypes[1] = Int::class.javaPrimitiveType
                paramTypes[2] = Int::class.javaPrimitiveType
                checkClass.getMethod(checkMethodName, *paramTypes).invoke(null, *args) as Array<Any?>
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            (ReflectionHelper.loadClass(
                34 - (ViewConfiguration.getTouchSlop() shr 8),
                TextUtils.indexOf("", "").toChar(),
                Color.argb(0, 0, 0, 0) + 200
            ) as Class<*>).getField(
                decodeName(nameTable[20].toShort(), nameTable[17].toShort(), nameTable[86].toShort())
            ).set(null, result)
            val now = try {
                Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val cls = ReflectionHelper.loadClass(
                ExpandableListView.getPackedPositionChild(0L) + 35,
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                199 - Process.getGidForName("")
            ) as Class<*>
            val b = nameTable[0]
            val b1 = (nameTable[104] - 1).toByte()
            cls.getField(decodeName(b.toShort(), b1.toShort(), (b1.toInt() ushr 1).toByte().toShort()))
                .set(null, now)
            result
        }
        val fifthExpected = (fifthResult[1] as IntArray)[0]
        val fifthActual = (fifthResult[0] as IntArray)[0]
        // On a mismatch, two static methods each receive the whole result array and their returns
        // are collected. Then a RuntimeException whose message is the actual value ends onCreate.
        if (fifthActual != fifthExpected) {
            val collected: MutableList<Any?> = ArrayList()
            val firstReport = try {
                val args = arrayOf<Any?>(fifthResult)
                (ReflectionHelper.loadClass(
                    Color.argb(0, 0, 0, 0) + 17,
                    (-1 - TextUtils.indexOf("", '0', 0)).toChar(),
                    KeyEvent.normalizeMetaState(0) + 1640
                ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            collected.add(firstReport)
            val secondReport = try {
                val args = arrayOf<Any?>(fifthResult)
                (ReflectionHelper.loadClass(
                    (ViewConfiguration.getTapTimeout() shr 16) + 17,
                    (1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toChar(),
                    (ViewConfiguration.getTapTimeout() shr 16) + 1640
                ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            collected.add(secondReport)
            throw RuntimeException(fifthActual.toString())
        }
        // Reached only when every check that ran found matching slots; super.onCreate comes after
        // all of them. setCancelable(false) stops back presses and outside touches from dismissing
        // the dialog.
        super.onCreate(savedInstanceState)
        setCancelable(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the view that DialogFragment inflated from the layout given to the constructor.
        _binding = DialogVideoCallFullBinding.bind(view)

        // Texts come from the translator by key, so the layout's own strings are replaced each
        // time the view is created.
        with(ServiceLocator.translator()) {
            binding.title.text = translate("video_calls.onboard.error_joining_title")
            binding.subtitle.text = translate("video_calls.errors.room_full")
            binding.leave.text = translate("general.ok")
        }

        // The safe cast makes the click do nothing when the host activity does not implement
        // InteractionListener. The dialog is not dismissed here.
        binding.leave.setOnClickListener {
            (activity as? InteractionListener)?.onDismissRequested()
        }
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is not shown as a dialog, and then no sizing happens.
        dialog?.let {
            // The width is 75 percent of the display width, truncated: for example, 1080 px gives
            // 810 px. The height wraps the content.
            val width = (requireContext().resources.displayMetrics.widthPixels * 0.75).toInt()
            val height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.window?.setLayout(width, height)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is cleared before the binding is nulled, because binding throws once
        // _binding is null.
        binding.leave.setOnClickListener(null)
        _binding = null
    }

    companion object {
        /**
         * Byte table read only by decodeAltName.
         */
        @JvmField
        val altNameTable = byteArrayOf()

        @JvmField
        val ALT_NAME_SEED = 208

        /**
         * Byte table read by decodeName, so every name that decodeName returns depends on these
         * entries.
         */
        @JvmField
        val nameTable = byteArrayOf()

        @JvmField
        val NAME_SEED = 39

        /**
         * Table read by decodeClass; its entries also supply arguments to the decodeClass calls in
         * onCreate.
         */
        private var classTable = byteArrayOf()

        @JvmField
        val STRING_SEED = 119

        /**
         * Key words for decryptString, set by the init block below. decryptString transforms a
         * copy and never writes back to this field.
         */
        private var keyTable: IntArray? = null

        /**
         * Runs when the companion is first initialized, which is before any decryptString call
         * from onCreate.
         */
        init {
            initKeyTable()
        }

        internal fun initKeyTable() {
            keyTable = intArrayOf()
        }

        // Decrypts an encoded string with the key table and writes it to out[0].
        private fun decryptString(length: Int, input: IntArray, out: Array<Any?>) {
            // XteaCipher holds the running block index and the two 32-bit halves used by the loop
            // below.
            val cipher = XteaCipher()
            val block = CharArray(4)
            val chars = CharArray(input.size shl 1)
            var key = keyTable
            if (key != null) {
                val size = key.size
                val decoded = IntArray(size)
                for (i in 0 until size) {
                    // Each key word is XORed with a 64-bit constant and then truncated to Int, so
                    // only the constant's low 32 bits affect the result.
                    decoded[i] = (key[i].toLong() xor -0x72d57e4f44b97f23L).toInt()
                }
                key = decoded
            }
            // The loop changes the key words through permute, so it works on a clone. A null
            // keyTable makes the !! throw NullPointerException.
            val work = key!!.clone()
            cipher.index = 0
            // Input is read two Ints at a time, so its size must be even. Each pair is split into
            // four 16-bit chars and rejoined into the left and right halves.
            while (cipher.index < input.size) {
                block[0] = (input[cipher.index] shr 16).toChar()
                block[1] = input[cipher.index].toChar()
                block[2] = (input[cipher.index + 1] shr 16).toChar()
                block[3] = input[cipher.index + 1].toChar()
                cipher.left = (block[0].code shl 16) + block[1].code
                cipher.right = (block[2].code shl 16) + block[3].code
                // permute runs before and after every block, so each block sees different key
                // words and the blocks must be processed in order.
                XteaCipher.permute(work)
                // Each of the sixteen rounds mixes left with that round's key word, mixes right
                // with XteaCipher.round(left), and then swaps the halves. work needs at least 18
                // words, because words 16 and 17 are used after the loop.
                for (round in 0 until 16) {
                    cipher.left = cipher.left xor work[round]
                    cipher.right = XteaCipher.round(cipher.left) xor cipher.right
                    val swap = cipher.left
                    cipher.left = cipher.right
                    cipher.right = swap
                }
                // Undoes the last round's swap before the final mixing with work[16] and work[17].
                val swap = cipher.left
                cipher.left = cipher.right
                cipher.right = swap
                cipher.right = cipher.right xor work[16]
                cipher.left = cipher.left xor work[17]
                block[0] = (cipher.left ushr 16).toChar()
                block[1] = cipher.left.toChar()
                block[2] = (cipher.right ushr 16).toChar()
                block[3] = cipher.right.toChar()
                XteaCipher.permute(work)
                // The Int pair starting at input index i fills chars 2i to 2i + 3, since each Int
                // becomes two chars.
                chars[cipher.index shl 1] = block[0]
                chars[(cipher.index shl 1) + 1] = block[1]
                chars[(cipher.index shl 1) + 2] = block[2]
                chars[(cipher.index shl 1) + 3] = block[3]
                cipher.index += 2
            }
            // Only the first length chars are kept. A length greater than twice the input size
            // makes the String constructor throw.
            out[0] = String(chars, 0, length)
        }

        /**
         * Builds an ISO-8859-1 string of length + 4 bytes. The first byte is 119 - start, and each
         * later byte is the previous value minus nameTable[position] minus 1, with position
         * starting at 90 - offset. For example, start 100 gives 19 first, and a table byte of 3
         * then gives 15.
         */
        private fun decodeName(length: Short, start: Short, offset: Short): String {
            val table: ByteArray? = nameTable
            val size = length + 4
            var value = 119 - start
            var position = 89 - offset
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            if (table == null) {
                value = last + -value - 1
            }
            while (true) {
                // toByte keeps the low 8 bits, so values that leave the byte range wrap around.
                // ISO-8859-1 maps each byte to one char.
                bytes[index] = value.toByte()
                if (index == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                index++
                position++
                value = value + -table!![position] - 1
            }
        }

        /**
         * Same scheme over altNameTable: the first byte is seed * 17 + 82, the size is
         * lengthFactor * 26 + 28, and table reads start at start + 5. Each step subtracts the
         * table byte and 2; for example, seed 1 gives 99 first and lengthFactor 0 gives 28 bytes.
         */
        private fun decodeAltName(seed: Short, start: Int, lengthFactor: Short): String {
            var value = seed * 17 + 82
            var position = start + 4
            val size = lengthFactor * 26 + 28
            val table: ByteArray? = altNameTable
            val bytes = ByteArray(size)
            var index = 0
            if (table == null) {
                value = position + -size - 2
            }
            while (true) {
                position++
                val next = index + 1
                bytes[index] = value.toByte()
                if (next == size) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                val b = table!![position]
                index = next
                value = value + -b - 2
            }
        }

        /**
         * Same scheme over classTable, with the result written to out[0]. The size is 23 - 7 *
         * lengthFactor, so factor 1 gives 16 bytes and 4 or more gives a negative size that
         * throws. The first byte is seed + 97, reads start at 41 - offset, and each step subtracts
         * the table byte and 4.
         */
        private fun decodeClass(seed: Int, offset: Short, lengthFactor: Int, out: Array<Any?>) {
            val size = 23 - lengthFactor * 7
            val table: ByteArray? = classTable
            var position = 40 - offset
            var value = seed + 97
            val bytes = ByteArray(size)
            val last = size - 1
            var index = 0
            if (table == null) {
                value = last - value - 4
            }
            while (true) {
                bytes[index] = value.toByte()
                if (index == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                index++
                position++
                value = value - table!![position] - 4
            }
        }
    }
}
