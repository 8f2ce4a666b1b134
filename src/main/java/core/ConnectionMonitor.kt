/*
 * Tracks whether the device has a usable network and whether the current event's node answers, and
 * exposes this as flows. ConnectionMonitor seeds its state from the active network when it is
 * built. A default-network callback then moves it between Connected and Disconnected, but leaves
 * NodeDown in place until a node probe succeeds. Loss and regain transitions pass through a
 * three-second debounce before going out as an Intent whose action comes from stateAction.
 * probeNode fetches the node's info endpoint and sets NodeDown on failure, while states and state
 * map the internal value for the side menu and the offline screens.
 */
package core

import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Process
import android.text.TextUtils
import android.util.TypedValue
import android.view.MotionEvent
import android.view.ViewConfiguration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import shared.OfflineMode
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Collections
import o.CipherState
import o.ClassResolver
import o.EventRepository

/**
 * A single ConnectionState lives in connectionState. The network callback, checkAvailability and
 * probeNode all write it through update, so the last writer wins.
 */
class ConnectionMonitor(
    private val connectivityManager: ConnectivityManager,
    private val eventStore: EventRepository,
    private val nodeHandler: NodeInfoApi,
    private val emitter: IntentBroadcaster,
    private val scope: CoroutineScope
) {
    
    /**
     * Starts at Initial, which states() reports as Connecting. Property initializers run before
     * init, so this flow exists when checkAvailability replaces the value during construction.
     */
    private val connectionState = MutableStateFlow<ConnectionState>(ConnectionState.Initial)
    val connectionStateFlow: StateFlow<ConnectionState> = connectionState.asStateFlow()
    
    /**
     * Has no replay and no buffer, so each emit suspends until the eager debounce collector takes
     * the value. The callbacks therefore emit from coroutines launched in scope, not directly on
     * the callback thread.
     */
    private val networkEvents = MutableSharedFlow<ConnectionChange>()
    /**
     * Only the last change in a three-second quiet window reaches emitState. For example, Lost
     * followed by Regained one second later broadcasts only Regained. Eager sharing starts
     * collecting at construction, so broadcasts go out even with no subscriber.
     */
    val debouncedEvents: SharedFlow<ConnectionChange> = networkEvents
        .debounce(3000L) // 3 seconds
        .onEach { state ->
            emitState(state)
        }
        .shareIn(scope, SharingStarted.Eagerly, 0)
    
    /**
     * Emissions made while no collector is subscribed are dropped, so a late subscriber misses the
     * Started or Finished of a probe already running.
     */
    private val nodeInfoEvents = MutableSharedFlow<NodeCheckEvent>()
    val nodeInfoFlow: SharedFlow<NodeCheckEvent> = nodeInfoEvents.asSharedFlow()
    
    init {
        checkAvailability()
        // These handlers only switch between Connected and Disconnected and never overwrite
        // NodeDown. Only a successful probe, which calls checkAvailability, can leave NodeDown.
        connectivityManager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // This is read before the update below changes the value, so Regained is queued
                // only for a Disconnected-to-available transition. A network arriving from Initial
                // sends nothing.
                if (connectionState.value == ConnectionState.Disconnected) {
                    scope.launch {
                        networkEvents.emit(ConnectionChange.Regained)
                    }
                }
                if (connectionState.value != ConnectionState.NodeDown) {
                    connectionState.update { ConnectionState.Connected }
                    return
                }
                // While NodeDown, a new network triggers a probe instead of a state change. A
                // successful fetch then recomputes the state from the active network.
                probeNode()
            }
            
            override fun onLost(network: Network) {
                super.onLost(network)
                // Lost is queued only when leaving Connected, so a loss seen from Initial or
                // NodeDown broadcasts nothing.
                if (connectionState.value == ConnectionState.Connected) {
                    scope.launch {
                        networkEvents.emit(ConnectionChange.Lost)
                    }
                }
                if (connectionState.value != ConnectionState.NodeDown) {
                    connectionState.update { 
                        ConnectionState.Disconnected
                    }
                }
            }
            
            // Unlike onLost, this queues no Lost event, even when the state was Connected.
            override fun onUnavailable() {
                super.onUnavailable()
                if (connectionState.value != ConnectionState.NodeDown) {
                    connectionState.update { 
                        ConnectionState.Disconnected
                    }
                }
            }
        })
    }
    
    /**
     * Turns a debounced change into its broadcast extra. Any other ConnectionChange value returns
     * without sending anything.
     */
    private fun emitState(type: ConnectionChange) {
        val state: String
        if (type == ConnectionChange.Lost) {
            state = "STATE_CONNECTION_LOST"
        } else if (type == ConnectionChange.Regained) {
            state = "STATE_CONNECTION_REGAINED"
        } else {
            return
        }
        // stateAction rebuilds the action string on every call, so each broadcast runs the
        // companion's decoder again.
        val intent = Intent(stateAction())
        intent.putExtra("STATE_EXTRA", state)
        emitter.send(intent)
    }
    
    /**
     * Recomputes the state from the active network, ignoring the prior value, so it can clear
     * NodeDown. On API 23 and later, any active network with capabilities yields Connected
     * whatever its transport; a null network or null capabilities yields Disconnected.
     */
    private fun checkAvailability() {
        connectionState.update { 
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = connectivityManager.activeNetwork
                val networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
                
                if (activeNetwork != null && networkCapabilities != null) {
                    when {
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> ConnectionState.Connected
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> ConnectionState.Connected
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> ConnectionState.Connected
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> ConnectionState.Connected
                        else -> ConnectionState.Connected
                    }
                } else {
                    ConnectionState.Disconnected
                }
            } else {
                // Deprecated networkInfo usage for api < api23
                if (connectivityManager.activeNetworkInfo?.isConnected == true) {
                    ConnectionState.Connected
                } else {
                    ConnectionState.Disconnected
                }
            }
        }
    }
    
    /**
     * True only in Connected. Initial and NodeDown both give false.
     */
    fun isConnected(): Boolean = connectionState.value == ConnectionState.Connected

    /** The connection as the side menu reads it: no answer yet is Connecting, no network or node is Offline. */
    fun states(): kotlinx.coroutines.flow.Flow<o.ConnectionState> = kotlinx.coroutines.flow.flow {
        // Each value of the state flow maps to exactly one menu state. Because the source is a
        // StateFlow, equal consecutive values are skipped.
        connectionStateFlow.collect {
            emit(
                when (it) {
                    ConnectionState.Connected -> o.ConnectionState.Online
                    ConnectionState.Initial -> o.ConnectionState.Connecting
                    ConnectionState.Disconnected, ConnectionState.NodeDown -> o.ConnectionState.Offline
                }
            )
        }
    }

    /** The offline mode screens follow: Forced when the user chose to stay offline, NoConnection without network or node. */
    fun state(): StateFlow<OfflineMode> = offlineModes

    /**
     * Built on the first call to state(), so the ServiceLocator lookup happens only then. The
     * initial value is computed from both current values, so value is already correct before
     * combine first emits.
     */
    private val offlineModes: StateFlow<OfflineMode> by lazy {
        val forced = o.ServiceLocator.offlineMode().isOffline
        combine(forced, connectionState, ::offlineModeOf)
            .stateIn(scope, SharingStarted.Eagerly, offlineModeOf(forced.value, connectionState.value))
    }

    /**
     * Forced takes precedence: forced true with Connected still yields Forced. Initial maps to
     * Online here, while states() shows it as Connecting.
     */
    private fun offlineModeOf(forced: Boolean, state: ConnectionState): OfflineMode = when {
        forced -> OfflineMode.Forced
        state == ConnectionState.Disconnected || state == ConnectionState.NodeDown -> OfflineMode.NoConnection
        else -> OfflineMode.Online
    }

    /**
     * False when the user forced offline mode, even if the network is Connected.
     */
    fun isOnline(): Boolean = state().value == OfflineMode.Online
    
    /** Checks the connection again (the offline screens' refresh). */
    fun refresh() = probeNode()

    /**
     * Emits Started, waits 500 ms, then checks the guard. Every path ends with Finished, including
     * the early return. runCatching captures any exception from fetchInfo, so a network error ends
     * up in result instead of failing the coroutine.
     */
    fun probeNode() {
        scope.launch {
            nodeInfoEvents.emit(NodeCheckEvent.Started)
            delay(500L)
            // Without a stored event there is no node URL. While Disconnected, the fetch is
            // skipped, so the state stays Disconnected rather than becoming NodeDown.
            if (!eventStore.hasEvent() || connectionState.value == ConnectionState.Disconnected) {
                nodeInfoEvents.emit(NodeCheckEvent.Finished)
                return@launch
            }
            val result = runCatching {
                // The path is appended directly to the stored nodeUrl with no separator handling.
                nodeHandler.fetchInfo("${eventStore.event.nodeUrl}/api/v1/info")
            }
            // A success changes the state only when it was NodeDown. A success while Connected or
            // Initial leaves the state as it is.
            if (result.isSuccess && connectionState.value == ConnectionState.NodeDown) {
                checkAvailability()
            }
            // Any failure moves to NodeDown, even from Connected or Initial, and the network
            // callbacks then keep that value.
            if (result.exceptionOrNull() != null) {
                connectionState.update { ConnectionState.NodeDown }
            }
            nodeInfoEvents.emit(NodeCheckEvent.Finished)
        }
    }
    
    class PendingTask private constructor() : Runnable {
        @JvmField
        var callback: TaskCallback? = null
        
        @JvmField
        var name: String? = null
        
        /**
         * This is the only public way to create one, since the no-argument constructor is private.
         */
        constructor(callback: TaskCallback?, name: String?) : this() {
            this.callback = callback
            this.name = name
        }
        
        override fun run() {
            Collections.emptyList<Any>()
        }
    }
    
    /**
     * Holds the broadcast action decoder and the key fields it reads. All of it is shared by every
     * ConnectionMonitor instance.
     */
    companion object {
        /**
         * The action of the connection broadcast, which its receivers register under (PrireRoActivity): a
         * hidden string, decoded from an empty table in this tree (the guard: decryptString's first lookup).
         */
        @JvmStatic
        fun stateAction(): String {
            val complex = TypedValue.complexToFloat(0)
            // The decoder writes its result into slot 0 of this one-element array.
            val result = arrayOfNulls<Any>(1)
            // The intent action is stored obfuscated and decoded at runtime
            decryptString(
                TextUtils.getTrimmedLength("") + 223409086,
                -127 - (if (complex > 0.0f) 1 else if (complex == 0.0f) 0 else -1),
                (119 - (ViewConfiguration.getScrollBarSize() shr 8)).toShort(),
                (ViewConfiguration.getJumpTapTimeout() shr 16) + 1317902069,
                Color.argb(0, 0, 0, 0).toByte(),
                result
            )
            // On every normal return decryptString has filled slot 0, with an empty string when
            // the length is not positive. intern returns the pooled instance of that string.
            return (result[0] as String).intern()
        }

        @JvmField
        val nameTable: ByteArray = byteArrayOf()
        
        @JvmField
        val lookupSeed = 151
        
        /**
         * Most key reads and table elements are XORed with this constant, then truncated to Int,
         * Short or Byte.
         */
        private const val XOR_KEY = -0x53821c054f3689d8L
        
        /**
         * This and the key and table fields below are assigned only in initCipherKeys.
         */
        private var startKey = 0
        
        private var cipherBytes: ByteArray? = null
        
        private var cipherShorts: ShortArray? = null
        
        private var indexKey = 0
        
        private var lengthKey = 0
        
        // Decodes an obfuscated string and stores it in out[0]
        private fun decryptString(seed: Int, lengthArg: Int, shift: Short, indexArg: Int, mask: Byte, out: Array<Any?>) {
            // state carries the read cursor, the character count, and the previous and current
            // characters between the reflective helper and the loop below.
            val state = CipherState()
            val builder = StringBuilder()
            // The first length comes from a reflectively resolved static method called with
            // lengthArg and lengthKey. Reflection wraps thrown exceptions, so each catch in this
            // method rethrows the cause when there is one.
            var length: Int = try {
                val zero = PointF.length(0.0f, 0.0f)
                (ClassResolver.resolve(
                    MotionEvent.axisFromString("") + 29,
                    (if (zero > 0.0f) 1 else if (zero == 0.0f) 0 else -1).toChar(),
                    (ViewConfiguration.getWindowTouchSlop() shr 8) + 1554
                ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                    .invoke(null, lengthArg, lengthKey) as Int
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            // A result of -1 means the real length must be read from the tables instead.
            val fromBytes = length == -1
            if (fromBytes) {
                var bytes = cipherBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    var pos = 0
                    // Each byte is passed through another reflective static method. The mapped
                    // copy replaces bytes only locally; cipherBytes itself is unchanged.
                    while (pos < size) {
                        val value = bytes[pos]
                        val mapped = try {
                            val timeout = ViewConfiguration.getZoomControlsTimeout()
                            val resolved = ClassResolver.resolve(
                                34 - Color.alpha(0),
                                (1 - (if (timeout < 0L) -1 else if (timeout == 0L) 0 else 1)).toChar(),
                                200 - Color.argb(0, 0, 0, 0)
                            ) as Class<*>
                            resolved.getMethod(lookupName(0, 0, 0), Int::class.javaPrimitiveType)
                                .invoke(null, value.toInt()) as Byte
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        decoded[pos] = mapped
                        pos++
                    }
                    bytes = decoded
                }
                if (bytes != null) {
                    val index = try {
                        (ClassResolver.resolve(
                            TextUtils.getOffsetBefore("", 0) + 28,
                            (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                            (ViewConfiguration.getScrollBarSize() shr 8) + 1554
                        ) as Class<*>).getMethod("", Int::class.javaPrimitiveType, Int::class.javaPrimitiveType)
                            .invoke(null, indexArg, indexKey) as Int
                    } catch (e: Throwable) {
                        throw e.cause ?: e
                    }
                    // Reads cipherBytes, not the mapped copy, at the reflectively computed index.
                    // It unmasks that byte, adds the unmasked lengthKey and wraps to a signed
                    // byte, so the length is at most 127.
                    length = ((cipherBytes!![index].toLong() xor XOR_KEY).toInt().toByte() +
                            (lengthKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    // With no byte table, the short table is read at indexArg plus the unmasked
                    // indexKey, and the sum wraps to a signed short.
                    length = ((cipherShorts!![indexArg + (indexKey.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (lengthKey.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            // A zero or negative length skips decoding and leaves the builder empty.
            if (length > 0) {
                // The cursor starts near the end of the encoded run, one position further on the
                // byte path. It is decremented for each character, so the elements are read
                // backward.
                state.index = indexArg + length - 2 + (indexKey.toLong() xor XOR_KEY).toInt() + (if (fromBytes) 1 else 0)
                // After this reflective call receives state, seed, startKey and builder,
                // state.current is appended to the object it returns.
                val first = try {
                    (ClassResolver.resolve(
                        40 - (ViewConfiguration.getLongPressTimeout() shr 16),
                        (Color.green(0) + 40944).toChar(),
                        1294 - ((Process.getThreadPriority(0) + 20) shr 6)
                    ) as Class<*>).getMethod(
                        lookupName(0, 1, 0),
                        Any::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Any::class.java
                    ).invoke(null, state, seed, startKey, builder)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                (first as StringBuilder).append(state.current)
                state.previous = state.current
                var bytes = cipherBytes
                if (bytes != null) {
                    val size = bytes.size
                    val decoded = ByteArray(size)
                    for (pos in 0 until size) {
                        decoded[pos] = (bytes[pos].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    bytes = decoded
                }
                val useBytes = bytes != null
                state.count = 1
                // The count starts at 1 because one character is already in the builder. Each
                // later character is the previous character's code plus the unmasked element with
                // shift added, wrapped to the element width and XORed with mask.
                while (state.count < length) {
                    if (useBytes) {
                        val value = (cipherBytes!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (cipherShorts!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            out[0] = builder.toString()
        }
        
        // Builds a reflective method name from the name table
        private fun lookupName(offset: Byte, base: Byte, count: Short): String {
            // Produces 1 - 2 * count characters. The first character is base + 98, and each later
            // one adds the next table step, reading from offset * 4 + 4. With count 0, as in both
            // calls here, the name has one character and no table entry is read.
            var value = base + 98
            val size = 1 - count * 2
            val table = nameTable
            var pos = offset * 4 + 4
            val chars = ByteArray(size)
            var written = 0
            if (table == null) {
                val start = pos
                pos++
                value = start + size
            }
            while (true) {
                val next = written + 1
                chars[written] = value.toByte()
                if (next == size) {
                    // ISO-8859-1 maps each byte to exactly one char, so the name has as many
                    // characters as bytes.
                    return String(chars, Charsets.ISO_8859_1)
                }
                val step = table[pos]
                pos++
                value += step
                written = next
            }
        }
        
        @JvmStatic
        internal fun initCipherKeys() {
            // Being internal, this can be called again from the same module to reset the keys and
            // replace cipherBytes.
            indexKey = 29040419
            startKey = 1114012301
            cipherBytes = byteArrayOf()
            lengthKey = -1328974250
        }
        
        /**
         * Runs when the companion is first initialized, so the keys are set before stateAction can
         * read them.
         */
        init {
            initCipherKeys()
        }
    }
}
