/*
 * Switches the rum context to a new event by running one suspend job. It first runs a preflight
 * step that can stop the update. It then starts four parallel requests that share one header map
 * and waits for all of them. The session, user and bootstrap results are copied onto the event,
 * and the owner's shared flag keeps error reporting to the first failure. A companion helper
 * rebuilds two map keys from a char table, using reflectively resolved methods.
 */
package o

import android.graphics.Color
import android.media.AudioTrack
import android.os.Process
import android.os.SystemClock
import android.text.TextUtils
import android.view.KeyEvent
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.Session
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.DeviceStatus
import com.prirero.android.models.result.NetworkResult
import java.util.LinkedHashMap
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref
import app.LocalNotificationScheduler as EventStateHolder
import o.DecodeState as IndexHolder
import o.ServiceLocator as AppEnvironment

/**
 * Switches the rum context to [event]: fetches the session, user and bootstrap data in parallel,
 * stores them on the event and reports the first failure through [onError].
 * [onComplete] is called with the event once the bootstrap data has been applied.
 */
class RumContextUpdateJob(
    private val event: PrireRoEvent,
    private val nodeInfo: NodeInfo,
    private val owner: RumUpdateContext,
    private val onError: (Throwable?, Int?) -> Unit,
    private val userRequestFlag: Boolean,
    private val backgroundRequestFlag: Boolean,
    private val onComplete: (PrireRoEvent) -> Unit
) : suspend (CoroutineScope) -> Unit {

    companion object {
        private val EMPTY_BYTES = ByteArray(0)
        private val CIPHER_TABLE = CharArray(0)
        /**
         * Passed unchanged as the third long argument to the second reflective call in each round
         * of decryptKey.
         */
        private const val CIPHER_KEY = -7750989414878481876L

        /** Decrypts [length] characters of [CIPHER_TABLE] starting at [offset] into `out[0]`. */
        private fun decryptKey(key: Char, offset: Int, length: Int, out: Array<Any?>) {
            // A mutable holder rather than a local Int, so the reflective call that takes the
            // holder twice can advance its index in place.
            val position = IndexHolder()
            val values = LongArray(length)
            position.index = 0
            while (position.index < length) {
                val current = position.index
                // Reads the table from offset, so the caller's offset and length must keep offset
                // + length within the table.
                val encoded = CIPHER_TABLE[offset + position.index]
                val b: Byte = 0
                val b1 = (b - 1).toByte()
                val mapped = try {
                    val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                    val type = ClassResolver.resolve(
                        36 - packedPositionForGroup.compareTo(0L),
                        (ViewConfiguration.getScrollBarSize() shr 8).toChar(),
                        164 - (ViewConfiguration.getJumpTapTimeout() shr 16)
                    ) as Class<*>
                    // The char code is passed as an Int to a static method on a reflectively
                    // resolved class, and its Long result feeds the next step.
                    type.getMethod(decodeString(b, b1.toInt(), (-b1).toByte()), Int::class.java)
                        .invoke(null, encoded.code) as Long
                } catch (e: Throwable) {
                    // Reflection wraps failures in an exception whose cause is the real error, so
                    // the cause is rethrown when present.
                    throw e.cause ?: e
                }
                val index = position.index.toLong()
                val mixed = try {
                    (ClassResolver.resolve(
                        31 - Color.alpha(0),
                        (Process.myTid() shr 22).toChar(),
                        1609 - (ViewConfiguration.getTouchSlop() shr 8)
                    ) as Class<*>)
                        .getMethod("", Long::class.java, Long::class.java, Long::class.java, Int::class.java)
                        .invoke(null, mapped, index, CIPHER_KEY, key.code) as Long
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // Stored at the index captured before the holder is advanced, so each round fills
                // its own slot.
                values[current] = mixed
                // advances position.index
                try {
                    (ClassResolver.resolve(
                        3 - Color.alpha(0),
                        KeyEvent.keyCodeFromString("").toChar(),
                        TextUtils.indexOf("", "", 0) + 1337
                    ) as Class<*>)
                        .getMethod(decodeString(b, b1.toInt(), (b1 + 1).toByte()), Any::class.java, Any::class.java)
                        .invoke(null, position, position)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            val chars = CharArray(length)
            position.index = 0
            while (position.index < length) {
                // Keeps only the low 16 bits of each long value as a char.
                chars[position.index] = values[position.index].toInt().toChar()
                // advances position.index
                try {
                    val start = 3 - TextUtils.indexOf("", "", 0, 0)
                    val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                    val elapsedRealtime = SystemClock.elapsedRealtime()
                    val type = ClassResolver.resolve(
                        start,
                        (currentThreadTimeMillis.compareTo(-1L) - 1).toChar(),
                        1338 - elapsedRealtime.compareTo(0L)
                    ) as Class<*>
                    val b: Byte = 0
                    val b1 = (b - 1).toByte()
                    type.getMethod(decodeString(b, b1.toInt(), (b1 + 1).toByte()), Any::class.java, Any::class.java)
                        .invoke(null, position, position)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
            }
            // The result goes back through the one-element array because the function returns
            // nothing.
            out[0] = String(chars)
        }

        /** Builds a reflective method name from [EMPTY_BYTES]. */
        private fun decodeString(b: Byte, i: Int, b1: Byte): String {
            // Every call site passes b = 0, so the array holds one byte and the loop returns
            // before EMPTY_BYTES is read.
            val byteArray = ByteArray(b * 2 + 1)
            val length = byteArray.size
            var idx = 0
            var offset = 106 - (b1 * 3)
            var mod = i + 4
            while (true) {
                byteArray[idx] = offset.toByte()
                // The bytes are read as ISO-8859-1, so each byte becomes exactly one char.
                if (++idx == length) return String(byteArray, Charsets.ISO_8859_1)
                mod++
                offset += EMPTY_BYTES[mod]
            }
        }
    }

    /**
     * Returns early if preflight clears the flag; otherwise it applies all results, and onComplete
     * runs only when bootstrap succeeds.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Set before preflight runs, so the preflight step and later reads of the event see the
        // new node.
        event.nodeInfo = nodeInfo

        // cleared by the callback when the update must not go on
        val proceed = Ref.BooleanRef()
        proceed.element = true
        // The callback gets onError and the flag, so it can report a failure and stop the rest of
        // the update.
        owner.preflight().execute(event, StopUpdateCallback(onError, proceed))
        if (!proceed.element) {
            return
        }

        val nodeUrl = event.nodeUrl
        val eid = event.eid
        val pid = event.pid

        // One map is shared by the session, user and bootstrap requests; the two added entries
        // overwrite any auth header with the same key.
        val headers = mutableMapOf<String, Any>().apply {
            putAll(event.serverAuthHeaders)
            put(
                "User-Agent",
                 AppEnvironment.current().userAgent
            )
            put("jailbroken", AppEnvironment.isJailbroken())
        }

        // refresh the device status document
        DeviceStatus.updateDeviceStatusDocument()

        // start getting all four pieces of data
        val job2 = scope.async(block = SessionRequest(nodeUrl, eid, owner, headers))

        // Only this request gets the user flag; the background request gets its own flag and the
        // event itself.
        val job3 = scope.async(block = UserRequest(nodeUrl, eid, pid, owner, userRequestFlag, headers))

        val job4 = scope.async(block = BootstrapRequest(nodeUrl, eid, owner, headers))

        // Its result is thrown away, but it is still awaited below so it finishes before any
        // result is applied.
        val job5 = scope.async(block = BackgroundRequest(owner, eid, pid, backgroundRequestFlag, nodeUrl, event))

        // wait until all the data gets back
        val session = job2.await()
        val user = job3.await()
        val bootstrap = job4.await()
        job5.await()

        if (session is NetworkResult.Success) {
            event.sessionData = session.data as Session
        }

        if (session is NetworkResult.Error) {
            val exception = session.exception
            val httpCode = session.httpCode
            // getAndSet returns the old value, so only the first error across this owner reaches
            // onError; later failures are dropped silently.
            if (!owner.errorReported().getAndSet(true)) {
                onError(exception, httpCode)
            }
        }

        if (user is NetworkResult.Success) {
            // The result is copied to a mutable map before it is stored and applied, so later
            // changes do not reach the response object.
            val userMap = user.data as Map<String, Any>
            val userMapMutable = userMap.toMutableMap()
            event.user = userMapMutable
            RumUpdateContext.applyUser(event, userMapMutable)
        }

        if (user is NetworkResult.Error) {
            val exception = user.exception
            val httpCode = user.httpCode
            if (!owner.errorReported().getAndSet(true)) {
                onError(exception, httpCode)
            }
        }

        if (bootstrap is NetworkResult.Success) {
            val bootstrapData = bootstrap.data as Map<String, Any?>
            event.bootstrapData = bootstrapData
            val analytics = owner.analyticsConfig()
            analytics.endpoint = event.analyticsEndpoint
            // A new random session id is made on every successful bootstrap, replacing the
            // previous one.
            analytics.sessionId = UUID.randomUUID().toString()
            // Throws if bootstrap data has no navs entry, which ends the job before onComplete.
            val navs = bootstrapData["navs"]!! as MutableMap<String, Any?>
            // Runs before the navs are published, so the registered extensions exist when the
            // environment and processor see them.
            owner.extensionRegistry().register(event.dynamicExtensions, event.config)
            event.allNavs = navs
            AppEnvironment.current().updateNavs(navs)
            owner.eventProcessor().process(event)

            val elapsedRealtime = SystemClock.elapsedRealtime()
            val minVolume = AudioTrack.getMinVolume()
            val settingsKey = arrayOfNulls<Any>(1)
            decryptKey(
                (elapsedRealtime.compareTo(0L) - 1).toChar(),
                if (minVolume > 0f) 1 else if (minVolume == 0f) 0 else -1,
                5 - TextUtils.getOffsetBefore("", 0),
                settingsKey
            )
            // Throws if bootstrap data has no entry under the rebuilt key.
            RumUpdateContext.applySettings(bootstrapData[(settingsKey[0] as String).intern()]!! as Map<String, Any?>)

            val navOverride = owner.fetchEventNav(event, event.eventConfig)
            if (navOverride != null) {
                // Uses the first non-null of two lookups, the second being nav_id; a non-String
                // value skips the merge.
                val navId = navOverride[""] ?: navOverride["nav_id"]
                val id = navId as? String
                if (id != null) {
                    // Copies the existing nav, or starts empty, and lets override values win. For
                    // example, {a:1,b:2} plus override {b:3} gives {a:1,b:3}.
                    val merged: MutableMap<String, Any?> =
                        (navs[id] as Map<String, Any?>?)?.toMutableMap() ?: LinkedHashMap()
                    merged.putAll(navOverride)
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    val navKey = arrayOfNulls<Any>(1)
                    decryptKey(
                        (-1 - packedPositionForChild.compareTo(0L)).toChar(),
                        TextUtils.getOffsetAfter("", 0) + 5,
                        8 - (ViewConfiguration.getPressedStateDuration() shr 16),
                        navKey
                    )
                    // The merged map is stored under the rebuilt key, not under id.
                    navs[(navKey[0] as String).intern()] = merged
                }
            }

            // Prepare, register, refresh, notify and restore run in this order, and onComplete
            // comes last, so callers get a fully applied event.
            RumUpdateContext.prepareEvent(event)
            RumUpdateContext.registerEvent(event)
            EventStateHolder.instanceLazy().value.refresh()
            owner.notifyEventChanged()
            owner.eventPreferences().restore(event.appEIDPID)
            onComplete(event)
        }

        // A bootstrap error is reported only if no earlier error was, and onComplete is not called
        // in that case.
        if (bootstrap is NetworkResult.Error) {
            val exception = bootstrap.exception
            val httpCode = bootstrap.httpCode
            if (!owner.errorReported().getAndSet(true)) {
                onError(exception, httpCode)
            }
        }
    }
}
