/*
 * Declares the interceptor contract, in which an Interceptor turns a Chain into a Response, and
 * the Chain supplies the current request, a proceed step, the connection, the call and per-chain
 * timeouts. The companion's invoke wraps a lambda as an Interceptor, but first runs a check
 * through reflection. It reads a stored timestamp, and either reuses a cached state array or
 * rebuilds it from the application context and a hash, then caches the array and a fresh
 * timestamp. If the first ints of two array entries differ, it throws. The private helpers read,
 * decodeString and write build class, method and field names from numeric seeds, the companion's
 * byte tables and key.
 */
package okhttp3

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import o.CombineContinuationsWorker
import o.ConstraintTrackingWorker
import o.ReflectionHelper
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.sign

/**
 * Observes, modifies, and potentially short-circuits requests going out and the corresponding
 * responses coming back in. Typically interceptors add, remove, or transform headers on the request
 * or response.
 */
fun interface Interceptor {
    /**
     * Any IOException thrown here propagates to whoever called proceed on the previous stage.
     */
    @Throws(IOException::class)
    fun intercept(chain: Chain): Response

    interface Chain {
        fun request(): Request

        /**
         * Passes the given request, which may differ from request(), to the next stage and returns
         * that stage's response.
         */
        @Throws(IOException::class)
        fun proceed(request: Request): Response

        /**
         * Returns the connection the request will be executed on, if any.
         */
        fun connection(): Connection?

        fun call(): Call

        /**
         * The getter reports the timeout in milliseconds, and the paired with method returns a
         * Chain that uses the new timeout given as a value plus a TimeUnit; the read and write
         * pairs below follow the same shape.
         */
        fun connectTimeoutMillis(): Int

        fun withConnectTimeout(timeout: Int, unit: TimeUnit): Chain

        fun readTimeoutMillis(): Int

        fun withReadTimeout(timeout: Int, unit: TimeUnit): Chain

        fun writeTimeoutMillis(): Int

        fun withWriteTimeout(timeout: Int, unit: TimeUnit): Chain
    }

    companion object {
        /**
         * Byte source that decodeString walks as a running sum; invoke also reads single entries
         * from it as seeds for those calls.
         */
        val decodeTable: ByteArray = byteArrayOf()

        const val seed: Int = 97

        /**
         * Byte source walked by write; it is reassigned in the companion init before any call to
         * write can happen.
         */
        private var encodedTable: ByteArray = byteArrayOf()

        const val offset: Int = 101

        /**
         * XOR mask for read; it is set by initKey during companion initialisation, so it is in
         * place before invoke first runs.
         */
        private var key: Long = 0

        init {
            encodedTable = byteArrayOf()
            initKey()
        }

        /** Constructs an interceptor for a lambda. This compact syntax is most useful for inline interceptors. */
        operator fun invoke(block: (chain: Chain) -> Response): Interceptor {
            // Compares the reflectively stored state, refreshing it when missing or stale, before creating the interceptor.
            run verification@{
                var fieldSeed: Byte = 0
                // refresh is true when the stored timestamp equals -1 or is too old; any exception
                // on this path is replaced by a RuntimeException that carries no cause.
                val refresh = try {
                    val holder = ReflectionHelper.loadClass(
                        TextUtils.getTrimmedLength("") + 36,
                        (android.os.Process.myPid() shr 22).toChar(),
                        (android.os.Process.myPid() shr 22) + 164,
                    ) as Class<*>
                    val nameStart = (decodeTable[1] - 1).toByte()
                    // Kept in an outer var so that the same field name can be rebuilt later when
                    // the new timestamp is written back.
                    fieldSeed = 41
                    val timestamp = holder.getField(
                        decodeString(nameStart.toShort(), fieldSeed, decodeTable[9].toShort()),
                    ).getLong(null)
                    if (timestamp == -1L) {
                        true
                    } else {
                        val classNameOut = arrayOfNulls<Any>(1)
                        read(64062 - TextUtils.lastIndexOf("", '0'), charArrayOf(), classNameOut)
                        val clockClass = Class.forName(classNameOut[0] as String)
                        val methodNameOut = arrayOfNulls<Any>(1)
                        read(18329 - ExpandableListView.getPackedPositionType(0L), charArrayOf(), methodNameOut)
                        // Stale means the stored value plus 1909 is below the clock method's
                        // result; for example, a stored 1000 triggers a refresh once the clock
                        // returns more than 2909.
                        timestamp + 1909L <
                            (clockClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long)
                    }
                } catch (e: Exception) {
                    throw RuntimeException()
                }

                val states: Array<*>
                // Fast path: the state array cached by an earlier refresh is read from a static
                // field.
                if (!refresh) {
                    val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                    val holder = ReflectionHelper.loadClass(
                        36 - ExpandableListView.getPackedPositionGroup(0L),
                        (elapsedRealtimeNanos.sign - 1).toChar(),
                        164 - (ViewConfiguration.getLongPressTimeout() shr 16),
                    ) as Class<*>
                    states = holder.getField(
                        decodeString(
                            (-decodeTable[17]).toByte().toShort(),
                            (seed and 0xb8).toByte(),
                            decodeTable[6].toShort(),
                        ),
                    ).get(null) as Array<*>
                } else {
                    // Slow path: a Context comes from a static method looked up by name, and its
                    // application context is preferred over the Context itself.
                    val classNameOut = arrayOfNulls<Any>(1)
                    read(Color.green(0) + 49253, charArrayOf(), classNameOut)
                    val appClass = Class.forName(classNameOut[0] as String)
                    val methodNameOut = arrayOfNulls<Any>(1)
                    read(KeyEvent.normalizeMetaState(0) + 22291, charArrayOf(), methodNameOut)
                    var context = appClass.getMethod(methodNameOut[0] as String).invoke(null) as Context?
                    if (context != null) {
                        context = context.applicationContext
                    }
                    if (context == null) {
                        // Without a Context, the whole check is skipped and invoke still returns
                        // the wrapped interceptor.
                        return@verification
                    }

                    // The hash comes from passing the companion instance to a static method;
                    // reflective failures are unwrapped so that the underlying cause is rethrown
                    // rather than the wrapper.
                    val hash = try {
                        val args = arrayOf<Any?>(this)
                        val nameLength = (encodedTable[5] + 1).toByte()
                        val nameStart = (-encodedTable[5]).toByte()
                        val hashClassOut = arrayOfNulls<Any>(1)
                        write(nameLength, nameStart, (nameStart - 1).toByte().toShort(), hashClassOut)
                        val hashClass = Class.forName(hashClassOut[0] as String)
                        val methodLength = (encodedTable[5] + 1).toByte()
                        val methodStart = (-encodedTable[5]).toByte()
                        val hashMethodOut = arrayOfNulls<Any>(1)
                        write(methodLength, methodLength, methodStart.toShort(), hashMethodOut)
                        hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }

                    // The state array comes from a static helper that takes the Context and the
                    // hash, and it has the same unwrap-and-rethrow handling as the hash step.
                    states = try {
                        val args = arrayOfNulls<Any>(2)
                        args[1] = hash
                        args[0] = context
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val helper = ReflectionHelper.loadClass(
                            37 - elapsedRealtime.sign,
                            View.combineMeasuredStates(0, 0).toChar(),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 164,
                        ) as Class<*>
                        val nameStart = (decodeTable[17] + 1).toByte()
                        val nameBase = nameStart
                        helper.getMethod(
                            decodeString(nameStart.toShort(), nameBase, nameBase.toShort()),
                            Context::class.java,
                            Int::class.javaPrimitiveType,
                        ).invoke(null, *args) as Array<*>
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }

                    val stateHolder = ReflectionHelper.loadClass(
                        35 - TextUtils.lastIndexOf("", '0', 0, 0),
                        (TextUtils.lastIndexOf("", '0', 0) + 1).toChar(),
                        164 - KeyEvent.keyCodeFromString(""),
                    ) as Class<*>
                    // The same decodeString arguments as the fast-path read are used here, so the
                    // next call can find this array in the same field.
                    stateHolder.getField(
                        decodeString(
                            (-decodeTable[17]).toByte().toShort(),
                            (seed and 0xb8).toByte(),
                            decodeTable[6].toShort(),
                        ),
                    ).set(null, states)

                    // Here any failure also becomes a bare RuntimeException; the clock value read
                    // here becomes the new stored timestamp.
                    val timestamp: Long = try {
                        val clockClassOut = arrayOfNulls<Any>(1)
                        read(64063 - (ViewConfiguration.getMinimumFlingVelocity() shr 16), charArrayOf(), clockClassOut)
                        val clockClass = Class.forName(clockClassOut[0] as String)
                        val clockMethodOut = arrayOfNulls<Any>(1)
                        read(18328 - android.os.Process.getGidForName(""), charArrayOf(), clockMethodOut)
                        clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val timeHolder = ReflectionHelper.loadClass(
                        37 - elapsedRealtime.sign,
                        Color.argb(0, 0, 0, 0).toChar(),
                        164 - TextUtils.getTrimmedLength(""),
                    ) as Class<*>
                    // Writing the timestamp back lets later calls made within the staleness window
                    // take the fast path.
                    timeHolder.getField(
                        decodeString((decodeTable[1] - 1).toByte().toShort(), fieldSeed, decodeTable[9].toShort()),
                    ).set(null, timestamp)
                }

                // Entries 0 and 1 of the state array must each be an IntArray; only their first
                // elements are compared.
                val expected = (states[1] as IntArray)[0]
                val actual = (states[0] as IntArray)[0]
                if (actual != expected) {
                    // Before throwing, the mismatching pair is passed together with 512 to
                    // CombineContinuationsWorker, and the exception message carries the actual
                    // value.
                    CombineContinuationsWorker(actual, expected, 512)
                    throw RuntimeException(actual.toString())
                }
            }
            // The SAM constructor turns the lambda into an Interceptor that delegates every
            // intercept call to block.
            return Interceptor { chain -> block(chain) }
        }

        /**
         * For each char, the result is its code XOR (index times multiplier) XOR (key XOR a fixed
         * constant); the second loop keeps only the low 16 bits of each mixed value, and out[0]
         * receives the string.
         */
        private fun read(
            multiplier: Int,
            chars: CharArray,
            out: Array<Any?>,
        ) {
            // The ConstraintTrackingWorker instance only holds the multiplier and serves as the
            // loop counter for both passes.
            val consumer = ConstraintTrackingWorker()
            consumer.multiplier = multiplier.toLong()
            val length = chars.size
            val mixed = LongArray(length)
            consumer.read = 0
            while (consumer.read < chars.size) {
                mixed[consumer.read] = chars[consumer.read].code.toLong() xor
                    (consumer.read.toLong() * consumer.multiplier) xor
                    (key xor 0xf40360c32ba3adc4uL.toLong())
                consumer.read++
            }
            val decoded = CharArray(length)
            consumer.read = 0
            while (consumer.read < chars.size) {
                decoded[consumer.read] = mixed[consumer.read].toInt().toChar()
                consumer.read++
            }
            out[0] = String(decoded)
        }

        /**
         * Builds count*8+4 bytes, so count 2 gives 20, and starts reading the table at start*3+4;
         * the first byte is 114-base, for example 73 when base is 41.
         */
        private fun decodeString(start: Short, base: Byte, count: Short): String {
            val length = count * 8 + 4
            val table = decodeTable
            var index = start * 3 + 4
            var value = 114 - base
            val bytes = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (table == null) {
                value = index + value
                index++
            }
            // Each next byte is the running sum plus table[index]; the sum stays an Int and toByte
            // keeps its low 8 bits, while ISO-8859-1 maps each byte to one char.
            while (true) {
                bytes[pos] = value.toByte()
                if (pos == last) {
                    return String(bytes, Charsets.ISO_8859_1)
                }
                pos++
                value += table[index]
                index++
            }
        }

        /**
         * Called from the companion init block, before encodedTable is used and before invoke can
         * run.
         */
        private fun initKey() {
            key = 8128158693604538215L
        }

        /**
         * Produces lengthSeed*3+16 bytes, so lengthSeed 1 gives 19, and starts reading
         * encodedTable at startSeed*15+4; the first byte is 106-valueSeed.
         */
        private fun write(
            lengthSeed: Byte,
            startSeed: Byte,
            valueSeed: Short,
            out: Array<Any?>,
        ) {
            var value = 106 - valueSeed
            var index = startSeed * 15 + 4
            val length = lengthSeed * 3 + 16
            val table = encodedTable
            val bytes = ByteArray(length)
            val last = length - 1
            var pos = 0
            if (table == null) {
                index++
                value = last + value + 2
            }
            // Each following byte adds the next table entry plus 2 to the running value, truncated
            // to 8 bits; the finished ISO-8859-1 string is returned through out[0].
            while (true) {
                bytes[pos] = value.toByte()
                if (pos == last) {
                    out[0] = String(bytes, Charsets.ISO_8859_1)
                    return
                }
                pos++
                val step = table[index]
                index++
                value = value + step + 2
            }
        }
    }
}
