/*
 * Builds a navigation event that opens a contacts screen from a stored navigation configuration.
 * The config is looked up in GeneralHelper's navConfigs under a key produced at run time by the
 * companion's decode routine, and the handler returns null when no config exists. The config is
 * copied, nav_bar_actions is removed from its platform.web section, and a single scan action is
 * set as the top-level nav_bar_actions. The result is then wrapped as a presentNav or openNav
 * event. The companion holds key values, which init sets before any decode, and two counters that
 * are updated modulo 128 as the handler runs.
 */
package com.prirero.android.appscripts.custom.navigationaction

import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import core.GeneralHelper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.DiagnosticsWorker
import o.`RealImageLoader$enqueue$job$1`
import o.Translator

class OpenContactsAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, rumInternalProxy: Translator): Map<String, Any>? {

        // The config is indexed by the decoded key; when navConfigs has no entry for it, the elvis
        // returns null and no event is produced.
        val navigationMap = GeneralHelper.instance().navConfigs.let {
            // the navigation key is stored encoded
            val elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            // decode returns nothing and writes its string into slot 0 of this one-element array.
            val decoded = arrayOfNulls<Any>(1)
            // The seed and shift come from runtime calls, not constants; compareTo adds only -1, 0
            // or 1 to 49255 before the conversion to Char.
            decode(charArrayOf(), charArrayOf(), (elapsedRealtimeNanos.compareTo(0L) + 49255).toChar(),
                    charArrayOf(), -1 - MotionEvent.axisFromString(""), decoded)
            it[(decoded[0] as String).intern()]
        } ?: return null

        // toMutableMap makes a shallow copy, so top-level edits leave the shared navConfigs entry
        // alone, but nested maps are still shared and are copied separately below.
        val modifiedMap = navigationMap.toMutableMap()

        // If platform is missing or not a map, platform is null and all web handling below is
        // skipped.
        val platform = (modifiedMap["platform"] as? Map<String,Any>)?.toMutableMap()
        val webEntry = platform?.get("web")
        // Only a Map value is kept as the web section; any other type is treated as absent.
        val webMap = if (webEntry is Map<*, *>) {
            webEntry
        } else {
            // Counters stay in 0..127. For example, with branchToggle at its initial 113, this
            // gives (113 + 117) % 128 = 102.
            branchCounter = (branchToggle + 117) % 128
            null
        }
        // Copying the web section keeps the later remove from changing the nested map that
        // navConfigs still references.
        val web = if (webMap != null) {
            val step = branchToggle + 35
            branchCounter = step % 128
            if (step % 2 != 0) {
                val copy = webMap.toMutableMap()
                (null as OpenContactsAction?)!!.baseHashCode()
                copy
            } else {
                webMap.toMutableMap()
            }
        } else {
            null
        }

        // The web-level nav_bar_actions is dropped, so the top-level list written below is the
        // only nav_bar_actions this handler supplies.
        if (web != null) {
            val step = branchCounter + 99
            branchToggle = step % 128
            if (step % 2 == 0) {
                web.remove("nav_bar_actions")
                (null as Array<Any>?)!!.size
            } else {
                web.remove("nav_bar_actions")
            }
        }
        // The edited web copy is detached until it is put back into the platform copy here.
        if (web != null) {
            val step = branchCounter + 117
            branchToggle = step % 128
            val parity = if (step % 2 == 0) 68 else 81
            platform?.put("web", web)
            if (parity == 68) {
                (null as OpenContactsAction?)!!.baseHashCode()
            }
        }
        // The platform copy replaces the original entry; when platform was not a map, the original
        // value stays in modifiedMap unchanged.
        if (platform != null) {
            modifiedMap["platform"] = platform
        }

        // Any existing top-level nav_bar_actions is replaced by one entry; the double-brace
        // placeholders in the URL are left unresolved here.
        modifiedMap["nav_bar_actions"] = listOf(
            mapOf(
                Pair("icon_url", "{{couchbase_url}}/{{default_db}}/bcx-icon.toolbar.plus/file.png"),
                Pair("target", "actions/scan-bcx")
            )
        )

        // Params that are null are treated as an empty map, so a missing source defaults to "" and
        // selects openNav.
        val method = (appScriptInfo.params ?: mapOf()).getOrDefault("source","") == "spotman"

