/*
 * Registers and unregisters this device's push token with a server for the current event session,
 * and runs network calls on an IO dispatcher in ServiceLocator.scope. register sends device
 * details and an FCM token to a base URL obtained by reflection, then stores the returned token id
 * in tokenStore.pushTokens under the session key and drops that key from pendingRemovals.
 * unregister looks up the stored token and deleteToken sends the delete call, removing the key
 * from registered and pushTokens on success. Failures go to ErrorReporter and then to tokenStore's
 * failure handlers. Before the FCM token is fetched, an integrity check compares two values kept
 * in reflectively resolved static state.
 */
package o

import android.graphics.Color
import android.graphics.PointF
import android.os.Process
import android.telephony.cdma.CdmaCellLocation
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast
import app.DefaultUrlProvider
import app.DeviceUtils
import com.google.firebase.messaging.FirebaseMessaging
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.result.NetworkResult
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import o.ClassResolver as GuardClassResolver
import o.HiddenClasses as HiddenClassResolver

object PushTokenRegistrar {

    /**
     * Byte source that decodeName reads at offsets relative to its k argument; fetchFcmToken also
     * passes single entries as decodeName arguments.
     */
    @JvmField
    val encodedData =
        byteArrayOf()

    const val seed = 151

    /**
     * Decode state read by decodeChars: charTable is unmasked per character, xorKey is combined
     * with the same 64-bit constant to form the subtracted key, and the two flags choose which
     * kind of index array is used.
     */
    private var charTable: CharArray? = charArrayOf()
    private var xorKey = 1183304920
    private var useByteIndices = true
    private var useCharIndices = true

    /**
     * Runs initCharTable so the table, key and flags are set before any decode call.
     */
    init {
        initCharTable()
    }

    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
    private var tokenStore = PushTokenStore()

    /**
     * Resets the decode state to its starting values; the flags are only assigned here.
     */
    private fun initCharTable() {
        useByteIndices = true
        charTable = charArrayOf()
        useCharIndices = true
        xorKey = 1183304920
    }

    // Builds a name from the running sums of encodedData, starting at index k + 5
    private fun decodeName(s: Int, e: Int, k: Byte): String {
        var index = k + 4
        // The output has e + 4 bytes; the first is s + 65 and each later one adds the next data
        // byte plus 2, so s = 1 followed by a byte of 3 gives 66 and then 71.
        val length = e + 4
        val data = encodedData
        var c = s + 65
        val out = ByteArray(length)
        val last = length - 1
        var i = 0
        if (data == null) {
            c = last + c + 2
        }
        while (true) {
            // toByte keeps only the low 8 bits, so c may grow past 255 while the written byte
            // wraps; ISO-8859-1 then maps each byte to exactly one char.
            out[i] = c.toByte()
            if (i == last) {
                return out.toString(Charsets.ISO_8859_1)
            }
            index++
            val step = data[index]
            i++
            c = c + step + 2
        }
    }

    // Maps the given indices (read back to front) through the unmasked char table
    private fun decodeChars(cArr: CharArray?, b: ByteArray?, k: Int, c: IntArray?, del: Array<Any?>) {
        // Holds the output length and the current write position for whichever loop runs below.
        val cursor = DecodeState()
        var charTable = this.charTable
        if (charTable != null) {
            val length = charTable.size
            val decoded = CharArray(length)
            // Each table char is XORed with the 64-bit constant and cut to 16 bits into a local
            // copy, so the stored table stays masked.
            for (i in 0 until length) {
                decoded[i] = (charTable[i].code.toLong() xor 0x62d9539d4687cc24L).toInt().toChar()
            }
            charTable = decoded
        }

        // Only the low 32 bits of the XOR survive the toInt, and this value is subtracted from
        // every looked-up char.
        val key = (0x62d9539d4687cc24L xor xorKey.toLong()).toInt()
        // Output is built back to front: with three indices, out[0] uses the last index and out[2]
        // the first; byte indices are offset by +k, while char and int indices are offset by -k.
        if (useByteIndices) {
            cursor.length = b!!.size
            val out = CharArray(cursor.length)
            cursor.position = 0
            while (cursor.position < cursor.length) {
                out[cursor.position] = (charTable!![b[cursor.length - 1 - cursor.position] + k].code - key).toChar()
                cursor.position++
            }
            // The result is handed back through del[0] rather than a return value.
            del[0] = String(out)
            return
        }
        if (useCharIndices) {
            cursor.length = cArr!!.size
            val out = CharArray(cursor.length)
            cursor.position = 0
            while (cursor.position < cursor.length) {
                out[cursor.position] = (charTable!![cArr[cursor.length - 1 - cursor.position].code - k].code - key).toChar()
                cursor.position++
            }
            del[0] = String(out)
            return
        }
        cursor.length = c!!.size
        val out = CharArray(cursor.length)
        cursor.position = 0
        while (cursor.position < cursor.length) {
            out[cursor.position] = (charTable!![c[cursor.length - 1 - cursor.position] - k].code - key).toChar()
            cursor.position++
        }
        del[0] = String(out)
    }

