/*
 * Lets a FlowCollector<Boolean> receive FlagState values: each emit first runs a reflective state
 * check, then passes the value's flag to the wrapped collector. The check reads a stored stamp
 * from a static field of a class found through ReflectionHelper.lookup. If the stamp is -1 or too
 * old, it rebuilds a state array through reflective calls and stores both the array and a new
 * stamp; otherwise it reads the stored array back. The companion's decode helpers turn the static
 * tables into the class, method and field names these calls need. When the first two state entries
 * differ, two reflective methods run on the state and emit ends in an exception instead of
 * forwarding.
 */
package com.prirero.android.modules.qrscanner

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import kotlinx.coroutines.flow.FlowCollector

import support.FlagState
import support.LoopCounter
import o.ReflectionHelper

/**
 * Generic over T, but emit casts every value to FlagState, so only FlagState values get through;
 * the Boolean sent on is that value's flag.
 */
class CollectorWrapper<T>(
    private var collector: FlowCollector<Boolean>
) : FlowCollector<T> {

    /**
     * The labelled block can be left early with return@check, which goes straight to forwarding;
     * any exception inside it leaves emit and nothing is forwarded.
     */
    override suspend fun emit(value: T) {
        // Reflective state check that runs before the value is forwarded;
        // the cached state is reloaded when missing or outdated
        run check@{
            // isStale is true when no stamp has been stored (-1) or when the fresh reading is more
            // than 1935 past the stamp; e.g. stamp 1000 and reading 3000 gives 2935 < 3000, so the
            // state is reloaded.
            val isStale = try {
                val holder = ReflectionHelper.lookup(
                    View.resolveSizeAndState(0, 0, 0) + 34,
                    (ViewConfiguration.getWindowTouchSlop() shr 8).toChar(),
                    200 - View.MeasureSpec.makeMeasureSpec(0, 0)
                ) as Class<*>
                val key = keyBytes[6]
                val stamp = holder
                    .getField(decodeKeyString(key.toShort(), (-key).toByte().toShort(), keyBytes[6].toInt()))
                    .getLong(null)
                if (stamp == -1L) {
                    true
                } else {
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(false, intArrayOf(), byteArrayOf(), className)
                    // The class and method names come from decodeChars; the static method must
                    // return a Long, or the cast fails and the catch below rethrows.
                    val targetClass = Class.forName(className[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(false, intArrayOf(), byteArrayOf(), methodName)
                    stamp + 1935L < (targetClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)
                }
            } catch (e: Exception) {
                // Every exception here, including a failed cast or a missing field, becomes a bare
                // RuntimeException, so the original cause is not kept.
                throw RuntimeException()
            }

            // The field name decoded here is built from the same seeds as the one the stale branch
            // writes, so both paths use the same static field.
            val state: Array<Any?> = if (!isStale) {
                val holder = ReflectionHelper.lookup(
                    33 - TextUtils.lastIndexOf("", '0'),
                    Gravity.getAbsoluteGravity(0, 0).toChar(),
                    199 - TextUtils.indexOf("", '0', 0)
                ) as Class<*>
                val key = (keyBytes[6] - 1).toByte()
                holder.getField(
                    decodeKeyString(
                        key.toShort(), (key.toInt() or 0x12).toByte().toShort(), (keyBytes[6] - 1).toByte().toInt()
                    )
                ).get(null) as Array<Any?>
            } else {
                val contextClassName = arrayOfNulls<Any>(1)
                decodeChars(false, intArrayOf(), byteArrayOf(), contextClassName)
                val contextClass = Class.forName(contextClassName[0] as String)
                val contextMethodName = arrayOfNulls<Any>(1)
                decodeChars(true, intArrayOf(), byteArrayOf(), contextMethodName)
                // The context comes from a static no-argument method; a null result, either direct
                // or after switching to the application context, ends the check early and leaves
                // the stored state and stamp unchanged.
                var context = contextClass.getMethod(contextMethodName[0] as String).invoke(null) as Context?
                if (context != null) {
                    context = context.applicationContext
                }
                if (context == null) {
                    return@check
                }

                // checkValue is the Int returned by a static one-argument method that is given
                // this wrapper.
                val checkValue = try {
                    val classOut = arrayOfNulls<Any>(1)
                    decodeOther(
                        readTable!![25], (-readTable!![32]).toByte().toInt(), readTable!![25].toShort(), classOut
                    )
                    val helperClass = Class.forName(classOut[0] as String)
                    val methodSeed = (-readTable!![31]).toByte()
                    val methodOut = arrayOfNulls<Any>(1)
                    decodeOther(
                        methodSeed, (methodSeed.toInt() and 0x38).toByte().toInt(), readTable!![25].toShort(), methodOut
                    )
                    helperClass.getMethod(methodOut[0] as String, Any::class.java)
                        .invoke(null, this@CollectorWrapper) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps failures in InvocationTargetException, so the underlying
                    // cause is rethrown when present and the throwable itself otherwise.
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // The slots follow the target method's parameter order: context, checkValue and
                // the constant 4, matched to the decoded class, int and int types built below.
                val loaded = try {
                    val args = arrayOfNulls<Any>(3)
                    args[2] = 4
                    args[1] = checkValue
                    args[0] = context
                    val targetClass = Class.forName(
                        decodeDataString(
                            (-encodedBytes[41]).toByte().toShort(),
                            encodedBytes[29].toShort(),
                            (-encodedBytes[41]).toByte()
                        )
                    )
                    val methodName = decodeDataString(
                        encodedBytes[29].toShort(), (-encodedBytes[41]).toByte().toShort(), encodedBytes[29]
                    )
                    val parameterTypes = arrayOfNulls<Class<*>>(3)
                    val typeOut = arrayOfNulls<Any>(1)
                    decodeOther(
                        (maskValue and 0x3f).toByte(), readTable!![25].toInt(), readTable!![9].toShort(), typeOut
                    )
                    parameterTypes[0] = Class.forName(typeOut[0] as String)
                    parameterTypes[1] = Int::class.javaPrimitiveType
                    parameterTypes[2] = Int::class.javaPrimitiveType
                    targetClass.getMethod(methodName, *parameterTypes).invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }

                // Stores the newly loaded array in the field the other branch reads, so later
                // emits reuse it until the stamp goes stale again.
                val stateHolder = ReflectionHelper.lookup(
                    34 - (ViewConfiguration.getDoubleTapTimeout() shr 16),
                    (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(),
                    Color.argb(0, 0, 0, 0) + 200
                ) as Class<*>
                val key = (keyBytes[6] - 1).toByte()
                stateHolder.getField(
                    decodeKeyString(
                        key.toShort(), (key.toInt() or 0x12).toByte().toShort(), (keyBytes[6] - 1).toByte().toInt()
                    )
                ).set(null, loaded)

                // The new stamp comes from the same reflective call used for the staleness
                // comparison, so both readings use one clock.
                val now = try {
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(false, intArrayOf(), byteArrayOf(), className)
                    val targetClass = Class.forName(className[0] as String)
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(false, intArrayOf(), byteArrayOf(), methodName)
                    targetClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                // The stamp is written only after the state has loaded, so a failure while loading
                // keeps the old stamp and the next emit tries again.
                val stampHolder = ReflectionHelper.lookup(
                    34 - (KeyEvent.getMaxKeyCode() shr 16),
                    (MotionEvent.axisFromString("") + 1).toChar(),
                    200 - TextUtils.getOffsetBefore("", 0)
                ) as Class<*>
                val stampKey = keyBytes[6]
                stampHolder.getField(
                    decodeKeyString(stampKey.toShort(), (-stampKey).toByte().toShort(), keyBytes[6].toInt())
                ).set(null, now)
                loaded
            }

            // Entries 0 and 1 must both be IntArray with at least one element; only their first
            // ints are compared.
            val secondValue = (state[1] as IntArray)[0]
            val firstValue = (state[0] as IntArray)[0]
            // Equal first ints end the check and the value is forwarded; different ones lead into
            // the failure path.
            if (firstValue != secondValue) {
                val results = ArrayList<Any?>()
                // The lookup arguments depend on the signs of uptime and scroll friction; with
                // both positive they become 17 and 1640.
                val firstResult = try {
                    val uptimeMillis = SystemClock.uptimeMillis()
                    val lookupLength = (if (uptimeMillis < 0L) -1 else if (uptimeMillis == 0L) 0 else 1) + 16
                    val lookupChar = (ExpandableListView.getPackedPositionChild(0L) + 1).toChar()
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ReflectionHelper.lookup(
                        lookupLength,
                        lookupChar,
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1639
                    ) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(firstResult)
                val secondResult = try {
                    (ReflectionHelper.lookup(
                        17 - Color.blue(0),
                        (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                        1640 - (ViewConfiguration.getTouchSlop() shr 8)
                    ) as Class<*>)
                        .getMethod("IconCompatParcelizer", Array<Any>::class.java)
                        .invoke(null, state)
                } catch (e: Throwable) {
                    val cause = e.cause
                    if (cause != null) {
                        throw cause
                    }
                    throw e
                }
                results.add(secondResult)
                // Always throws when the two values differ
                Toast.makeText(null, firstValue + (null as Int?)!!, 1).show()
            }
        }
        // Runs when the check completes or is left early.
        collector.emit((value as FlagState).flag)
    }

    companion object {
        const val seedA = 0x13
        const val seedB = 0xc3
        /**
         * Masked with 0x3f to seed one decodeOther call in emit: 229 and 0x3f gives 37.
         */
        const val maskValue = 229

        /**
         * Source for decodeDataString, which reads one delta per output character.
         */
        @JvmField
        val encodedBytes: ByteArray = byteArrayOf()
        /**
         * Source for decodeChars; each char is XORed with a 64-bit constant and cut back to 16
         * bits before a slice is taken.
         */
        private var writeTable: CharArray? = charArrayOf()

        /**
         * Source for decodeKeyString; element 6 also seeds the field-name lookups in emit.
         */
        @JvmField
        val keyBytes: ByteArray = byteArrayOf()
        /**
         * Source for decodeOther, and several of its entries seed the calls in emit.
         */
        private var readTable: ByteArray? = byteArrayOf()

        // Decodes a string from writeTable
        private fun decodeChars(
            reverse: Boolean,
            params: IntArray,
            carryBits: ByteArray?,
            out: Array<Any?>
        ) {
            val counter = LoopCounter()
            // params holds offset, length, shift and rotation, in that order.
            val offset = params[0]
            val length = params[1]
            val shiftDown = params[2]
            val rotation = params[3]
            var table = writeTable
            if (table != null) {
                val size = table.size
                val decoded = CharArray(size)
                for (i in 0 until size) {
                    decoded[i] = (table[i].code.toLong() xor 0xbb53aef1dc744119uL.toLong()).toInt().toChar()
                }
                table = decoded
            }
            var chars = CharArray(length)
            // Copies length chars starting at offset; a range past the table's end makes arraycopy
            // throw.
            System.arraycopy(table, offset, chars, 0, length)
            // With carry bits, each output char is twice the stored char, plus 1 if its carry bit
            // is 1, minus the previous output char; e.g. stored 50, carry 1, previous 97 gives 100
            // + 1 - 97 = 4.
            if (carryBits != null) {
                val unpacked = CharArray(length)
                counter.index = 0
                var previous = '\u0000'
                while (counter.index < length) {
                    if (carryBits[counter.index].toInt() == 1) {
                        unpacked[counter.index] = ((chars[counter.index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unpacked[counter.index] = ((chars[counter.index].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[counter.index]
                    counter.index++
                }
                chars = unpacked
            }

            // Rotates left by rotation: length 5 and rotation 2 turn "abcde" into "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val split = length - rotation
                System.arraycopy(copy, 0, chars, split, rotation)
                System.arraycopy(copy, rotation, chars, 0, split)
            }
            // Reversal runs after rotation, so swapping these steps changes the result.
            if (reverse) {
                val reversed = CharArray(length)
                counter.index = 0
                while (counter.index < length) {
                    reversed[counter.index] = chars[length - counter.index - 1]
                    counter.index++
                }
                chars = reversed
            }
            if (shiftDown > 0) {
                counter.index = 0
                while (counter.index < length) {
                    chars[counter.index] = (chars[counter.index].code - params[2]).toChar()
                    counter.index++
                }
            }
            // The result goes back through the one-slot out array that callers read from index 0.
            out[0] = String(chars)
        }

        // Decodes a string from keyBytes
        private fun decodeKeyString(valueSeed: Short, indexSeed: Short, lengthSeed: Int): String {
            // Each output byte is the running value, and each next value subtracts the next
            // keyBytes entry; reading starts at indexSeed + 5, the start value is 119 - valueSeed
            // * 46, and lengthSeed 1 gives 20 bytes.
            var index = indexSeed + 4
            val bytes: ByteArray? = keyBytes
            var current = 119 - valueSeed * 46
            val length = lengthSeed * 15 + 5
            val newString = ByteArray(length)
            var pos: Int
            if (bytes == null) {
                current = index + -length
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                index++
                newString[pos] = current.toByte()
                if (++pos == length) {
                    // The String(byte[], hibyte) constructor maps each byte to the char with the
                    // same low 8 bits and a zero high byte, so no charset decoding takes place.
                    return java.lang.String(newString, 0).toString()
                }
                current += -bytes!![index]
            }
        }

        // Decodes a string from encodedBytes
        private fun decodeDataString(indexSeed: Short, lengthSeed: Short, valueSeed: Byte): String {
            // The first delta is read at 47 - indexSeed * 43 and each step subtracts that byte
            // plus 3; lengthSeed 1 gives 44 - 24 = 20 chars.
            var index = 46 - indexSeed * 43
            var current = valueSeed * 38 + 73
            val length = 44 - lengthSeed * 24
            val bytes: ByteArray? = encodedBytes
            val newString = ByteArray(length)
            var pos: Int
            if (bytes == null) {
                pos = 0
                current = length + -current - 3
            } else {
                pos = 0
            }
            while (true) {
                val next = pos + 1
                newString[pos] = current.toByte()
                if (next == length) {
                    return java.lang.String(newString, 0).toString()
                }
                index++
                val delta = bytes!![index]
                pos = next
                current = current + -delta - 3
            }
        }

        // Decodes a string from readTable
        private fun decodeOther(indexSeed: Byte, valueSeed: Int, lengthSeed: Short, out: Array<Any?>) {
            // Unlike the other two decoders, the first delta is read at 41 - indexSeed itself
            // before the index moves; each step subtracts the byte plus 4, and lengthSeed 1 gives
            // 23 bytes.
            val length = lengthSeed * 7 + 16
            val table = readTable
            var index = 41 - indexSeed
            var current = valueSeed + 97
            val newString = ByteArray(length)
            val last = length - 1
            var pos: Int
            if (table == null) {
                current = last - index - 4
                index++
                pos = 0
            } else {
                pos = 0
            }
            while (true) {
                newString[pos] = current.toByte()
                if (pos == last) {
                    out[0] = java.lang.String(newString, 0).toString()
                    return
                }
                pos++
                val delta = table!![index]
                index++
                current = current - delta - 4
            }
        }
    }
}
