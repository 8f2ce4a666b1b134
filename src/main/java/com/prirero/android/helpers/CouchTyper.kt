package com.prirero.android.helpers

import app.AppLog

/**
 * toOptions reuses the same Builder instance on every call rather than starting a new one.
 */
class CouchTyper {
    val options = TyperOptions.Builder()
    var index = -1
    var name: String? = null
    var strict = false
    var cached = false
    var verbose = false
    fun toOptions(): TyperOptions {
        options.verbose = verbose
        // optional is forced to false on every build, whatever was set on the builder before.
        options.optional = false
        // A non-null name takes precedence; index, -1 unless set, is used only when name is null.
        if (null != name) {
            options.select(name!!, strict, cached)
        } else {

            options.select(index, strict, cached)
        }

        return options.build()
    }

    enum class FAIL {
        LOG, SKIP
    }

    companion object {
        private var tag = "CouchTyper"

        /**
         * Null safe !
         * Convert a non typed object to a Boolean.
         * Expect Object : Boolean, String, null
         * For String :  default behavior of Boolean.parseBoolean(); if invalid value => return false
         */
        @JvmStatic
        fun asBoolean(rawObject: Any?): Boolean? {
            if (rawObject == null) {
                return null
            }

            if (rawObject is Boolean)
                return rawObject

            if (rawObject is String)
                // Only "true", in any letter case, gives true; "", "1", "yes" or any other text
                // gives false, never null.
                return rawObject.toBoolean()

            // Other types, such as the Int 1, are logged and give null.
            AppLog.error(tag, "Can't convert raw object to Boolean : $rawObject")

            return null
        }

        /**
         * Null safe !
         * Convert a non typed object to a Boolean with a default value
         * Expect Object : Boolean, String, null
         * For String :  default behavior of Boolean.parseBoolean(); if invalid value => return false
         * for null value or invalid type => return defaultValue
         */
        @JvmStatic
        fun asBooleanOr(rawObject: Any?, defaultValue: Boolean): Boolean {
            // Unrecognized strings already map to false, so defaultValue applies only to null or
            // non-Boolean, non-String input.
            return asBoolean(rawObject) ?: defaultValue
        }

        /**
         * Null safe !
         * Convert a non typed object to a Float
         * Expect Object : Number or String
         * For String :  default behavior of Float.parseFloat
         * Log : invalid when NumberFormatException is thrown
         */
        @JvmStatic
        fun asFloat(rawObject: Any?): Float? {
            // Null returns null without logging; only unparsable input is logged.
            if (rawObject == null) {
                return null
            }
            try {
                return parseFloat(rawObject)
            } catch (ne: NumberFormatException) {
                AppLog.error(tag, "Can't convert raw object to Float : $rawObject", ne)
            }

            return null
        }

        /**
         * Null safe !
         * Convert a non typed object to a float
         * Expect Object : Number or String
         * For String :  default behavior of Float.parseFloat
         * Log : invalid when NumberFormatException is thrown
         * return 1.0 if parsing failed
         */
        @JvmStatic
        fun asFloatOr(rawObject: Any?): Float {
            // The fallback is fixed at 1.0f, so null, bad text and unsupported types are
            // indistinguishable from a real 1.0.
            val defaultValue = 1.0f
            if (rawObject == null) {
                return defaultValue
            }
            try {
                return parseFloat(rawObject)
            } catch (ne: NumberFormatException) {
                AppLog.error(tag, "Can't convert raw object to float : $rawObject; use default value: $defaultValue", ne)
            }

            return defaultValue
        }

        /**
         * Unsupported types are reported as NumberFormatException too, so callers need a single
         * catch.
         */
        private fun parseFloat(rawObject: Any?): Float {
            if (rawObject == null)
                throw NumberFormatException("Object to parse is null")

            val f = when (rawObject) {
                is Number -> rawObject.toFloat()
                is String -> rawObject.toFloat()
                else -> throw NumberFormatException("Raw object can't be converted to float: $rawObject")
            }

            return f
        }

        /**
         * Numbers are truncated but numeric text must be integral: 2.9 gives 2, while "2.9" throws
         * NumberFormatException.
         */
        private fun parseLong(rawObject: Any?): Long {
            if (rawObject == null)
                throw NumberFormatException("Object to parse is null")

            val f = when (rawObject) {
                is Number -> rawObject.toLong()
                is String -> rawObject.toLong()
                else -> throw NumberFormatException("Raw object can't be converted to long: $rawObject")
            }

            return f
        }

        /**
         * Null safe !
         * Convert a non typed object to a Long
         * Expect Object : Number or String
         * Log : invalid when NumberFormatException is thrown
         */
        @JvmStatic
        fun asLong(rawObject: Any?): Long? {
            if (rawObject == null) {
                return null
            }
            try {
                return parseLong(rawObject)
            } catch (ne: NumberFormatException) {
                AppLog.error(tag, "Can't convert raw object to Long : $rawObject", ne)
            }

            return null
        }

        /**
         * Null safe !
         * Convert a non typed object to a long
         * Expect Object : Number or String
         * Log : invalid when NumberFormatException is thrown
         * return defaultValue if parsing failed
         */
        @JvmStatic
        fun asLongOr(rawObject: Any?, defaultValue: Long): Long {
            if (rawObject == null) {
                return defaultValue
            }
            try {
                return parseLong(rawObject)
            } catch (ne: NumberFormatException) {
                AppLog.error(tag, "Can't convert raw object to long : $rawObject; use default value: $defaultValue", ne)
            }

            return defaultValue
        }

        /**
         * Null safe !
         * Convert a non typed object to a Integer
         * Expect Object : Number or String
         * Log : invalid when NumberFormatException is thrown
         */
        @JvmStatic
        fun asInt(rawObject: Any?): Int? {
            if (rawObject == null) {
                return null
            }
            try {
                // The Long is narrowed by keeping its low 32 bits, with no error or log:
                // "3000000000" gives -1294967296.
                return parseLong(rawObject).toInt()
            } catch (ne: NumberFormatException) {
                AppLog.error(tag, "Can't convert raw object to Integer : $rawObject", ne)
            }

            return null
        }

        /**
         * Null safe !
         * Convert a non typed object to a int
         * Expect Object : Number or String
         * Log : invalid when NumberFormatException is thrown
         * return defaultValue if parsing failed
         */
        @JvmStatic
        fun asIntOr(rawObject: Any?, defaultValue: Int): Int {
            if (rawObject == null) {
                return defaultValue
            }
            try {
                // Same silent narrowing as asInt: out-of-range values wrap rather than falling
                // back to defaultValue.
                return parseLong(rawObject).toInt()
            } catch (ne: NumberFormatException) {
                AppLog.error(tag, "Can't convert raw object to int : $rawObject; use default value: $defaultValue", ne)
            }

            return defaultValue
        }

        /**
         * Null safe !
         * Convert any type to its String representation
         *
         * Example :
         * obj = 1.05F , method = asString(obj)
         * => result = "1.05"
         *
         */
        @JvmStatic
        fun asString(rawObject: Any?): String {
            // Null and an empty string both become "", so callers cannot tell them apart.
            return rawObject?.toString() ?: ""
        }

        /**
         * Null safe !
         * Convert a non typed object to the parameterized List<T> value
         * If rawObject not null and not a list it will be put into a 1 item list
         *
         * Example :
         * obj = 1F as Float, method = asList(obj)
         * => result = List[1F]
         * instead casted as ArrayList<Float> it throw java.lang.ClassCastException: java.lang.Float cannot be cast to java.lang.Collection
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> asList(rawObject: Any?): List<T> {
            return when {
                rawObject == null -> emptyList()
                // The cast is unchecked; element types are not verified here, so a mismatch fails
                // later where an element is used. Non-List collections such as a Set are wrapped
                // as a single item.
                rawObject is List<*> -> rawObject as List<T>
                else -> listOf(rawObject as T)
            }
        }

        /**
         * Null safe !
         * Convert a non typed object to the parameterized value
         * If rawObject is  a list will take the first item value
         * Use with caution
         *
         * Example :
         * obj = 1F as Float, method = first(obj)
         * => result = 1F
         * obj = arralistOf(1F) as Any, method = first(obj)
         * => result = 1F
         * instead casted as Any it throw java.lang.ClassCastException: java.util.ArrayList cannot be cast to java.lang.Float
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> first(rawObject: Any?): T? {
            // An empty list throws IndexOutOfBoundsException. The cast is unchecked, so a wrong
            // type fails at the caller.
            return if (rawObject is List<*>)
                rawObject[0] as T
            else
                rawObject as T?
        }

        /**
         * Null safe !
         * Convert non typed object to a Map<K, V>.
         *
         * Example :
         * obj = map od objects, method = asMap(obj, FAIL.LOG)
         * => result = map<Any, Any>
         *
         * The final result will be type casted to Map<K,V> (heterogeneous casting)
         * Expect Object : Map<KK, VV> compatible K/V
         */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <K, V> asMap(rawObject: Any?, fail: CouchTyper.FAIL): Map<K, V>? {
            if (rawObject == null) {
                return null
            }

            // Because of erasure only the Map type itself is checked, never keys or values.
            // FAIL.SKIP only suppresses the log; null is still returned.
            try {
                return rawObject as Map<K, V>?

            } catch (e: ClassCastException) {
                if (fail == CouchTyper.FAIL.LOG) {
                    AppLog.error(tag, "Can't convert raw object to Map : $rawObject", e)
                }
            }

            return null
        }

        /** A raw Number, or a String that reads as one; else null. */
        @JvmStatic
        fun asNumber(rawObject: Any?): Number? = rawObject as? Number ?: (rawObject as? String)?.toDoubleOrNull()

        /** asMap of a script's params (the run-script function's name). */
        @JvmStatic
        fun convert(rawObject: Any?, fail: CouchTyper.FAIL): Map<String, Any>? = asMap(rawObject, fail)

        /** asIntOr under the name its callers use. */
        @JvmStatic
        fun toInt(rawObject: Any?, defaultValue: Int): Int = asIntOr(rawObject, defaultValue)

        /** asInt under the names its callers use. */
        @JvmStatic
        fun toInteger(rawObject: Any?): Int? = asInt(rawObject)

        /** asInt under the sponsor images' name. */
        @JvmStatic
        fun coerce(rawObject: Any?): Int? = asInt(rawObject)

        /** asLong under the name the local notification scheduler uses. */
        @JvmStatic
        fun toNumber(rawObject: Any?): Long? = asLong(rawObject)

        /** asMapOrEmpty under the name its callers use. */
        @JvmStatic
        fun <K, V> toMap(rawObject: Any?): Map<K, V> = asMapOrEmpty(rawObject)

        /**
         * Null safe !
         * Convert non typed object to Map<K, V>.
         * In case of failure will return an empty map instead of null
         *
         * Example :
         * obj = map od objects, method = asMapOrEmpty(obj)
         * => result = map<Any, Any>
         *
         * The final result will be type casted to Map<K,V> (heterogeneous casting)
         * Expect Object : Map<KK, VV> compatible K/V
         */
        @JvmStatic
        fun <K, V> asMapOrEmpty(rawObject: Any?): Map<K, V> {
            // Null input and non-Map input both give an empty map; only the non-Map case is
            // logged.
            val map: Map<K, V>?
            map = CouchTyper.asMap<K, V>(rawObject, CouchTyper.FAIL.LOG)

            return map ?: emptyMap()
        }
    }
}
