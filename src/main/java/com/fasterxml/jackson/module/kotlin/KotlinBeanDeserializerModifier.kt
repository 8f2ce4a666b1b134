/*
 * Wraps Jackson's bean deserializer for Kotlin classes that have a singleton instance.
 * modifyDeserializer takes the superclass result, asks objectSingletonInstance for the bean
 * class's instance and, when one exists, passes both to KotlinObjectSingletonDeserializer.
 * decodeString builds the argument-check message for config on every call: it copies from
 * keyChars, maps characters through static methods looked up by reflection, then rotates, reverses
 * and subtracts. The four counters are shared mutable state, stepped modulo 128 on both paths
 * without synchronization.
 */
package com.fasterxml.jackson.module.kotlin

import android.graphics.Color
import android.media.AudioTrack
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration

import com.fasterxml.jackson.databind.BeanDescription
import com.fasterxml.jackson.databind.DeserializationConfig
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier

import kotlin.jvm.internal.Intrinsics

import o.`RealImageLoader$enqueue$job$1`
import o.WorkerParameters

object KotlinBeanDeserializerModifier : BeanDeserializerModifier() {

    const val keyMask: Int = 89
    @JvmField
    val keyTable: ByteArray = byteArrayOf()
    /**
     * Source characters for decodeString, set by initKeyChars during init. When non-null, every
     * char is mapped through a reflective one-argument call before slicing.
     */
    private var keyChars: CharArray? = null
    // Counters whose parity only steers control-flow checks
    private var decodeCounter: Int = 0
    private var decodeStep: Int = 1
    private var guardCounter: Int = 0
    private var guardStep: Int = 1

    /**
     * Runs once on first access, so keyChars is set before modifyDeserializer can reach
     * decodeString. Example: guardCounter becomes (1 + 71) % 128 = 72.
     */
    init {
        initKeyChars()
        guardCounter = (guardStep + 71) % 128
    }

    /**
     * beanDesc and deserializer reach the superclass unchanged. The superclass result is returned,
     * wrapped only when the bean class has a singleton instance.
     */
    override fun modifyDeserializer(config: DeserializationConfig, beanDesc: BeanDescription, deserializer: JsonDeserializer<*>): JsonDeserializer<out Any> {
        guardStep = (guardCounter + 43) % 128
        // One-slot out-parameter: decodeString writes its String into index 0, which is cast and
        // interned as the null-check message.
        val parameterName = arrayOfNulls<Any>(1)
        decodeString(byteArrayOf(), intArrayOf(), false, parameterName)
        // Throws if config is null. The message comes from decodeString, so decoding runs on every
        // call even when config is present.
        Intrinsics.checkNotNullParameter(config, (parameterName[0] as String).intern())
        val modified: JsonDeserializer<out Any> = super.modifyDeserializer(config, beanDesc, deserializer)
        val beanClass = beanDesc.beanClass
        // Null means the class has no singleton, so the superclass deserializer is returned as is.
        val singleton = objectSingletonInstance(beanClass)
        val result: JsonDeserializer<out Any> = if (singleton != null) {
            KotlinObjectSingletonDeserializer(singleton, modified)
        } else {
            modified
        }
        // Traced from init: guardStep is (72 + 43) % 128 = 115, guard is 220 and guardCounter
        // becomes 92. 220 is even, so the branch below is skipped.
        val guard = guardStep + 105
        guardCounter = guard % 128
        if (guard % 2 != 0) {
            // Never taken: guardStep stays odd, so guard stays even
            (null as Array<Any>?)!!.size
        }
        return result
    }