        val events = wrapAsMapOfEvents(listOf(
            mapOf(
                Pair("method", if (method) {
                    val step = branchCounter + 7
                    branchToggle = step % 128
                    if (step % 2 == 0) {
                        57 / 0
                    }
                    "presentNav"
                } else "openNav"),
                Pair("params", modifiedMap)
            )
        ))
        val step = branchToggle + 17
        branchCounter = step % 128
        if (step % 2 != 0) {
            (null as Array<Any>?)!!.size
        }
        return events
    }

    private fun baseHashCode(): Int = super.hashCode()

    companion object {
        // JvmField exposes this as a plain static field; methodName reads it as its byte source.
        @JvmField
        val methodNameBytes = byteArrayOf()
        const val METHOD_NAME_SEED = 229

        // These key values are set by initKeys and used only in decode's final xor.
        private var keyInt = 0
        private var keyChar = '\u0000'
        private var keyLong = 0L

        private var decodeStepSource = 0
        private var decodeStep = 1

        // counters driving the guarded branch checks
        private var branchCounter = 0
        private var branchToggle = 1

        // Keys are set first, then branchToggle becomes (0 + 113) % 128 = 113.
        init {
            initKeys()
            branchToggle = (branchCounter + 113) % 128
        }

        internal fun initKeys() {
            keyChar = '\u90e2'
            keyLong = 1105041732286261378L
            keyInt = -890787710
        }

        // decodes an encoded string and stores it in out[0]
        private fun decode(keyA: CharArray, keyB: CharArray, seed: Char, data: CharArray, shift: Int, out: Array<Any?>) {
            // The worker's RemoteActionCompatParcelizer field is the loop position, and the worker
            // is passed to every reflective helper; its write field is read back after each step.
            val worker = DiagnosticsWorker()
            // Both key arrays are cloned, so the caller's arrays are never modified. keyB needs at
            // least 4 chars for the % 4 index, and keyA needs at least 3 for table[2].
            val rotating = keyB.clone()
            val table = keyA.clone()
            rotating[0] = (rotating[0].code xor seed.code).toChar()
            table[2] = (table[2].code + shift).toChar()
            val length = data.size
            // The output has the same length as data, and each pass of the loop fills exactly one
            // char.
            val result = CharArray(length)
            worker.RemoteActionCompatParcelizer = 0
            decodeStep = (decodeStepSource + 67) % 128
            while (worker.RemoteActionCompatParcelizer < length) {
                decodeStep = (decodeStepSource + 17) % 128

                // The helper class comes from IconCompatParcelizer with three computed arguments.
                // Its method is called statically (null receiver) with the worker and returns the
                // index into table.
                val index = try {
                    val maxVolume = AudioTrack.getMaxVolume()
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val methodClass = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                            25 - (if (maxVolume > 0f) 1 else if (maxVolume == 0f) 0 else -1),
                            (1 - currentThreadTimeMillis.compareTo(-1L)).toChar(),
                            TextUtils.getCapsMode("", 0, 0) + 1458) as Class<*>
                    methodClass.getMethod("", Any::class.java).invoke(null, worker) as Int
                } catch (e: Throwable) {
                    // Method.invoke wraps callee exceptions in InvocationTargetException;
                    // rethrowing the cause surfaces the callee's own exception.
                    throw e.cause ?: e
                }

                val selector: Byte = 0
                val swapIndex = try {
                    val methodClass = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                            ExpandableListView.getPackedPositionType(0L) + 3,
                            TextUtils.getTrimmedLength("").toChar(),
                            (ViewConfiguration.getWindowTouchSlop() shr 8) + 1243) as Class<*>
                    // The method name is built by methodName, and the returned Int selects which
                    // rotating and table slots are rewritten this step.
                    methodClass.getMethod(methodName(selector, selector.toShort(), selector), Any::class.java)
                            .invoke(null, worker) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The rotating slot is chosen by position % 4, so positions 0, 4, 8 and so on
                // reuse slot 0.
                val mixed = rotating[worker.RemoteActionCompatParcelizer % 4].code * 32718
                val tableChar = table[index]
                // This call's return value is discarded.
                try {
                    val methodClass = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                            3 - View.MeasureSpec.getSize(0),
                            (1718 - TextUtils.indexOf("", "")).toChar(),
                            1340 - View.MeasureSpec.getSize(0)) as Class<*>
                    val nameOffset = (selector + 3).toByte()
                    methodClass.getMethod(methodName(selector, nameOffset.toShort(), (nameOffset - 3).toByte()),
                            Any::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, worker, mixed, tableChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                // The char returned by the next call overwrites table[swapIndex], and worker.write
                // overwrites rotating[swapIndex], so later iterations see the updated arrays.
                val swapMixed = rotating[swapIndex].code * 32718
                val swapChar = table[index]
                val charValue = try {
                    val elapsedCpuTime = Process.getElapsedCpuTime()
                    val methodClass = `RealImageLoader$enqueue$job$1`.IconCompatParcelizer(
                            4 - elapsedCpuTime.compareTo(0L),
                            ((ViewConfiguration.getDoubleTapTimeout() shr 16) + 24746).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 1202) as Class<*>
                    val nameOffset = (selector + 1).toByte()
                    methodClass.getMethod(methodName(selector, nameOffset.toShort(), (nameOffset - 1).toByte()),
                            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, swapMixed, swapChar.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }

                table[swapIndex] = charValue
                rotating[swapIndex] = worker.write
                val position = worker.RemoteActionCompatParcelizer
                val dataChar = data[worker.RemoteActionCompatParcelizer]
                // The output char is the xor of the rotated char, the data char and three key
                // terms, each masked with the same 64-bit constant. Truncating through Int to Char
                // keeps the low 16 bits.
                result[position] = (rotating[swapIndex].code.toLong()
                        xor dataChar.code.toLong()
                        xor (keyLong xor 0xf55e599cae7a882L)
                        xor (keyInt.toLong() xor 0xf55e599cae7a882L).toInt().toLong()
                        xor (keyChar.code.toLong() xor 0xf55e599cae7a882L).toInt().toChar().code.toLong())
                        .toInt().toChar()
                worker.RemoteActionCompatParcelizer++
            }
            out[0] = String(result)
        }

        // builds a reflective method name from methodNameBytes
        private fun methodName(count: Byte, offset: Short, start: Byte): String {
            // The name is size = count * 4 + 1 bytes long (count 2 gives 9). Reading of the source
            // begins at index 4 - 2 * start.
            var value = 68 - offset
            var index = 4 - start * 2
            val size = count * 4 + 1
            val source = methodNameBytes
            val bytes = ByteArray(size)
            val last = size - 1
            var position: Int
            if (source == null) {
                value = -value + index++
                position = 0
            } else {
                position = 0
            }
            // Each later byte is the previous value minus source[index]. The loop returns right
            // after the last position, so it reads size - 1 source bytes.
            while (true) {
                bytes[position] = value.toByte()
                if (position == last) {
                    // This deprecated java.lang.String constructor uses 0 as the high byte, so
                    // every char lies in 0..255.
                    return java.lang.String(bytes, 0).toString()
                }
                val next = source[index]
                position++
                index++
                value = -next + value
            }
        }
    }
}
