/*
 * Builds the map of values a mustache template renders with. Each new instance copies in, in this
 * order, the named lambdas, the app-wide values set through put, and the values given to the
 * constructor. A later source therefore overrides an earlier one under the same key. Values set
 * through put after an instance is made do not reach that instance.
 */
package com.prirero.android.utils

import com.samskivert.mustache.Escapers
import com.samskivert.mustache.Mustache
import java.util.concurrent.ConcurrentHashMap

/**
 * The values a mustache template is rendered with: the app-wide values set through [put] (device
 * address, ...) overlaid with the given values.
 */
open class RenderValues @JvmOverloads constructor(values: Map<String, Any?>? = null) : HashMap<String, Any?>() {

    /**
     * The order sets precedence: a given value under a lambda's or a global's name replaces it, in
     * this map only.
     */
    init {
        putAll(lambdas)
        putAll(globalValues)
        values?.let { putAll(it) }
    }

    companion object {
        private const val serialVersionUID = 1L

        const val TAG = "RenderValues"
        /**
         * The log tag the renderers here use for their failures.
         */
        const val LOG_TAG = TAG

        /** Pattern of the formatted date-time of an epoch timestamp. */
        const val timestampPattern = "yyyy-MM-dd HH:mm"

        /**
         * Shared with HtmlEscapeRenderer, which escapes through it.
         */
        @JvmField
        val escaper: Mustache.Escaper = Escapers.HTML

        /**
         * A ConcurrentHashMap lets put and the copy in init run on different threads without
         * outside locking. It cannot hold nulls, which is why put removes the key when the value
         * is null.
         */
        private val globalValues = ConcurrentHashMap<String, Any>()

        /** The template lambdas, by name: {{#prirero.equals_to}}a|b->yes|no{{/prirero.equals_to}} ... */
        private val lambdas: Map<String, Mustache.Lambda> = mapOf(
            "prirero.empty" to EmptyRenderer(),
            "prirero.notempty" to NotEmptyRenderer(),
            "prirero.equals_to" to EqualsToRenderer(),
            "prirero.greater_than" to GreaterThanRenderer(),
            "prirero.greater_than_or_equal_to" to GreaterThanOrEqualToRenderer(),
            "prirero.less_than" to LessThanRenderer(),
            "prirero.less_than_or_equal_to" to LessThanOrEqualToRenderer(),
            "prirero.eval" to EvalRenderer(),
            "prirero.escape" to EscapeRenderer(),
            "prirero.htmlescape" to HtmlEscapeRenderer(),
            "prirero.jsonescape" to RenderValues1(),
            "prirero.urlescape" to UrlEscapeRenderer(),
            "prirero.urldecode" to UrlDecodeRenderer(),
            "prirero.tojson" to ToJsonRenderer(),
            "prirero.jsonboolean" to JsonBooleanRenderer(),
            "prirero.droplast" to DropLastRenderer(),
            "prirero.raw" to RawRenderer(),
            "prirero.dateformat" to DateFormatRenderer(),
            "prirero.monthdayyear" to MonthDayYearRenderer(),
            "prirero.shorttime" to ShortTimeRenderer(),
            "prirero.timestamp" to TimestampRenderer(),
            "prirero.daystartts" to DayStartTsRenderer(),
            "prirero.weekdaydaymonth" to WeekdayDayMonthRenderer(),
            "prirero.eventtime" to EventTimeRenderer(),
            "todevicets" to ToDeviceTsRenderer(),
        )

        /** Sets a value every RenderValues made afterwards carries; null removes it. */
        fun put(key: String, value: Any?) {
            if (value == null) globalValues.remove(key) else globalValues[key] = value
        }
    }
}
