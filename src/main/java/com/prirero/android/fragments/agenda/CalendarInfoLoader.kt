/*
 * Calls an endpoint for calendar data and emits the parsed CalendarInfo, but first runs an
 * integrity check that takes the receiving collector as its input. The check reads a state array
 * and a timestamp from static fields reached by reflection. It rebuilds both when the timestamp is
 * -1 or too old. Every class, field and method name used by that reflection is built at run time
 * by decodeName, decodeClassName or decodeChars from the top-level tables and charKey.
 * refreshState writes the state field before the timestamp field, and readCachedState reads both
 * back through the same derived names.
 */
package com.prirero.android.fragments.agenda

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.CalendarInfo
import kotlinx.coroutines.flow.FlowCollector
import o.EventRepository
import o.FailureCounts
import o.ReflectionHelper

private const val NAME_SEED = 67

private val nameTable: ByteArray = byteArrayOf()

private var classNameTable: ByteArray = byteArrayOf()

private const val CHAR_SEED = 142

private var charKey = -1043491832

// Builds a field or method name from the bytes of nameTable
private fun decodeName(seed: Byte, size: Short, offset: Byte): String {
    var index = offset + 4
    val table = nameTable
    val length = size * 3 + 28
    var value = 82 - seed * 17
    val bytes = ByteArray(length)
    var position = 0

    if (table == null) {
        value = index + value - 1
    }
    while (true) {
        val next = position + 1
        bytes[position] = value.toByte()
        if (next == length) {
            return java.lang.String(bytes, 0) as String
        }
        index++
        value = value + table[index] - 1
        position = next
    }
}

// Builds a class or method name from the bytes of classNameTable and stores it in out[0]
private fun decodeClassName(start: Int, size: Int, offset: Int, out: Array<Any?>) {
    val table = classNameTable
    var index = 19 - offset * 15
    val length = size * 3 + 16
    var value = start + 105
    val bytes = ByteArray(length)
    var position = -1
    val last = length - 1

    if (table == null) {
        value = value + last + 2
        position = -1
        index++
    }
    while (true) {
        position++
        bytes[position] = value.toByte()
        if (position == last) {
            out[0] = java.lang.String(bytes, 0) as String
            return
        }
        value = value + table[index] + 2
        index++
    }
}

// Shifts, rotates and optionally reverses the given chars and stores the result in out[0]
private fun decodeChars(source: CharArray, reverse: Boolean, shift: Int, offset: Int, length: Int, out: Array<Any?>) {
    val state = FailureCounts()
    var chars = CharArray(length)
    state.index = 0
    while (state.index < length) {
        state.current = source[state.index]
        chars[state.index] = state.current + offset
        chars[state.index] = chars[state.index] - (charKey.toLong() xor 0x3049bbf7c1cd9473L).toInt()
        state.index++
    }
    if (shift > 0) {
        state.shift = shift
        val copy = CharArray(length)
        System.arraycopy(chars, 0, copy, 0, length)
        System.arraycopy(copy, 0, chars, length - state.shift, state.shift)
        System.arraycopy(copy, state.shift, chars, 0, length - state.shift)
    }
    if (reverse) {
        val reversed = CharArray(length)
        state.index = 0
        while (state.index < length) {
            reversed[state.index] = chars[length - state.index - 1]
            state.index++
        }
        chars = reversed
    }
    out[0] = String(chars)
}

// Compares the stored integrity values and fails when they differ
private fun checkIntegrity(owner: Any) {
    // Uses the stored state when readCachedState accepts it, otherwise recomputes it from owner.
    val state: Array<Any?> = readCachedState() ?: refreshState(owner)
    // The state must hold IntArrays at indexes 0 and 1 and a String at index 2; any other layout
    // throws ClassCastException.
    val expected = (state[1] as IntArray)[0]
    val actual = (state[0] as IntArray)[0]
    // When the first elements of both arrays match, the call has no further effect.
    if (actual != expected) {
        ArrayList<String>().add(state[2] as String)
        val resources = IntArray(actual)
        val last = actual - 1
        resources[last] = 1
        Toast.makeText(null, resources[actual * last % 2 - 1], 1).show()
    }
}