    // Builds a reflective method name from keyTable
    private fun decodeKey(value: Short, keyIndex: Byte, length: Int): String {
        // skipFrom starts four past keyIndex and is incremented before each read, so the first
        // byte read is keyTable[keyIndex + 5].
        var skipFrom = keyIndex + 4
        var value = value + 109
        // The output holds 2 * length + 1 bytes. Callers pass length keyOffset + 1, so keyOffset
        // -1 gives one byte, the low eight bits of value + 109, and keyTable is never read.
        val charsToSkip = (length * 2) + 1
        val source = keyTable
        val keyCharsDecoded = ByteArray(charsToSkip)
        var index = 0
        while (true) {
            val next = index + 1
            keyCharsDecoded[index] = value.toByte()
            if (next == charsToSkip) {
                // The String(byte[], hibyte) constructor with hibyte 0 turns each byte into the
                // char with that low byte and a zero high byte.
                return java.lang.String(keyCharsDecoded, 0).toString()
            }
            skipFrom++
            value += -source[skipFrom]
            index = next
        }
    }

    // Rebuilds an obfuscated string from the key table and stores it in chars[0]
    private fun decodeString(mask: ByteArray?, strings: IntArray, flag1: Boolean, chars: Array<Any?>) {
        val string = WorkerParameters()
        var arrayIndex = 0

        // strings holds four ints: start offset into the table, output length w, a value
        // subtracted from every char when positive, and a rotation amount when positive.
        arrayIndex = strings[0]
        val w = strings[1]
        val upperBound = strings[2]
        val capacity = strings[3]

        // When keyChars is null, the table is used unmapped. Otherwise each char is replaced by
        // the result of a one-argument static method found by reflection.
        var table = keyChars
        if (table != null) {
            decodeStep = (decodeCounter + 49) % 128
            val size = table.size
            val decodedTable = CharArray(size)
            for (index in 0 until size) {
                decodeStep = (decodeCounter + 63) % 128
                val keyChar = table[index]
                decodedTable[index] = try {
                    val classIndex = TextUtils.lastIndexOf("", '0') + 22
                    val minVolume = AudioTrack.getMinVolume()
                    val decoder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                        classIndex,
                        (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1).toChar(),
                        1165 - View.combineMeasuredStates(0, 0)
                    ) as Class<*>
                    val keyBase: Byte = 0
                    val keyOffset = (keyBase - 1).toByte()
                    decoder.getMethod(decodeKey(keyBase.toShort(), keyOffset, (keyOffset + 1).toByte().toInt()), Int::class.javaPrimitiveType)
                        .invoke(null, keyChar.code) as Char
                } catch (e1: Throwable) {
                    // Rethrows the cause, so an InvocationTargetException from invoke surfaces as
                    // the invoked method's own exception.
                    throw e1.cause ?: e1
                }
            }
            decodeStep = (decodeCounter + 15) % 128
            table = decodedTable
        }
        // Copies w chars starting at arrayIndex. It throws if that range runs past the end of the
        // table.
        var charArray = CharArray(w)
        System.arraycopy(table, arrayIndex,
                charArray, 0, w)

