/*
 * Combines a growable int buffer with factories for trace-context propagation. addTriple and
 * addQuad write at writeIndex and advance it, doubling data when it runs short, and sortRange
 * orders the triples already stored. createInjector and createExtractor turn the configured
 * propagation styles into composites. Injection runs every style in order, while extraction stops
 * at the first ExtractedContext. Companion helpers check parsed ids against the TraceIds bounds,
 * and URL-encode or decode values as UTF-8, returning the input unchanged if the charset is
 * unsupported.
 */
package o

import com.datadog.opentracing.StringCachingBigInteger
import com.datadog.trace.api.Config
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.Arrays

class TraceCodec {
    /**
     * Null after the no-argument constructor, so data must be assigned before any append or sort.
     */
    @JvmField
    var data: IntArray? = null
    /**
     * Next free slot, which also equals the number of ints written so far.
     */
    @JvmField
    var writeIndex: Int = 0

    fun interface ContextExtractor {
        fun extract(order: ExtractCarrier): PropagatedContext?
    }

    fun interface ContextInjector {
        fun onEvent(spanId: TraceContext, properties: InjectCarrier)
    }

    /**
     * Capacity must be at least 2: growth doubles only once per append, so a buffer of 0 or 1 is
     * still too short for the first three or four ints.
     */
    constructor(capacity: Int) {
        data = IntArray(capacity)
    }

    constructor() {
    }

    /**
     * Quicksorts the triples from [start] to [end] (inclusive, [stride] apart) by their first,
     * then second value, using the triple at [end] as pivot.
     */
    fun sortRange(start: Int, end: Int, stride: Int) {
        // Lomuto partition: last trails the block of triples that sort at or before the pivot.
        // start and end must both point at triple starts, a whole number of strides apart, with
        // stride at least 3.
        if (start < end) {
            var last = start - stride
            var index = start
            while (index < end) {
                val values = data
                // Only the first two ints are compared, and the third moves with them. A triple
                // equal to the pivot on both ints goes to the left side.
                if (values!![index] < values[end] || values[index] == values[end] && values[index + 1] <= values[end + 1]) {
                    last += stride
                    val swapped = data

                    val first = swapped!![last]
                    swapped[last] = swapped[index]
                    swapped[index] = first
                    val second = swapped[last + 1]
                    swapped[last + 1] = swapped[index + 1]
                    swapped[index + 1] = second
                    val third = swapped[last + 2]
                    swapped[last + 2] = swapped[index + 2]
                    swapped[index + 2] = third
                }
                index += stride
            }
            // The pivot triple moves to the slot just after the smaller block, then each side is
            // sorted. For example, (2,0,x),(1,5,y) with start 0, end 3 and stride 3 swaps to
            // (1,5,y),(2,0,x).
            val pivot = last + stride
            val values = data

            val first = values!![pivot]
            values[pivot] = values[end]
            values[end] = first
            val second = values[pivot + 1]
            values[pivot + 1] = values[end + 1]
            values[end + 1] = second
            val third = values[pivot + 2]
            values[pivot + 2] = values[end + 2]
            values[end + 2] = third
            sortRange(start, pivot - stride, stride)
            sortRange(pivot + stride, end, stride)
        }
    }

    class CompositeAction(actions: List<ContextExtractor>) : ContextExtractor {
        private val actions: List<ContextExtractor> = actions

        /**
         * Returns the first ExtractedContext. If none is found, it returns whatever the last
         * extractor gave, or null for an empty list.
         */
        override fun extract(order: ExtractCarrier): PropagatedContext? {
            val iterator = actions.iterator()
            var status: PropagatedContext? = null

            while (iterator.hasNext()) {
                status = iterator.next().extract(order)
                if (status is ExtractedContext) {
                    break
                }
            }
            return status
        }
    }

    class CompositeEvent(listeners: List<ContextInjector>) : ContextInjector {
        private val listeners: List<ContextInjector> = listeners