// Returns the stored state, or null when it is missing or expired
private fun readCachedState(): Array<Any?>? {
    // Any Exception raised while reading the stamp or the current time, reflection failures
    // included, is replaced by a new RuntimeException.
    try {
        val classId = 36 - KeyEvent.keyCodeFromString("")
        val classKey = Color.blue(0).toChar()
        val maxVolume = AudioTrack.getMaxVolume()
        val holder = ReflectionHelper.loadClass(
            classId, classKey, 165 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
        ) as Class<*>
        val seed = nameTable[10]
        val size = seed
        // This is the same field that refreshState writes the time to, because both derive its
        // name from nameTable[10] in the same way.
        val stamp = holder.getField(decodeName(seed, size.toShort(), (size.toInt() or 0x3a).toByte())).getLong(null)
        // A stamp of -1 counts as missing and forces a refresh.
        if (stamp == -1L) {
            return null
        }
        // The stored state stays valid while the current time is at most stamp + 1875: with stamp
        // 1000, a time of 2875 keeps it and 2876 refreshes it.
        val expiry = stamp + 1875L
        val clockOut = arrayOfNulls<Any>(1)
        decodeChars(
            charArrayOf(), false, Color.green(0) + 18,
            (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 222,
            (ViewConfiguration.getEdgeSlop() shr 16) + 22, clockOut
        )
        val clockClass = Class.forName(clockOut[0] as String)
        val methodShift = 5 - TextUtils.lastIndexOf("", '0', 0)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val methodOffset = 227 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1)
        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
        val methodLength = 16 - (if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1)
        val methodOut = arrayOfNulls<Any>(1)
        decodeChars(charArrayOf(), false, methodShift, methodOffset, methodLength, methodOut)
        // The current time comes from a static no-argument method, returning Long, on the class
        // named in clockOut.
        if (expiry < (clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long)) {
            return null
        }
    } catch (e: Exception) {
        throw RuntimeException()
    }
    // This part is outside the try, so reflection errors here propagate unchanged.
    val holder = ReflectionHelper.loadClass(
        Color.green(0) + 36,
        (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
        164 - (ViewConfiguration.getMinimumFlingVelocity() shr 16)
    ) as Class<*>
    val table = nameTable
    @Suppress("UNCHECKED_CAST")
    return holder.getField(decodeName(table[10], (-table[33]).toByte().toShort(), table[11])).get(null) as Array<Any?>
}

// Recomputes the state for the given owner and stores it together with the current time
private fun refreshState(owner: Any): Array<Any?> {
    // The hash comes from a static method taking Any, on a class whose name decodeClassName
    // builds. Any exception that has a cause is rethrown as that cause, which unwraps errors
    // thrown inside the invoked method.
    val hash: Int = try {
        val args = arrayOf<Any?>(owner)
        val start = (-classNameTable[5]).toByte()
        val size = (start - 1).toByte()
        val classOut = arrayOfNulls<Any>(1)
        decodeClassName(start.toInt(), size.toInt(), size.toInt(), classOut)
        val hashClass = Class.forName(classOut[0] as String)
        val methodStart = (classNameTable[5] + 1).toByte()
        val methodOffset = (-classNameTable[5]).toByte()
        val methodOut = arrayOfNulls<Any>(1)
        decodeClassName(methodStart.toInt(), methodStart.toInt(), methodOffset.toInt(), methodOut)
        hashClass.getMethod(methodOut[0] as String, Any::class.java).invoke(null, *args) as Int
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    // The new state array comes from a static method taking a primitive int, called with the hash.
    val state: Array<Any?> = try {
        val args = arrayOf<Any?>(hash)
        val holder = ReflectionHelper.loadClass(
            View.MeasureSpec.makeMeasureSpec(0, 0) + 36,
            View.resolveSize(0, 0).toChar(),
            164 - View.MeasureSpec.getMode(0)
        ) as Class<*>
        val seed = nameTable[15]
        val size = seed
        @Suppress("UNCHECKED_CAST")
        holder.getMethod(decodeName(seed, size.toShort(), (size.toInt() or 0x20).toByte()), Int::class.javaPrimitiveType)
            .invoke(null, *args) as Array<Any?>
    } catch (e: Throwable) {
        throw e.cause ?: e
    }
    val stateHolder = ReflectionHelper.loadClass(
        (ViewConfiguration.getEdgeSlop() shr 16) + 36,
        View.MeasureSpec.getSize(0).toChar(),
        (ViewConfiguration.getLongPressTimeout() shr 16) + 164
    ) as Class<*>
    val table = nameTable
    // The state is written first, so if reading the time below fails, the new state stays paired
    // with the previous stamp.
    stateHolder.getField(decodeName(table[10], (-table[33]).toByte().toShort(), table[11])).set(null, state)
    val now: Long
    try {
        val clockOut = arrayOfNulls<Any>(1)
        decodeChars(
            charArrayOf(), false, 18 - KeyEvent.getDeadChar(0, 0),
            View.MeasureSpec.getMode(0) + 222,
            KeyEvent.keyCodeFromString("") + 22, clockOut
        )
        val clockClass = Class.forName(clockOut[0] as String)
        val methodOut = arrayOfNulls<Any>(1)
        decodeChars(
            charArrayOf(), false, 5 - TextUtils.indexOf("", '0'),
            Color.argb(0, 0, 0, 0) + 226,
            63 - AndroidCharacter.getMirror('0').code, methodOut
        )
        // The time is read through a static no-argument method, following the same pattern as
        // readCachedState.
        now = clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
    } catch (e: Exception) {
        throw RuntimeException()
    }
    val classId = 35 - MotionEvent.axisFromString("")
    val classKey = View.resolveSizeAndState(0, 0, 0).toChar()
    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
    val stampHolder = ReflectionHelper.loadClass(
        classId, classKey,
        164 - (if (packedPositionForGroup < 0L) -1 else if (packedPositionForGroup == 0L) 0 else 1)
    ) as Class<*>
    val seed = nameTable[10]
    val size = seed
    // This writes the stamp that readCachedState compares against, so the state just stored is
    // reused until the time passes now + 1875.
    stampHolder.getField(decodeName(seed, size.toShort(), (size.toInt() or 0x3a).toByte())).set(null, now)
    return state
}

/**
 * Emits at most one CalendarInfo per call. The maps are cast unchecked to the types request takes,
 * and a response that is not a String throws ClassCastException. Failures from the check, the
 * request or parsing propagate to the caller without emitting anything.
 */
internal suspend fun FlowCollector<CalendarInfo>.loadCalendarInfo(
    apiClient: EventRepository,
    endpoint: String,
    bodyWithRequiredParams: Map<String, Any?>,
    additionalHeaders: Map<String, Any?>,
    cache: Boolean,
    typeRef: TypeReference<CalendarInfo>
) {
    // Runs before apiClient.request is called, so a failing check stops the call before any
    // request is made.
    checkIntegrity(this)
    emit(
        EventRepository.objectMapper().readValue(
            // Call remote
            apiClient.request("POST", endpoint, bodyWithRequiredParams as Map<String, Any>, additionalHeaders as Map<String, String>, cache) as String,
            // Use typeReference obj
            typeRef
        )
    )
}