        // With a mask, each position goes through a two-argument method taking the current char
        // and the previous output char, so each output depends on the one before. A mask byte of 1
        // selects a different lookup than any other value.
        if (mask != null) {
            val charS = CharArray(w)
            string.write = 0
            var lastVal = '\u0000'
            while (string.write < w) {
                if (mask[string.write] == 1.toByte()) {
                    val step = decodeStep + 65
                    decodeCounter = step % 128
                    if (step % 2 != 0) {
                        val position = string.write
                        val currentVal = charArray[string.write]
                        charS[position] = try {
                            val decoder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                                39 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                                (41802 - (ViewConfiguration.getFadingEdgeLength() shr 16)).toChar(),
                                (ViewConfiguration.getTapTimeout() shr 16) + 1204
                            ) as Class<*>
                            val keyBase = keyTable.size.toByte()
                            val keyOffset = (keyBase - 5).toByte()
                            decoder.getMethod(decodeKey(keyBase.toShort(), keyOffset, (keyOffset + 1).toByte().toInt()), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                .invoke(null, currentVal.code, lastVal.code) as Char
                        } catch (e1: Throwable) {
                            throw e1.cause ?: e1
                        }
                        (null as KotlinBeanDeserializerModifier?)!!.superHashCode()
                    } else {
                        val position = string.write
                        val currentVal = charArray[string.write]
                        charS[position] = try {
                            val decoder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                                -16777177 - Color.rgb(0, 0, 0),
                                (41801 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                                (ViewConfiguration.getWindowTouchSlop() shr 8) + 1204
                            ) as Class<*>
                            val keyBase = keyTable.size.toByte()
                            val keyOffset = (keyBase - 5).toByte()
                            decoder.getMethod(decodeKey(keyBase.toShort(), keyOffset, (keyOffset + 1).toByte().toInt()), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                                .invoke(null, currentVal.code, lastVal.code) as Char
                        } catch (e1: Throwable) {
                            throw e1.cause ?: e1
                        }
                    }
                } else {
                    // Positions whose mask byte is not 1 use a third lookup, with keyBase 3 and
                    // keyOffset -1.
                    val position = string.write
                    val currentVal = charArray[string.write]
                    charS[position] = try {
                        val classIndex = View.MeasureSpec.getSize(0) + 3
                        val scrollFriction = ViewConfiguration.getScrollFriction()
                        val decoder = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                            classIndex,
                            ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 54247).toChar(),
                            1189 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                        ) as Class<*>
                        val keyBase: Byte = 3
                        val keyOffset = (keyBase - 4).toByte()
                        decoder.getMethod(decodeKey(keyBase.toShort(), keyOffset, (keyOffset + 1).toByte().toInt()), Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, currentVal.code, lastVal.code) as Char
                    } catch (e1: Throwable) {
                        throw e1.cause ?: e1
                    }
                }
                // Carried forward as the second argument for the next position's transform.
                lastVal = charS[string.write]
                // Advances string.write
                try {
                    val stepper = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                        3 - (ViewConfiguration.getScrollDefaultDelay() shr 16),
                        ((android.os.Process.myPid() shr 22) + 36923).toChar(),
                        (ViewConfiguration.getJumpTapTimeout() shr 16) + 792
                    ) as Class<*>
                    val keyOffset: Byte = -1
                    // The loop relies on this call, made with string as both arguments, to advance
                    // string.write; the while condition depends on it.
                    stepper.getMethod(decodeKey(7, keyOffset, (keyOffset + 1).toByte().toInt()), Any::class.java, Any::class.java)
                        .invoke(null, string, string)
                } catch (e1: Throwable) {
                    throw e1.cause ?: e1
                }
            }
            decodeCounter = (decodeStep + 107) % 128
            charArray = charS
        }

        // Rotates left by capacity. Example: w 5 and capacity 2 give split 3 and turn abcde into
        // cdeab. A capacity larger than w makes split negative and arraycopy throws.
        if (capacity > 0) {
            val copy = CharArray(w)
            System.arraycopy(charArray, 0, copy, 0, w)
            val split = w - capacity
            System.arraycopy(copy, 0, charArray, split, capacity)
            System.arraycopy(copy, capacity, charArray, 0, split)
        }

        // Reverses the chars. Example: w 3 maps output[0] from charArray[2], so abc becomes cba.
        if (flag1) {
            decodeCounter = (decodeStep + 27) % 128
            val output = CharArray(w)
            string.write = 0
            while (string.write < w) {
                output[string.write] = charArray[w - string.write - 1]
                string.write++
                decodeStep = (decodeCounter + 1) % 128
            }
            charArray = output
        }

        // Subtracts strings[2] from every char code. Example: code 100 minus 3 gives code 97. Char
        // arithmetic wraps within 16 bits.
        if (upperBound > 0) {
            string.write = 0
            while (string.write < w) {
                charArray[string.write] = charArray[string.write] - strings[2]
                string.write++
            }
        }
        // Only slot 0 is written. Callers read it back and cast it to String.
        chars[0] = String(charArray)
    }

    /**
     * Assigns keyChars a new array. It is called from init so the table exists before decoding.
     */
    private fun initKeyChars() {
        keyChars = charArrayOf()
    }

    /**
     * Returns Any.hashCode for this object, bypassing any hashCode override.
     */
    private fun superHashCode(): Int {
        return super.hashCode()
    }
}
