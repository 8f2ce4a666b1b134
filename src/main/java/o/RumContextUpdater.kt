/*
 * Fills a PrireRoEvent with one node's session, user and bootstrap data by starting four requests
 * on the given scope at once and then handling their results in a fixed order. The access check
 * through the EventLoader owner runs first and can end the call early. A successful bootstrap is
 * the main path: it sets up the RUM endpoint, loads extensions, stores the navigation map, applies
 * feature settings, merges a navigation override, registers the event and passes it to handler.
 * Failures of the session, user and bootstrap requests go to callback, but a flag shared on the
 * owner lets only the first one through. The companion's decode and methodName helpers build the
 * strings used as map keys and reflective method names.
 */
package o

import android.graphics.Color
import android.graphics.ImageFormat
import android.os.SystemClock
import android.util.TypedValue
import android.view.KeyEvent
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult
import java.util.LinkedHashMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * callback gets a failure cause and HTTP code, and both are null when the access check denies the
 * event. flag is passed only to fetchUser, flag2 only to registerDevice, and handler receives the
 * finished event.
 */
class RumContextUpdater(
    private val event: PrireRoEvent,
    private val info: NodeInfo,
    private val owner: EventLoader,
    private val callback: (Throwable?, Int?) -> Unit,
    private val flag: Boolean,
    private val flag2: Boolean,
    private val handler: (Any?) -> Unit
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        // The node is assigned before anything else, so the event already carries it when it
        // reaches the checker and the requests below.
        event.nodeInfo = info
        var running = true
        // The early return below works only if the checker runs this lambda before check returns.
        // If it runs it later, this method goes on with the requests anyway.
        owner.accessChecker().check(event) {
            running = false
            callback(null, null)
        }
        if (!running) {
            return
        }

        val nodeUrl = event.nodeUrl
        val eid = event.eid
        val pid = event.pid

        // These headers go to the session, user and bootstrap requests but not to registerDevice,
        // which is given the event itself.
        val extraHeaders = mutableMapOf<String, Any?>()
        extraHeaders.putAll(event.serverAuthHeaders)
        extraHeaders["User-Agent"] = AppEnvironment.current().userAgent()
        extraHeaders["jailbroken"] = AppEnvironment.isJailbroken()
        DeviceStatus.updateDeviceStatusDocument()

        // All requests are started before any of them is awaited.
        val deferreds = listOf(
            scope.async { owner.fetchSession(nodeUrl, eid, extraHeaders) },
            scope.async { owner.fetchUser(nodeUrl, eid, pid, flag, extraHeaders) },
            scope.async { owner.fetchBootstrap(nodeUrl, eid, extraHeaders) },
            scope.async { owner.registerDevice(eid, pid, flag2, nodeUrl, event) }
        )

        // The indices of results follow the order of the list above: 0 is session, 1 is user, 2 is
        // bootstrap. If any request throws, await rethrows here and none of the results are
        // handled.
        val results = deferreds.map { it.await() }

        // Results are handled strictly as session, user, bootstrap. If the session request fails,
        // it takes the single error report, and a later bootstrap success still runs its full
        // path.
        if (results[0] is NetworkResult.Success<*>) {
            val sessionData = (results[0] as NetworkResult.Success<Session>).data
            event.sessionData = sessionData
        }

        if (results[0] is NetworkResult.Error) {
            val error = results[0] as NetworkResult.Error
            val cause = error.exception
            val code = error.httpCode
            // getAndSet returns the previous value. The first failure sees false, reports and sets
            // true, and every later failure on the same owner sees true and stays silent, even
            // across invocations.
            if (!owner.failedOnce().getAndSet(true)) {
                callback(cause, code)
            }
        }

        if (results[1] is NetworkResult.Success<*>) {
            // The user map is copied into a mutable map before it is stored and handed to
            // applyUser.
            val userData =
                (results[1] as NetworkResult.Success<Map<String, Any?>>).data.toMutableMap()
            event.user = userData
            EventLoader.applyUser(event, userData)
        }

        if (results[1] is NetworkResult.Error) {
            val error = results[1] as NetworkResult.Error
            val cause = error.exception
            val code = error.httpCode
            if (!owner.failedOnce().getAndSet(true)) {
                callback(cause, code)
            }
        }

        if (results[2] is NetworkResult.Success<*>) {
            val bootstrapData = (results[2] as NetworkResult.Success<Map<String, Any?>>).data
            event.bootstrapData = bootstrapData

            val prireRoRum = owner.prireRoRum()
            prireRoRum.endpoint = event.analyticsEndpoint
            // A new random tracker id is created each time a bootstrap succeeds.
            prireRoRum.consentedTrackerId = UUID.randomUUID().toString()

            // The non-null assertion throws if the bootstrap has no "navs" entry. The same map
            // object goes into allNavs, so the override merged further down shows up in
            // event.allNavs.
            val navigationMenu = bootstrapData["navs"]!! as MutableMap<String, Any?>

            owner.console().loadExtensions(event.dynamicExtensions, event.config)

            event.allNavs = navigationMenu
            AppEnvironment.current().notifyItemsChanged(navigationMenu)
            owner.eventStore().save(event)

            val settingsKey = arrayOfNulls<Any>(1)
            // settingsKey receives the decoded key as its only element. The first argument sets
            // how many decoded chars are kept.
            decode(5 - (ViewConfiguration.getScrollBarSize() shr 8), charArrayOf(), settingsKey)
            EventLoader.applyFeatureSettings(
                bootstrapData[(settingsKey[0] as String).intern()]!! as Map<String, Any?>
            )

            val eventConfig = event.eventConfig
            val navOverride = owner.loadNavOverride(event, eventConfig)
            if (navOverride != null) {
                // The id under the empty key is tried first, with "nav_id" as the fallback. An id
                // that is not a String skips the merge.
                val navId = navOverride[""] ?: navOverride["nav_id"]
                val navName = if (navId is String) navId else null
                if (navName != null) {
                    val existing = navigationMenu[navName] as Map<String, Any?>?
                    val mergedNav: MutableMap<String, Any?> = existing?.toMutableMap() ?: LinkedHashMap()
                    mergedNav.putAll(navOverride)
                    val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                    val navKey = arrayOfNulls<Any>(1)
                    decode(9 - globalActionKeyTimeout.compareTo(0L), charArrayOf(), navKey)
                    // The merged map is stored under the key produced by decode, not directly
                    // under navName.
                    navigationMenu[(navKey[0] as String).intern()] = mergedNav
                }
            }

            // These calls run in a fixed order, and handler comes last, so it receives an event
            // that is already prepared, registered, synced and prefetched.
            EventLoader.prepareEvent(event)
            EventLoader.registerEvent(event)
            EventSyncManager.instance.start()
            owner.onEventLoaded()
            owner.prefetcher().prefetch(event.appEIDPID)

            handler(event)
        }

        // A bootstrap error is reported, but any session or user data set above stays on the
        // event.
        if (results[2] is NetworkResult.Error) {
            val error = results[2] as NetworkResult.Error
            val cause = error.exception
            val code = error.httpCode
            if (!owner.failedOnce().getAndSet(true)) {
                callback(cause, code)
            }
        }
    }

    companion object {
        /**
         * Byte steps read by methodName when it builds names longer than one char.
         */
        private val cipherBytes: ByteArray = byteArrayOf()

        private const val SECOND_ROUND_ARG = '\u81f8'
        private const val FIRST_ROUND_ARG = '\u96e0'
        private const val SECOND_ROUND_KEY = '\u449b'
        private const val FIRST_ROUND_KEY = '\u0c82'
        /**
         * Its low 16 bits, after the xor with a round key, are added into each round's mix.
         */
        private const val MIX_CONSTANT = 0x4df6e4b0b52433c5L

        // Decodes an encoded string literal into out[0]; each block of two chars runs 16 rounds
        // whose steps are resolved reflectively.
        private fun decode(length: Int, encoded: CharArray, out: Array<Any?>) {
            // Only the reflective call at the end of each block, which gets this cursor as both
            // arguments, can move cursor.index forward. The outer loop ends only when it does.
            val cursor = DecodeCursor()
            val decoded = CharArray(encoded.size)
            cursor.index = 0
            val block = CharArray(2)
            // Chars are taken two at a time, so index + 1 must exist, which requires an
            // even-length input.
            while (cursor.index < encoded.size) {
                block[0] = encoded[cursor.index]
                block[1] = encoded[cursor.index + 1]
                // sum starts at 58224 and drops by 40503 each round. After 16 rounds it is 58224 -
                // 648048 = -589824, which still fits in an Int.
                var sum = 58224
                var round = 0
                while (true) {
                    // Once all 16 rounds are done, the finished pair is written back at the cursor
                    // position.
                    if (round >= 16) {
                        decoded[cursor.index] = block[0]
                        decoded[cursor.index + 1] = block[1]
                        try {
                            val args = arrayOfNulls<Any>(2)
                            args[1] = cursor
                            args[0] = cursor
                            val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                            val elapsedRealtime = SystemClock.elapsedRealtime()
                            val type = ClassResolver.resolve(
                                41 - zoomControlsTimeout.compareTo(0L),
                                (40945 - elapsedRealtime.compareTo(0L)).toChar(),
                                ImageFormat.getBitsPerPixel(0) + 1295
                            ) as Class<*>
                            val zero: Byte = 0
                            type.getMethod(methodName(zero, zero.toInt(), zero.toInt()), Any::class.java, Any::class.java)
                                .invoke(null, *args)
                            break
                        } catch (e: Throwable) {
                            val cause = e.cause
                            if (cause != null) {
                                throw cause
                            }
                            throw e
                        }
                    }

                    val right = block[1]
                    // The current left char plus sum is xored with the left char shifted by four
                    // plus the masked key. The call below combines this value with the right char,
                    // the left char shifted right by five, and the round argument.
                    val mixed = (block[0].code + sum) xor
                        ((block[0].code shl 4) + ((FIRST_ROUND_KEY.code.toLong() xor MIX_CONSTANT).toInt() and 0xFFFF))
                    val shifted = block[0].code ushr 5
                    val roundArg = FIRST_ROUND_ARG
                    val offset: Byte = 0
                    val half = offset.toInt()
                    val shift = half + 1
                    val next = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = roundArg.code
                        args[2] = shifted
                        args[1] = mixed
                        args[0] = right.code
                        val classId = 35 - Color.red(0)
                        val classKey = ((ViewConfiguration.getPressedStateDuration() shr 16) + 31036).toChar()
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val type = ClassResolver.resolve(classId, classKey, 985 - elapsedRealtime.compareTo(0L)) as Class<*>
                        type.getMethod(methodName(offset, half, shift), Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    // Each round first replaces block[1] using block[0], then replaces block[0]
                    // using the new block[1].
                    block[1] = next

                    val left = block[0]
                    val mixed2 = (block[1].code + sum) xor
                        ((block[1].code shl 4) + ((SECOND_ROUND_KEY.code.toLong() xor MIX_CONSTANT).toInt() and 0xFFFF))
                    val shifted2 = block[1].code ushr 5
                    val roundArg2 = SECOND_ROUND_ARG
                    val next2 = try {
                        val args = arrayOfNulls<Any>(4)
                        args[3] = roundArg2.code
                        args[2] = shifted2
                        args[1] = mixed2
                        args[0] = left.code
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val classId = 36 - globalActionKeyTimeout.compareTo(0L)
                        val classKey = (KeyEvent.keyCodeFromString("") + 31036).toChar()
                        val complexToFloat = TypedValue.complexToFloat(0)
                        val floatSign = if (complexToFloat > 0.0f) 1 else if (complexToFloat == 0.0f) 0 else -1
                        (ClassResolver.resolve(classId, classKey, 984 - floatSign) as Class<*>)
                            .getMethod(methodName(offset, half, shift), Int::class.java, Int::class.java, Int::class.java, Int::class.java)
                            .invoke(null, *args) as Char
                    } catch (e: Throwable) {
                        val cause = e.cause
                        if (cause != null) {
                            throw cause
                        }
                        throw e
                    }
                    block[0] = next2
                    sum -= 40503
                    round++
                }
            }
            // Only the first length chars of the decoded buffer become the result.
            out[0] = String(decoded, 0, length)
        }

        // Builds the name of a reflectively called method from [cipherBytes].
        private fun methodName(offset: Byte, half: Int, shift: Int): String {
            val table = cipherBytes
            // With the arguments used here (0, 0, 1), value starts at 71, position at 4 and size
            // at 1.
            var value = 73 - shift * 2
            var position = offset * 2 + 4
            // A size of 1 makes the loop write one byte and return before it ever reads the table.
            val size = half * 2 + 1
            val out = ByteArray(size)
            val last = size - 1
            var index: Int
            if (table == null) {
                val nextPosition = position + 1
                index = 0
                value = -position + value
                position = nextPosition
            } else {
                index = 0
            }
            while (true) {
                out[index] = value.toByte()
                val next = index + 1
                if (index == last) {
                    // ISO_8859_1 turns each byte into exactly one char, so the name has size
                    // chars.
                    return String(out, Charsets.ISO_8859_1)
                }
                val step = table[position]
                position++
                index = next
                // Each next byte is the previous value minus the table byte at the current
                // position, and the position moves forward by one each time.
                value = -step + value
            }
        }
    }
}
