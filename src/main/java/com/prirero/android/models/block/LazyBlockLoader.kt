/*
 * Runs a cached integrity check before issuing a GET request to the endpoint and emitting its
 * result. readFirst returns a checksum array kept in a static field of a class resolved through
 * ReflectionHelper, but only while a companion timestamp field is set and recent. Otherwise
 * fallback computes a new array by invoking a static method with this object's identity hash, then
 * stores it and the current time in those fields. invoke compares the two integers inside that
 * array before requesting.
 */
package com.prirero.android.models.block

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.ViewConfiguration
import android.widget.Toast
import kotlinx.coroutines.flow.FlowCollector
import o.ErrorReporter
import o.IntegrityCodes
import o.IntegrityViolation
import o.EventRepository
import o.ReflectionHelper
import kotlin.math.sign

class LazyBlockLoader(private val owner: EventRepository,
                      private val endpoint: String,
                      private val additionalHeaders: Map<String, String>?,
                      private val cache: Boolean) {

    suspend operator fun invoke(collector: FlowCollector<Any?>) {

        // Integrity check: cached checksums are recomputed when missing or stale
        val checksums = readFirst() ?: fallback()

        // Element 0 holds the actual value and element 1 the expected one, each in the first slot
        // of an IntArray. Element 2 is the String given to IntegrityViolation.
        val expected = (checksums[1] as IntArray)[0]
        val actual = (checksums[0] as IntArray)[0]
        if (actual != expected) {
            val arrayList = ArrayList<String>()
            arrayList.add(checksums[2] as String)
            IntegrityViolation(actual, expected, IntegrityCodes.reason, arrayList)
            // Always indexes -1, so a mismatch ends in a crash
            val marks = IntArray(actual)
            val last = actual - 1
            marks[last] = 1
            Toast.makeText(null, marks[actual * last % 2 - 1], Toast.LENGTH_LONG).show()
        }

        // A failed request goes to ErrorReporter, and invoke returns without emitting, so the
        // collector receives nothing instead of an exception.
        val result = try {
            owner.request("GET", endpoint, headers = additionalHeaders ?: emptyMap(), cache = cache)
        } catch (e: Exception) {
            ErrorReporter.report(e)
            return
        }
        collector.emit(result)

    }

    /**
     * Any reflection failure while reading the timestamp is replaced by a bare RuntimeException,
     * which loses the cause.
     */
    @Suppress("UNCHECKED_CAST")
    private fun readFirst(): Array<Any?>? {
        try {
            val timestamp = (ReflectionHelper.resolveClass(TextUtils.lastIndexOf("", '0') + 37,
                    (ViewConfiguration.getScrollBarFadeDuration() shr 16).toChar(),
                    AndroidCharacter.getMirror('0').code + 116) as Class<*>)
                    .getField("AudioAttributesCompatParcelizer").getLong(null)
            // A stored timestamp of -1 counts as no cache and sends invoke to fallback.
            if (timestamp == -1L) {
                return null
            }
            // Freshness example: a timestamp of 10000 with elapsedRealtime at 12046 gives 12046 <
            // 12046, which is false, so the cached array is reused. At 12047 it is stale and null
            // is returned.
            if (timestamp + 2046L < (Class.forName("android.os.SystemClock")
                            .getDeclaredMethod("elapsedRealtime").invoke(null) as Long)) {
                return null
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val first = 35 - TextUtils.lastIndexOf("", '0', 0)
        val uptimeMillis = SystemClock.uptimeMillis()

        // The array field is read without a type check, so a different field type fails at the
        // cast in invoke.
        return (ReflectionHelper.resolveClass(first, (1 - uptimeMillis.sign).toChar(),
                164 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)) as Class<*>)
                .getField("AudioAttributesImplApi26Parcelizer").get(null) as Array<Any?>
    }

    /**
     * Reflection wraps a throwing target method in InvocationTargetException. Rethrowing its cause
     * lets callers see the method's own exception.
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(Throwable::class)
    private fun fallback(): Array<Any?> {
        val identityHashCode = System.identityHashCode(this)
        val checksums = try {
            val first = 36 - (ViewConfiguration.getMaximumDrawingCacheSize() shr 24)
            val second = ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar()
            val minVolume = AudioTrack.getMinVolume()
            (ReflectionHelper.resolveClass(first, second,
                    164 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1)) as Class<*>)
                    .getMethod("RemoteActionCompatParcelizer", Int::class.java)
                    .invoke(null, identityHashCode) as Array<Any?>
        } catch (e: Throwable) {
            val cause = e.cause
            if (cause != null) {
                throw cause
            }
            throw e
        }
        (ReflectionHelper.resolveClass(36 - TextUtils.getTrimmedLength(""),
                ((android.os.Process.getThreadPriority(0) + 20) shr 6).toChar(),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 164) as Class<*>)
                .getField("AudioAttributesImplApi26Parcelizer").set(null, checksums)
        // The time is written after the array, so readFirst's freshness window of 2046 ms starts
        // only once the new array is in place.
        val now = try {
            Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime").invoke(null) as Long
        } catch (e: Exception) {
            throw RuntimeException()
        }
        val first = 36 - Color.green(0)
        val uptimeMillis = SystemClock.uptimeMillis()
        (ReflectionHelper.resolveClass(first, (1 - uptimeMillis.sign).toChar(),
                163 - TextUtils.lastIndexOf("", '0', 0, 0)) as Class<*>)
                .getField("AudioAttributesCompatParcelizer").set(null, now)

        // The freshly computed array is returned even though it is now cached as well.
        return checksums
    }
}
