package app

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.telephony.cdma.CdmaCellLocation
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import coil.request.CachePolicy
import coil.size.Precision
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

public class RequestDefaults private constructor(
    internal val mainDispatcher: CoroutineDispatcher,
    internal val ioDispatcher: CoroutineDispatcher,
    internal val ioDispatcher2: CoroutineDispatcher,
    internal val ioDispatcher3: CoroutineDispatcher,
    internal val lifecycleEvent: LifecycleEvent.Factory,
    internal val precision: Precision,
    internal val config: Bitmap.Config,
    private val enabled: Boolean,
    internal val read: Boolean,
    @JvmField public val placeholder: Drawable?,
    @JvmField public val error: Drawable?,
    @JvmField public val fallback: Drawable?,
    internal val memoryCachePolicy: CachePolicy,
    internal val diskCachePolicy: CachePolicy,
    internal val networkCachePolicy: CachePolicy
) {
    // The byte argument is ignored.
    public constructor(@Suppress("UNUSED_PARAMETER") marker: Byte) : this(
        mainDispatcher = Dispatchers.Main.immediate,
        ioDispatcher = Dispatchers.IO,
        ioDispatcher2 = Dispatchers.IO,
        ioDispatcher3 = Dispatchers.IO,
        lifecycleEvent = LifecycleEvent.Factory.DEFAULT,
        precision = Precision.AUTOMATIC,
        config = BitmapConfigs.defaultConfig(),
        enabled = true,
        read = false,
        placeholder = null,
        error = null,
        fallback = null,
        memoryCachePolicy = CachePolicy.ENABLED,
        diskCachePolicy = CachePolicy.ENABLED,
        networkCachePolicy = CachePolicy.ENABLED,
    )

    public constructor() : this(0.toByte())

    val isEnabled: Boolean
        get() {
            var table: Array<Any?>
            cached@ do {
                // The cached table is reused unless its stamp is unset or expired.
                stale@ do {
                    try {
                        val stampClass = ClassLookup.find(
                            36 - (KeyEvent.getMaxKeyCode() shr 16),
                            ExpandableListView.getPackedPositionGroup(0L).toChar(),
                            Color.red(0) + 164
                        ) as Class<*>
                        val b = stringTable[11]
                        val b1 = stringTable[15]
                        val stamp = stampClass.getField(decodeTable(b.toShort(), b1, b1)).getLong(null)
                        if (stamp == -1L) {
                            break@stale
                        }
                        val deadline = stamp + 1906L
                        val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
                        val sign = if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1
                        val className = arrayOfNulls<Any>(1)
                        decodeChars(
                            charArrayOf(), charArrayOf(), sign, charArrayOf(),
                            (ViewConfiguration.getKeyRepeatTimeout() shr 16).toChar(), className
                        )
                        val timeClass = Class.forName(className[0] as String)
                        val offset = -1991620425 - View.MeasureSpec.getSize(0)
                        val mask = (63169 - View.MeasureSpec.getMode(0)).toChar()
                        val methodName = arrayOfNulls<Any>(1)
                        decodeChars(charArrayOf(), charArrayOf(), offset, charArrayOf(), mask, methodName)
                        if (deadline < (timeClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long)) {
                            break@stale
                        }
                    } catch (e: Exception) {
                        throw RuntimeException()
                    }
                    val tableClass = ClassLookup.find(
                        36 - TextUtils.indexOf("", "", 0),
                        View.combineMeasuredStates(0, 0).toChar(),
                        164 - ExpandableListView.getPackedPositionType(0L)
                    ) as Class<*>
                    val bytes = stringTable
                    table = tableClass.getField(decodeTable(bytes[33].toShort(), bytes[35], bytes[15]))
                        .get(null) as Array<Any?>
                    break@cached
                } while (false)

                // Rebuilds the table and stores it together with a fresh stamp.
                val checkValue: Int
                try {
                    val args = arrayOf<Any?>(this)
                    val b = (seedBytes[5] - 1).toByte()
                    val b1 = (seedBytes[5] - 1).toByte()
                    val className = arrayOfNulls<Any>(1)
                    decodeBytes(b.toInt(), (b.toInt() or 0xe).toByte(), b1.toInt(), className)
                    val target = Class.forName(className[0] as String)
                    val b2 = (seedBytes[5] - 1).toByte()
                    val b3 = (-seedBytes[5]).toByte()
                    val b4 = seedBytes[5]
                    val methodName = arrayOfNulls<Any>(1)
                    decodeBytes(b2.toInt(), b3, b4.toInt(), methodName)
                    checkValue = target.getMethod(methodName[0] as String, Any::class.java).invoke(null, *args) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                try {
                    val args = arrayOf<Any?>(checkValue)
                    val length = Color.green(0) + 36
                    val mask = TextUtils.indexOf("", "", 0, 0).toChar()
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    table = (ClassLookup.find(
                        length, mask,
                        (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 164
                    ) as Class<*>)
                        .getMethod(
                            decodeTable(stringTable[15].toShort(), (-stringTable[38]).toByte(), stringTable[11]),
                            Int::class.javaPrimitiveType
                        )
                        .invoke(null, *args) as Array<Any?>
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val tableClass = ClassLookup.find(
                    36 - View.resolveSizeAndState(0, 0, 0),
                    TextUtils.indexOf("", "").toChar(),
                    164 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
                ) as Class<*>
                val bytes = stringTable
                tableClass.getField(decodeTable(bytes[33].toShort(), bytes[35], bytes[15])).set(null, table)
                val now: Long
                try {
                    val className = arrayOfNulls<Any>(1)
                    decodeChars(
                        charArrayOf(), charArrayOf(), ViewConfiguration.getTouchSlop() shr 8, charArrayOf(),
                        Color.green(0).toChar(), className
                    )
                    val timeClass = Class.forName(className[0] as String)
                    val offset = Drawable.resolveOpacity(0, 0) - 1991620425
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    val mask = (63170 - (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1)).toChar()
                    val methodName = arrayOfNulls<Any>(1)
                    decodeChars(charArrayOf(), charArrayOf(), offset, charArrayOf(), mask, methodName)
                    now = timeClass.getDeclaredMethod(methodName[0] as String).invoke(null) as Long
                } catch (e: Exception) {
                    throw RuntimeException()
                }
                val stampClass = ClassLookup.find(
                    -16777180 - Color.rgb(0, 0, 0),
                    (-1 - TextUtils.lastIndexOf("", '0', 0)).toChar(),
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 164
                ) as Class<*>
                val stampBytes = stringTable
                val b = stampBytes[11]
                val b1 = stampBytes[15]
                stampClass.getField(decodeTable(b.toShort(), b1, b1)).set(null, now)
            } while (false)

            val current = (table[1] as IntArray)[0]
            val expected = (table[0] as IntArray)[0]
            // Always throws when the two values differ.
            if (expected != current) {
                ArrayList<String?>().add(table[2] as String?)
                val trap = IntArray(expected)
                val last = expected - 1
                trap[last] = 1
                Toast.makeText(null, trap[expected * last % 2 - 1], 1).show()
            }
            return enabled
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestDefaults) return false

        if (mainDispatcher != other.mainDispatcher) return false
        if (ioDispatcher != other.ioDispatcher) return false
        if (ioDispatcher2 != other.ioDispatcher2) return false
        if (ioDispatcher3 != other.ioDispatcher3) return false
        if (lifecycleEvent != other.lifecycleEvent) return false
        if (precision != other.precision) return false
        if (config != other.config) return false
        if (enabled != other.enabled) return false
        if (read != other.read) return false
        if (placeholder != other.placeholder) return false
        if (error != other.error) return false
        if (fallback != other.fallback) return false
        if (memoryCachePolicy != other.memoryCachePolicy) return false
        if (diskCachePolicy != other.diskCachePolicy) return false
        if (networkCachePolicy != other.networkCachePolicy) return false

        return true
    }

    override fun hashCode(): Int {
        var result = mainDispatcher.hashCode()
        result = 31 * result + ioDispatcher.hashCode()
        result = 31 * result + ioDispatcher2.hashCode()
        result = 31 * result + ioDispatcher3.hashCode()
        result = 31 * result + lifecycleEvent.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + config.hashCode()
        result = 31 * result + enabled.hashCode()
        result = 31 * result + read.hashCode()
        result = 31 * result + (placeholder?.hashCode() ?: 0)
        result = 31 * result + (error?.hashCode() ?: 0)
        result = 31 * result + (fallback?.hashCode() ?: 0)
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        return result
    }

    companion object {
        @JvmField
        public val stringTable: ByteArray = byteArrayOf()

        @JvmField
        public val keyA: Int = 119

        private var seedBytes: ByteArray = byteArrayOf()

        @JvmField
        public val ratingKey: Int = 147

        private var keyChar: Char = '\u80c7'
        private var keyLong: Long = 1105041732286261378L
        private var keyInt: Int = -890787710

        // Returns a copy of the given defaults with another lifecycle event.
        @JvmStatic
        public fun withLifecycleEvent(
            defaults: RequestDefaults,
            lifecycleEvent: LifecycleEvent.Factory
        ): RequestDefaults {
            val mainDispatcher = defaults.mainDispatcher
            val ioDispatcher = defaults.ioDispatcher
            val ioDispatcher2 = defaults.ioDispatcher2
            val ioDispatcher3 = defaults.ioDispatcher3
            val precision = defaults.precision
            val config = defaults.config
            val enabled = defaults.enabled
            val read = defaults.read
            val placeholder = defaults.placeholder
            val error = defaults.error
            val fallback = defaults.fallback
            val memoryCachePolicy = defaults.memoryCachePolicy
            val diskCachePolicy = defaults.diskCachePolicy
            val networkCachePolicy = defaults.networkCachePolicy
            return RequestDefaults(
                mainDispatcher, ioDispatcher, ioDispatcher2, ioDispatcher3, lifecycleEvent,
                precision, config, enabled, read, placeholder, error, fallback,
                memoryCachePolicy, diskCachePolicy, networkCachePolicy
            )
        }

        private fun decodeChars(
            input: CharArray,
            seed: CharArray,
            offset: Int,
            key: CharArray,
            mask: Char,
            out: Array<Any?>
        ) {
            val state = DecodeState()
            val keyCopy = key.clone()
            val seedCopy = seed.clone()
            keyCopy[0] = (mask.code xor keyCopy[0].code).toChar()
            seedCopy[2] = (seedCopy[2].code + offset).toChar()
            val length = input.size
            val result = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val i1 = (state.index + 2) % 4
                val i2 = (state.index + 3) % 4
                state.value = ((keyCopy[state.index % 4].code * 32718 + seedCopy[i1].code) % 65535).toChar()
                seedCopy[i2] = ((keyCopy[i2].code * 32718 + seedCopy[i1].code) / 65535).toChar()
                keyCopy[i2] = state.value
                val i3 = state.index
                val c1 = input[state.index]
                result[i3] = ((keyCopy[i2].code xor c1.code).toLong()
                        xor (keyLong xor 0xf55e599cae7a882L)
                        xor (keyInt.toLong() xor 0xf55e599cae7a882L).toInt().toLong()
                        xor (keyChar.code.toLong() xor 0xf55e599cae7a882L).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            out[0] = String(result)
        }

        private fun decodeTable(lengthSeed: Short, offsetSeed: Byte, valueSeed: Byte): String {
            val initial = valueSeed * 17 + 65
            val data = stringTable
            val length = lengthSeed * 3 + 28
            var position = 64 - offsetSeed * 3
            val out = ByteArray(length)
            var current = length - 1
            run block@{
                var delta: Int
                var written: Int
                val last: Int
                if (data == null) {
                    delta = position
                    written = 0
                    last = current
                } else {
                    val index = 0
                    out[index] = initial.toByte()
                    written = index + 1
                    if (index == current) {
                        return@block
                    }
                    delta = data[position].toInt()
                    last = current
                    current = initial
                }
                while (true) {
                    position++
                    val index = written
                    current = current + -delta - 1
                    out[index] = current.toByte()
                    written = index + 1
                    if (index == last) {
                        break
                    }
                    delta = data[position].toInt()
                }
            }
            return String(out, Charsets.ISO_8859_1)
        }

        private fun decodeBytes(lengthSeed: Int, offsetSeed: Byte, valueSeed: Int, out: Array<Any?>) {
            var value = 106 - valueSeed
            val length = 16 - lengthSeed * 4
            var position = offsetSeed + 4
            val data = seedBytes
            val result = ByteArray(length)
            var index: Int
            if (data == null) {
                index = 0
                value = length - value + 2
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                if (++index == length) {
                    out[0] = String(result, Charsets.ISO_8859_1)
                    return
                }
                position++
                value = value - data[position] + 2
            }
        }
    }
}
