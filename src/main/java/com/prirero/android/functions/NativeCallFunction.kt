/*
 * Answers named requests from web content, addressed by a "name" parameter, with device, locale,
 * event and application data, and returns each answer by loading a javascript: URL that calls a
 * script function. execute reads the request parameters, picks one branch per name, gathers the
 * value from the event repository, device helpers or the application, and passes it to
 * invokeJsCallback. invokeJsCallback builds the call and either escapes the value as a quoted
 * string or inserts it raw, as JSON. Two comparison strings and one map key are produced at run
 * time by the companion's character routine, which relies on the key fields that the companion
 * init sets first.
 */
package com.prirero.android.functions

import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import app.AppLog
import app.DefaultUrlProvider
import app.DeviceUtils
import app.MainApplication
import o.CipherState
import common.NetworkAddress
import o.ReflectionHelper
import o.ServiceLocator
import o.TemplateRenderer
import o.UrlTargetLoader as UrlLoadTarget
import org.joda.time.DateTimeZone
import java.util.HashMap
import java.util.LinkedList
import java.util.TimeZone

/**
 * Open so that subclasses can replace invokeJsCallback or setActivatedPerson; all request handling
 * lives in execute.
 */
open class NativeCallFunction : PrireRoFunction() {

    companion object {
        private const val TAG = "NativeCallFunction"

        /**
         * Byte source read by decodeName, which adds these bytes to build method names for the
         * reflective lookups in decrypt.
         */
        @JvmField
        val NAME_BYTES = byteArrayOf()
        const val NAME_SEED = 188

        /**
         * The three key fields start at zero and only get their working values from initKeys;
         * decrypt mixes them into every output character.
         */
        private var keyChar = '\u0000'
        private var keyLong = 0L
        private var keyInt = 0

        protected val mApp: MainApplication
        protected val mMapper: ObjectMapper

        /**
         * initKeys runs before the other fields are assigned, so the key values are already in
         * place for any decrypt call made through execute.
         */
        init {
            initKeys()
            // mApp and mMapper are shared by every instance; mMapper serializes the user, manifest
            // and application-manifest replies.
            mApp = MainApplication.currentInstance()
            mMapper = ObjectMapperFactory.create()
        }

        internal fun initKeys() {
            keyChar = '\uc75f'
            keyLong = 1105041732286261378L
            keyInt = -890787710
        }

        // String cipher; the decoded string is stored in out[0].
        private fun decrypt(
            seed: CharArray,
            key: CharArray,
            keyMask: Char,
            data: CharArray,
            shift: Int,
            out: Array<Any?>
        ) {
            // The cipher state carries the loop index and a current character between the
            // reflective helper calls; keyCopy[keyIndex] takes state.current after each step.
            val state = CipherState()
            // Working on copies leaves the caller's arrays unchanged even though the loop
            // overwrites both arrays on every character.
            val keyCopy = key.clone()
            val seedCopy = seed.clone()
            // Before the loop, the first key character is XORed with keyMask and the third seed
            // character is raised by shift, so both parameters change every character that
            // follows.
            keyCopy[0] = (keyCopy[0].code xor keyMask.code).toChar()
            seedCopy[2] = seedCopy[2] + shift.toChar().code
            val length = data.size
            val result = CharArray(length)
            state.index = 0
            // Each pass makes four reflective calls: two choose a seed index and a key index from
            // the state, one updates the state from a key character and a seed character, and one
            // returns the next seed character.
            while (state.index < length) {
                val seedIndex = try {
                    val scrollFriction = ViewConfiguration.getScrollFriction()
                    (ReflectionHelper.resolveClass(
                        ExpandableListView.getPackedPositionGroup(0L) + 24,
                        (TextUtils.indexOf("", '0', 0) + 1).toChar(),
                        (if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) + 1457
                    ) as Class<*>).getMethod("", Any::class.java).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflection wraps a helper's exception in an invocation exception, so its
                    // cause is rethrown when one exists; otherwise the Throwable itself is
                    // rethrown.
                    throw e.cause ?: e
                }
                val keyIndex = try {
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val b: Byte = 3
                    val b1 = (b - 3).toByte()
                    (ReflectionHelper.resolveClass(
                        4 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                        TextUtils.indexOf("", "", 0, 0).toChar(),
                        1243 - View.getDefaultSize(0, 0)
                    ) as Class<*>).getMethod(decodeName(b.toShort(), b1, b1.toInt()), Any::class.java)
                        .invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The key character is picked with index modulo 4, so the first four key slots
                // take turns across the loop.
                val mixed = keyCopy[state.index % 4].code * 32718
                val seedChar = seedCopy[seedIndex]
                try {
                    val minVolume = AudioTrack.getMinVolume()
                    val b: Byte = 0
                    val b1 = b
                    (ReflectionHelper.resolveClass(
                        3 - View.MeasureSpec.getSize(0),
                        ((if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1) + 1718).toChar(),
                        1340 - (ViewConfiguration.getWindowTouchSlop() shr 8)
                    ) as Class<*>).getMethod(
                        decodeName(b.toShort(), b1, b1.toInt()),
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, state, mixed, seedChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val mixedKey = keyCopy[keyIndex].code * 32718
                val seedChar2 = seedCopy[seedIndex]
                val nextChar = try {
                    val packedPosition = ExpandableListView.getPackedPositionForGroup(0)
                    val b: Byte = 2
                    val b1 = (b - 2).toByte()
                    (ReflectionHelper.resolveClass(
                        3 - TextUtils.getOffsetAfter("", 0),
                        ((ViewConfiguration.getEdgeSlop() shr 16) + 24746).toChar(),
                        (if (packedPosition < 0L) -1 else if (packedPosition == 0L) 0 else 1) + 1201
                    ) as Class<*>).getMethod(
                        decodeName(b.toShort(), b1, b1.toInt()),
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    ).invoke(null, mixedKey, seedChar2.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Both arrays are written back at keyIndex, so later characters depend on every
                // earlier step; the order of these two writes relative to the reflective calls has
                // to stay as it is.
                seedCopy[keyIndex] = nextChar
                keyCopy[keyIndex] = state.current
                val position = state.index
                val dataChar = data[state.index]
                // The output character is the updated key character XOR the input character XOR
                // three terms made from the key fields; because those fields are fixed, the three
                // terms are the same for every character of one call.
                result[position] = (keyCopy[keyIndex].code.toLong() xor
                        dataChar.code.toLong() xor
                        (keyLong xor 0xf55e599cae7a882L) xor
                        (keyInt.toLong() xor 0xf55e599cae7a882L).toInt().toLong() xor
                        (keyChar.code.toLong() xor 0xf55e599cae7a882L).toInt().toChar().code.toLong()).toInt().toChar()
                state.index++
            }
            // The result is returned through out[0] and not as a return value; callers cast it to
            // String.
            out[0] = String(result)
        }

        // Builds a reflective method name from NAME_BYTES.
        private fun decodeName(start: Short, step: Byte, count: Int): String {
            // With count 0, length is 1 - 0 * 4 = 1, so last is 0 and the loop returns after
            // writing its first byte, before it reads any byte from the source.
            val length = 1 - count * 4
            // index begins at 3 - step * 3 and advances once per byte; value starts at start + 65
            // and, for longer names, gathers source[index] after each written byte.
            var index = 3 - step * 3
            var value = start + 65
            val source = NAME_BYTES
            val bytes = ByteArray(length)
            var pos = -1
            val last = length - 1
            if (source == null) {
                value += index
                pos = -1
            }
            while (true) {
                pos++
                bytes[pos] = value.toByte()
                index++
                if (pos == last) {
                    // each byte becomes one char with a zero high byte
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                // Each later byte is the running sum of the source bytes added so far, cut to 8
                // bits when it is stored.
                value += source[index]
            }
        }
    }

    override fun execute(fragment: Fragment) {
        // A fragment that does not implement the URL-loading interface becomes null here; every
        // branch still runs, but invokeJsCallback then loads nothing.
        val fragment =
            if (fragment !is UrlLoadTarget) null else fragment as UrlLoadTarget?
        val params = parameters ?: return
        val callback = params["callback"] as String?
        if (params.containsKey("name")) {
            val name = params["name"] as String?
            // Returns currently activated attendee profile.
            if ("activatedperson".equals(name, ignoreCase = true) || "actpax".equals(
                    name,
                    ignoreCase = true
                )
            ) {
                try {
                    val user: PrireRoEvent = ServiceLocator.eventRepository().event
                    invokeJsCallback(
                        fragment, name, mMapper.writeValueAsString(user.user), false
                    )
                } catch (e: Exception) {
                    AppLog.error(TAG, "Unable to write activated person")
                }
            } else if ("logger".equals(name, ignoreCase = true)) {
                // The logger branch only writes the "msg" parameter to the debug log and sends no
                // reply.
                AppLog.debug(
                    TAG,
                    "[Native Log] " + params["msg"]
                )
            } else if (!"".equals(name, ignoreCase = true)) {
                // The request name is compared case-insensitively with a string built at run time;
                // on a match the reply is a JSON map of locale values.
                val out = arrayOfNulls<Any>(1)
                decrypt(
                    charArrayOf(),
                    charArrayOf(),
                    (4637 - Color.green(0)).toChar(),
                    charArrayOf(),
                    TextUtils.getCapsMode("", 0, 0),
                    out
                )
                if ((out[0] as String).intern().equals(name, ignoreCase = true)) {
                    // The same language value from DeviceUtils is stored under both the
                    // locale-language key and the system-language key.
                    var ll: MutableMap<String, Any?> = HashMap<String, Any?>()
                    val myLocale = DeviceUtils.getCurrentLocale()
                    val prefs = ServiceLocator.localePreferences()

                    ll.put("current_locale", myLocale.toString())
                    ll.put("current_locale_country_code", myLocale.country)
                    ll.put("current_locale_language_code", DeviceUtils.getLanguage())
                    ll.put(
                        "system_language_code",
                        DeviceUtils.getLanguage()
                    )
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val keyOut = arrayOfNulls<Any>(1)
                    // The map key for the locale-preference value is also built at run time, so
                    // that entry's name does not appear in the code.
                    decrypt(
                        charArrayOf(),
                        charArrayOf(),
                        ((ViewConfiguration.getTouchSlop() shr 8) + 4637).toChar(),
                        charArrayOf(),
                        1 - (if (elapsedRealtime < 0L) -1 else if (elapsedRealtime == 0L) 0 else 1),
                        keyOut
                    )
                    ll.put((keyOut[0] as String).intern(), prefs.value())

                    //then return json of map back with callback
                    val mapper = ObjectMapperFactory.create()
                    try {
                        invokeJsCallback(
                            fragment,
                            callback,
                            mapper.writeValueAsString(ll),
                            false
                        )
                    } catch (e: Exception) {
                        AppLog.error(TAG, "Unable to execute callback!", e)
                    }
                } else if ("manifest".equals(name, ignoreCase = true)) {
                    try {
                        val user: PrireRoEvent = ServiceLocator.eventRepository().event
                        invokeJsCallback(
                            fragment, name, mMapper.writeValueAsString(
                                user.manifest
                            ), false
                        )
                    } catch (e: Exception) {
                        AppLog.error(
                            TAG,
                            "Unable to write the event manifest"
                        )
                    }
                } else if ("app_manifest".equals(name, ignoreCase = true)) {
                    try {
                        invokeJsCallback(
                            fragment,
                            name,
                            mMapper.writeValueAsString(mApp.manifestMap()), false
                        )
                    } catch (e: Exception) {
                        AppLog.error(
                            TAG,
                            "Unable to write the application manifest"
                        )
                    }
                } else if ("todevicets".equals(name, ignoreCase = true)) {
                    val renderValues = RenderValues()
                    // A list input is rendered item by item through the todevicets template
                    // section and returned as a JSON array string; any other input is rendered
                    // once as a single value.
                    val input = params[""]
                    var ts: String
                    if (input is List<*>) {
                        val ts2 = LinkedList<String>()
                        for (i in (input as List<String>)) {
                            val tsItem = TemplateRenderer.render(
                                "{{#todevicets}}${i}{{/todevicets}}", renderValues
                            )
                            ts2.add(tsItem)
                        }

                        try {
                            ts = ObjectMapperFactory.create().writeValueAsString(ts2)
                        } catch (e: Exception) {
                            // If the list cannot be serialized, the method returns and no callback
                            // is made.
                            return
                        }
                    } else {
                        val oneLiner =
                            "{{#todevicets}}" + input + "{{/todevicets}}"

                        ts = TemplateRenderer.render(oneLiner, renderValues)
                    }

                    // Both results are sent quoted, so a JSON array reaches the script as a string
                    // that it has to parse.
                    invokeJsCallback(fragment, callback, ts, true)
                } else if ("tzoffsetsecs".equals(name, ignoreCase = true)) {
                    // This reply is sent only when a "callback" key is present; the offsets are
                    // computed at the current time.
                    if (!params.containsKey("callback")) {
                        return
                    }
                    val user: PrireRoEvent = ServiceLocator.eventRepository().event
                    // null will go to system default time zone
                    val offsetsecs =
                        (user.timeZone
                            ?: DateTimeZone.forID(TimeZone.getDefault().id)).getOffset(
                            System.currentTimeMillis()
                        ) / 1000
                    // The reply is the event zone's offset minus the device zone's offset, in
                    // seconds. For example, an event at UTC+2 (7200) and a device at UTC-5
                    // (-18000) give 25200, and an event with no time zone gives 0.
                    val localoffset: Long = (DateTimeZone.forID(TimeZone.getDefault().id).getOffset(
                        System.currentTimeMillis()
                    ) / 1000).toLong()
                    invokeJsCallback(fragment, callback, (offsetsecs - localoffset).toString(), true)
                } else if ("udid".equals(name, ignoreCase = true)) {
                    invokeJsCallback(fragment, callback, DefaultUrlProvider.deviceId(), true)
                } else if ("mac".equals(name, ignoreCase = true)) {
                    // A null address is sent as an empty string.
                    val macAddr = NetworkAddress.macAddress()
                    // strip the colons
                    invokeJsCallback(
                        fragment, callback, macAddr?.replace(":", "") ?: "",
                        true
                    )
                } else if ("appversion".equals(name, ignoreCase = true)) {
                    // The version string is a fixed literal here and is not read from package
                    // data.
                    invokeJsCallback(fragment, callback, "2.15.2+1", true)
                } else if ("".equals(name, ignoreCase = true)) {
                    invokeJsCallback(fragment, callback, "Android", true)
                } else if ("osVersion".equals(name, ignoreCase = true)) {
                    invokeJsCallback(
                        fragment, callback,
                        Build.VERSION.SDK_INT.toString(), true
                    )
                } else if ("platform".equals(name, ignoreCase = true)) {
                    invokeJsCallback(
                        fragment, callback,
                        DeviceUtils.getPlatformName(), true
                    )
                } else if ("platformCode".equals(name, ignoreCase = true)) {
                    invokeJsCallback(
                        fragment,
                        callback,
                        Build.DEVICE,
                        true
                    )
                } else if ("nav_id".equals(name, ignoreCase = true)) {
                    invokeJsCallback(fragment, callback, "", true)
                } else {
                    // For an unrecognised name, the script gets "error" only when a callback key
                    // was given; a warning is always logged.
                    if (params.containsKey("callback")) {
                        invokeJsCallback(fragment, callback, "error", true)
                    }
                    AppLog.warn(TAG, "No support for native call: $name")
                }
            } else if (!TextUtils.isEmpty(callback)) {
                // A request with an empty name and a non-empty callback returns the current
                // event's eid as a quoted string.
                val user: PrireRoEvent = ServiceLocator.eventRepository().event
                invokeJsCallback(fragment, callback, user.eid, true)
            }
        }
    }

    /**
     * Override native calls when needed.
     *
     * @param callback
     * the javascript method name
     * @param value
     * the js formatted value to pass back to the html browser
     * @param quoteValue
     * true if value should be quoted on return
     */
    protected open fun invokeJsCallback(
        fragment: UrlLoadTarget?,
        callback: String?,
        value: String?,
        quoteValue: Boolean
    ) {
        // Without a callback name no URL is built and nothing is logged.
        if (TextUtils.isEmpty(callback)) {
            return
        }
        val b = StringBuilder("javascript:")
            .append(callback)
        if (!quoteValue) {
            b.append('(').append(value?.replace("%", "\\u0025")).append(')')
        } else {
            // Quoted values are wrapped in single quotes after escaping; for example, callback cb
            // and value it's give javascript:cb('it\'s').
            b.append("('").append(escapeJsString(value)).append("')")
        }

        val invocation = b.toString()
        AppLog.debug(
            TAG,
            "invoking callback: $invocation"
        )
        fragment?.loadUrlOnTarget(invocation)
    }

    /**
     * Returns null for null input; otherwise it returns the text with backslashes and quotes
     * escaped, so it can sit inside a single-quoted script literal without ending it early.
     */
    private fun escapeJsString(value: String?): String? {
        if (value == null) {
            return null
        }
        // Sixteen extra characters of capacity leave room for a few escapes before the builder has
        // to grow.
        val sb = StringBuilder(value.length + 16)
        for (c in value) {
            // Newlines, carriage returns and U+2028/U+2029 are all line terminators in JavaScript
            // string literals, so each becomes an escape; % becomes \x25 so that no percent escape
            // appears in the URL.
            when (c) {
                '\\' -> sb.append("\\\\")
                '\'' -> sb.append("\\'")
                '"' -> sb.append("\\\"")
                '\n' -> sb.append("\\n")
                '\r' -> sb.append("\\r")
                '%' -> sb.append("\\x25")
                '\u2028' -> sb.append("\\u2028")
                '\u2029' -> sb.append("\\u2029")
                else -> sb.append(c)
            }
        }
        return sb.toString()
    }

    /**
     * Override if needed in other classes
     *
     * @param value
     */
    protected open fun setActivatedPerson(value: String) {}
}