    fun register(session: PrireRoEvent) {
        // Returns at once; the request and all store updates happen later on the IO dispatcher.
        ServiceLocator.scope.launch(ioDispatcher) {
            try {
                val nodeUrl = session.nodeUrl
                val eid = session.eid
                // Base URL comes from a method of a class resolved at runtime
                val baseUrl = try {
                    (HiddenClassResolver.load(
                        (50109 - View.resolveSizeAndState(0, 0, 0)).toChar(),
                        Color.alpha(0),
                        TextUtils.getCapsMode("", 0, 0) + 32
                    ) as Class<*>)
                        .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                        .invoke(null, nodeUrl, eid) as String
                } catch (e: Throwable) {
                    // Unwraps the reflection wrapper so the invoked method's own exception reaches
                    // the outer catch and is reported.
                    throw e.cause ?: e
                }
                val url = "$baseUrl/push/register"
                // Suspends until Firebase returns a token; a token failure lands in the outer
                // catch as a failed registration.
                val map = buildRegistrationParams()
                val result = PushSession.register(
                    ServiceLocator.session(),
                    url,
                    map
                )
                when (result) {
                    is NetworkResult.Success -> {
                        val value = result.data
                        // The key is derived before editing; the same key receives the new token
                        // id and is removed from pendingRemovals, so a registered session no
                        // longer counts as awaiting removal.
                        val oldKey = tokenStore.key(session)
                        tokenStore.pushTokens.edit()
                            .putString(
                                tokenStore.key(session),
                                value.pushTokenId
                            )
                            .apply()
                        tokenStore.pendingRemovals.edit()
                            .remove(oldKey)
                            .apply()
                    }
                    is NetworkResult.Error -> {
                        // The HTTP code is passed as a string alongside the exception before the
                        // failure handler runs.
                        ErrorReporter.reportHttpError(
                            result.exception,
                            result.httpCode.toString()
                        )
                        tokenStore.onRegisterFailed(session)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                // Any exception, including reflection and token errors, is reported and treated as
                // a failed registration.
                report(e)
                tokenStore.onRegisterFailed(session)
            }
        }
    }

    /**
     * Evaluated on each call, so every registration fetches a fresh FCM token.
     */
    suspend fun buildRegistrationParams() = mapOf(
        "platform" to "android",
        "app_version" to "2.15.2+1",
        "token" to fetchFcmToken(),
        "device_name" to DeviceUtils.getDeviceName(),
        "device_id" to DefaultUrlProvider.deviceId(),
        "device_type" to "",
        "udid" to "" // Always empty
    )

    private suspend fun fetchFcmToken(): String {
        // Integrity check: reuse the stored state while its timestamp is recent, otherwise recompute and store it
        val state: Array<*>
        val b: Byte = 54
        // The stored state is reused when the stamp plus 1960 is at least the value returned by
        // the reflectively found method: stamp 1000 with 2500 reuses, with 3000 recomputes.
        val upToDate = try {
            val degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0)
            val stampHolder = GuardClassResolver.resolve(
                3 - (Process.myPid() shr 22),
                (if (degrees > 0.0) 1 else if (degrees == 0.0) 0 else -1).toChar(),
                129 - TextUtils.indexOf("", "", 0, 0)
            ) as Class<*>
            val stamp = stampHolder.getField(
                decodeName(b.toInt(), encodedData[6].toInt(), (-encodedData[17]).toByte())
            ).getLong(null)
            // A stamp of -1 forces recomputation.
            if (stamp == -1L) {
                false
            } else {
                val classOut = arrayOfNulls<Any>(1)
                decodeChars(null, byteArrayOf(), ExpandableListView.getPackedPositionGroup(0L) + 127, null, classOut)
                val clockClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeChars(null, byteArrayOf(), TextUtils.indexOf("", '0') + 128, null, methodOut)
                stamp + 1960L >= (clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            // Any failure here becomes a bare RuntimeException without the original cause.
            throw RuntimeException()
        }

        // The reuse path reads the two-slot array straight from a static field.
        if (upToDate) {
            val holder = GuardClassResolver.resolve(
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 3,
                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                (ViewConfiguration.getTouchSlop() shr 8) + 129
            ) as Class<*>
            val data = encodedData
            val b1 = data[35]
            state = holder.getField(
                decodeName(b1.toInt(), (b1.toInt() or 0x1b).toByte().toInt(), (-data[5]).toByte())
            ).get(null) as Array<*>
        } else {
            // The recompute path creates an instance and passes it to a static method whose Int
            // result becomes the expected value.
            val instance = try {
                val timeout = ViewConfiguration.getGlobalActionKeyTimeout()
                (GuardClassResolver.resolve(
                    TextUtils.indexOf("", "", 0, 0) + 36,
                    (timeout.compareTo(0L) + 3216).toChar(),
                    234 - KeyEvent.getDeadChar(0, 0)
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            val expectedValue = try {
                (GuardClassResolver.resolve(
                    3 - (ViewConfiguration.getPressedStateDuration() shr 16),
                    TextUtils.indexOf("", "", 0).toChar(),
                    (ViewConfiguration.getKeyRepeatDelay() shr 16) + 129
                ) as Class<*>)
                    .getMethod(
                        decodeName(encodedData[16].toInt(), encodedData[35].toInt(), (-encodedData[6]).toByte()),
                        GuardClassResolver.resolve(
                            32 - View.MeasureSpec.getSize(0),
                            KeyEvent.keyCodeFromString("").toChar(),
                            132 - (ViewConfiguration.getScrollBarSize() shr 8)
                        ) as Class<*>
                    )
                    .invoke(null, instance) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // Slot 0 starts at 0 and slot 1 holds the expected value; the array is then stored in
            // the same static field the reuse path reads.
            state = arrayOf<Any>(IntArray(1), IntArray(1))
            (state[0] as IntArray)[0] = 0
            (state[1] as IntArray)[0] = expectedValue
            val holder = GuardClassResolver.resolve(
                TextUtils.indexOf("", '0', 0, 0) + 4,
                (ViewConfiguration.getScrollDefaultDelay() shr 16).toChar(),
                TextUtils.indexOf("", "") + 129
            ) as Class<*>
            val data = encodedData
            val b1 = data[35]
            holder.getField(
                decodeName(b1.toInt(), (b1.toInt() or 0x1b).toByte().toInt(), (-data[5]).toByte())
            ).set(null, state)
            // The current value is written back as the new stamp, so the next calls within 1960
            // units take the reuse path.
            val now = try {
                val classOut = arrayOfNulls<Any>(1)
                decodeChars(null, byteArrayOf(), Color.green(0) + 127, null, classOut)
                val clockClass = Class.forName(classOut[0] as String)
                val methodOut = arrayOfNulls<Any>(1)
                decodeChars(null, byteArrayOf(), 175 - AndroidCharacter.getMirror('0').code, null, methodOut)
                clockClass.getDeclaredMethod(methodOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val length = PointF.length(0.0f, 0.0f)
            val stampHolder = GuardClassResolver.resolve(
                3 - (if (length > 0.0f) 1 else if (length == 0.0f) 0 else -1),
                Color.green(0).toChar(),
                (ViewConfiguration.getMinimumFlingVelocity() shr 16) + 129
            ) as Class<*>
            val stampData = encodedData
            stampHolder.getField(
                decodeName(b.toInt(), stampData[6].toInt(), (-stampData[17]).toByte())
            ).set(null, now)
        }

        // Both values come from the same array, whether read back or just built.
        val expected = (state[1] as IntArray)[0]
        val actual = (state[0] as IntArray)[0]
        if (actual != expected) {
            IntegrityViolation(actual, expected, 4096)
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
        }

        // Bridges the Firebase Task callbacks into the coroutine; a failure resumes with an
        // IllegalArgumentException carrying a fixed message, and the Task's own exception is not
        // kept.
        return suspendCoroutine { continuation ->
            val task: Task<String> = FirebaseMessaging.getInstance().token
            task.addOnSuccessListener { value ->
                continuation.resume(value)
            }
                .addOnFailureListener {
                    continuation.resumeWithException(IllegalArgumentException("Impossible to retrieve fcm token"))
                }
        }
    }

    fun unregister(session: PrireRoEvent) {
        // The pending removal is cleared first, so it is gone even when no token is stored and the
        // method returns early.
        val pendingKey = tokenStore.key(session)
        tokenStore.pendingRemovals.edit()
            .remove(pendingKey)
            .apply()

        val key = tokenStore.key(session)
        val token = tokenStore.pushTokens.getString(key, null)
        // Without a stored token there is nothing to delete on the server.
        if (token == null) {
            return
        }

        val nodeUrl = session.nodeUrl
        val eid = session.eid
        // Base URL comes from a method of a class resolved at runtime
        val baseUrl = try {
            val c = (-16727107 - Color.rgb(0, 0, 0)).toChar()
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            (HiddenClassResolver.load(
                c,
                packedPositionForGroup.compareTo(0L),
                32 - ExpandableListView.getPackedPositionType(0L)
            ) as Class<*>)
                .getMethod("RemoteActionCompatParcelizer", String::class.java, String::class.java)
                .invoke(null, nodeUrl, eid) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        // The stored token forms the path of the delete request.
        val endpoint = "/push/$token"

        val url = "$baseUrl$endpoint"
        // pendingKey and key come from the same session, so deleteToken removes the entries that
        // register wrote.
        deleteToken(pendingKey, url)
    }

    private fun deleteToken(
        key: String,
        url: String
    ) {
        // Runs asynchronously; unregister returns before the server answers.
        ServiceLocator.scope.launch(ioDispatcher) {
            try {
                val result = PushSession.unregister(
                    ServiceLocator.session(),
                    url
                )
                when (result) {
                    is NetworkResult.Success -> {
                        result.data
                        // Both the registered flag and the stored token are dropped only after a
                        // successful delete.
                        tokenStore.registered.edit().remove(key).apply()
                        tokenStore.pushTokens.edit().remove(key).apply()
                    }
                    is NetworkResult.Error -> {
                        ErrorReporter.reportHttpError(
                            result.exception,
                            result.httpCode.toString()
                        )
                        // The key and URL go to onUnregisterFailed so a later sync can repeat the
                        // call with the same pair.
                        tokenStore.onUnregisterFailed(key, url)
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                report(e)
                tokenStore.onUnregisterFailed(key, url)
            }
        }
    }

    /**
     * Shared reporting hook for the catch blocks of register and deleteToken.
     */
    fun report(e: Throwable) = ErrorReporter.report(e)

    @JvmStatic
    fun registerIfNeeded() {
        // Without an event in the session there is no key to register under.
        if (!ServiceLocator.session().hasEvent()) {
            return
        }

        val session = ServiceLocator.session().event
        val km = tokenStore
        val key = km.key(session)
        // Registration runs only when no token is stored and no removal is pending for the key; a
        // stored token or a pending entry skips it.
        val shouldRegister = if (km.pushTokens.contains(key)) {
            false
        } else {
            !km.pendingRemovals.contains(key)
        }
        if (shouldRegister) {
            register(session)
        }
    }

    @JvmStatic
    fun sync() {
        // Starts fetchAll in the background and continues without waiting for it.
        ServiceLocator.scope.launch(ioDispatcher) {
            PushSession.getPushSession().fetchAll()
        }
        val pending = PendingUnregistrations.load()
        // A null result does nothing; each stored pair is sent again through deleteToken, with the
        // key cast to String and the URL taken via toString.
        pending?.map { (key, url) ->
            deleteToken(key as String, url.toString())
        }
    }
}
