package com.prirero.android.utils

import com.samskivert.mustache.Escapers
import com.samskivert.mustache.Mustache
import java.util.concurrent.ConcurrentHashMap

/**
 * The values a mustache template is rendered with: the app-wide values set through [put] (device
 * address, ...) overlaid with the given values.
 */
open class RenderValues @JvmOverloads constructor(values: Map<String, Any?>? = null) : HashMap<String, Any?>() {

    init {
        putAll(globalValues)
        values?.let { putAll(it) }
    }

    companion object {
        private const val serialVersionUID = 1L

        const val TAG = "RenderValues"
        const val LOG_TAG = TAG

        /** Pattern of the formatted date-time of an epoch timestamp. */
        const val timestampPattern = "yyyy-MM-dd HH:mm"

        @JvmField
        val escaper: Mustache.Escaper = Escapers.HTML

        private val globalValues = ConcurrentHashMap<String, Any>()

        /** Sets a value every RenderValues made afterwards carries; null removes it. */
        fun put(key: String, value: Any?) {
            if (value == null) globalValues.remove(key) else globalValues[key] = value
        }
    }
}