        override fun onEvent(spanId: TraceContext, properties: InjectCarrier) {
            // Every injector writes into the same carrier, in list order.
            for (listener in listeners) {
                listener.onEvent(spanId, properties)
            }
        }
    }

    /** Appends (first + offset, second + offset, offset), doubling the buffer when it is full. */
    fun addTriple(first: Int, second: Int, offset: Int) {
        val start = writeIndex
        val end = start + 3
        val values = data

        // Grows when end reaches the size, which always leaves at least one spare slot. For
        // example, size 6 with writeIndex 3 gives end 6, so the buffer grows to 12.
        if (end >= values!!.size) {
            val grown = Arrays.copyOf(values, values.size shl 1)

            data = grown

        }
        val target = data
        target!![start] = first + offset
        target[start + 1] = second + offset
        target[start + 2] = offset
        writeIndex = end
    }

    /** Appends four values, doubling the buffer when it is full. */
    fun addQuad(first: Int, second: Int, third: Int, fourth: Int) {
        val start = writeIndex
        val end = start + 4
        val values = data

        // Same growth rule as addTriple, for four ints.
        if (end >= values!!.size) {
            val grown = Arrays.copyOf(values, values.size shl 1)

            data = grown

        }
        val target = data
        target!![start] = first
        target[start + 1] = second
        target[start + 2] = third
        target[start + 3] = fourth
        writeIndex = end
    }

    companion object {
        @JvmStatic
        fun createInjector(config: Config): ContextInjector {
            val injectors = mutableListOf<ContextInjector>()
            val propagationStyles = config.write
            for (style in propagationStyles) {
                // Styles other than these three add nothing, and a repeated style adds a second
                // injector.
                if (style == Config.PropagationStyle.DATADOG) {
                    injectors.add(DatadogCodec.Injector())
                } else if (style == Config.PropagationStyle.B3) {
                    injectors.add(B3Codec.Injector())
                } else if (style == Config.PropagationStyle.HAYSTACK) {
                    injectors.add(HaystackCodec.Injector())
                }
            }
            return CompositeEvent(injectors)
        }

        @JvmStatic
        fun createExtractor(config: Config, carrier: Map<String, String>): ContextExtractor {
            val extractors = mutableListOf<ContextExtractor>()
            // Extractors run in the order of this style list, so the first style that yields an
            // ExtractedContext wins, and each extractor reads the same carrier map.
            val propagationStyles = config.AudioAttributesCompatParcelizer
            for (style in propagationStyles) {
                if (style == Config.PropagationStyle.DATADOG) {
                    extractors.add(DatadogCodec.Extractor(carrier))
                } else if (style == Config.PropagationStyle.B3) {
                    extractors.add(B3Codec.Extractor(carrier))
                } else if (style == Config.PropagationStyle.HAYSTACK) {
                    extractors.add(HaystackCodec.Extractor(carrier))
                }
            }
            return CompositeAction(extractors)
        }

        /** Parses an id in the given radix and rejects values outside the trace id range. */
        @JvmStatic
        @Throws(IllegalArgumentException::class)
        internal fun parseTraceId(value: String, radix: Int): BigInteger {
            val id: BigInteger = StringCachingBigInteger(value, radix)
            if (id.compareTo(TraceIds.TRACE_ID_MIN) < 0 || id.compareTo(TraceIds.TRACE_ID_MAX) > 0) {
                throw IllegalArgumentException("ID out of range, must be between 0 and 2^64-1, got: " + value)
            }
            return id
        }

        @JvmStatic
        internal fun encode(value: String): String {
            return try {
                // URLEncoder uses form encoding, so spaces become '+'.
                URLEncoder.encode(value, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                value
            }
        }

        @JvmStatic
        internal fun decode(value: String): String {
            return try {
                // URLDecoder turns '+' back into a space. A malformed '%' escape throws
                // IllegalArgumentException, which is not caught here.
                URLDecoder.decode(value, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                value
            }
        }
    }
}
