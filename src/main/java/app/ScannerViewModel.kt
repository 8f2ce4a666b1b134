/*
 * Drives a QR scanner screen with a bottom sheet of scan results. The view model builds a
 * ScannerState from the navigation document, the scanner config and the scanner source, and
 * publishes it as uiState. UI actions enter through onAction. Scans and dismissals run app scripts
 * through the executor in viewModelScope, toggle isLoading around the run, and push the first
 * result into a shared flow that replays one value. Before it hands out that flow, scanResults
 * runs a reflective check whose result is cached in static fields. The companion's routines build
 * the class and member names that check uses from byte tables.
 */
package app

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.media.AudioTrack
import android.os.Bundle
import android.os.Process
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import android.widget.Toast

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.modules.qrscanner.BottomSheetVisibility
import com.prirero.android.modules.qrscanner.ScanResult
import com.prirero.android.modules.qrscanner.ScannerScreen
import com.prirero.android.utils.ObjectMapperFactory

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import o.ClassResolver
import o.DecoderState
import o.ErrorLogger
import o.NavDocViewModel
import o.ServiceLocator

/**
 * Dependencies default to ServiceLocator lookups. navDoc comes from the base class via
 * savedStateHandle, and every access uses !!, so construction throws NullPointerException if no
 * document is present.
 */
class ScannerViewModel(
    private val config: ScannerConfig = ServiceLocator.scannerConfig(),
    private val executor: AppScriptsExecutor = ServiceLocator.appScriptsExecutor(),
    private val source: ScannerSource,
    savedStateHandle: SavedStateHandle
) : NavDocViewModel<ScannerNavDoc>(savedStateHandle) {

    /**
     * Holds the code of the scan in flight or last completed. scan ignores a repeat of it, and
     * failures and dismiss clear it so the same code can be scanned again.
     */
    private var selectedCode: String? = null

    /**
     * Starts true and is rewritten by onPageSelected to whether the selected page is the Scan
     * screen.
     */
    private val _visibilityFlowHolder = MutableStateFlow(true)
    @JvmField
    val isStopped: StateFlow<Boolean> = _visibilityFlowHolder.asStateFlow()

    /**
     * replay = 1 lets a collector that subscribes late, such as after the initial content emitted
     * during construction, still receive the latest result.
     */
    private val scanEvents = MutableSharedFlow<ScanResult>(replay = 1)

    private val scanEventsShared = scanEvents.asSharedFlow()

    /**
     * Built once at construction. Only isLocationVisible is refreshed later by the init block, so
     * title, QR fields and screens keep their initial values.
     */
    private val state = MutableStateFlow(
        ScannerState(
            title = navDoc!!.title,
            qrTitle = if (source.fileUrlLoadLambda || config.invokedScanObserver == null) {
                // The document's QR value is used when the source flag is set or no observer is
                // configured; otherwise the value is joined from the observer's pid and privateKey
                // with a dash.
                navDoc!!.qr
            } else {
                "${config.invokedScanObserver!!.pid}-${config.invokedScanObserver!!.privateKey}"
            },
            qrImage = if (source.fileUrlLoadLambda || config.invokedScanObserver == null) {
                // Same choice as qrTitle: the document's image URL, or a path built from the
                // observer's userId.
                navDoc!!.qrImageUrl
            } else {
                "${config.invokedScanObserver!!.userId}-photo/photo"
            },
            screens = if (source.parseFile().value == ScanAvailability.QrScannerCallbackImpl) {
                // With no QR to show, the pager holds only the scanner.
                if (navDoc!!.qr.isNullOrEmpty()) {
                    listOf(ScannerScreen.Scan)
                } else {
                    if (navDoc!!.isQrCodeFirst) {
                        listOf(ScannerScreen.QR, ScannerScreen.Scan)
                    } else {
                        listOf(ScannerScreen.Scan, ScannerScreen.QR)
                    }
                }
            } else listOf(ScannerScreen.QR),
            visibility = if (navDoc!!.initialContentToExpand.isNullOrEmpty()) {
                BottomSheetVisibility.HIDDEN
            } else {
                // Emitting from a launched coroutine lets the constructor finish first. Jackson
                // converts the document's raw content into a ScanResult, and because of the replay
                // buffer the first collector still sees it.
                viewModelScope.launch {
                    scanEvents.emit(
                        ObjectMapperFactory.getObjectMapper().convertValue(
                            navDoc!!.initialContentToExpand,
                            object : TypeReference<ScanResult>() {}
                        )
                    )
                }
                // A sheet with initial content starts collapsed rather than hidden.
                BottomSheetVisibility.COLLAPSED
            },
            isLocationVisible = source.parseFile().value == ScanAvailability.QrScannerCallbackImpl
        )
    )

    /**
     * Must follow the state declaration, because initializers and init blocks run in declaration
     * order and state would still be null here otherwise.
     */
    init {
        // Each change re-reads the current value of the source.
        source.parseFile().onEach {
            state.update { it.copy(isLocationVisible = source.parseFile().value == ScanAvailability.QrScannerCallbackImpl) }
        }.launchIn(viewModelScope)
    }

    /**
     * Read-only view of state for the UI; updates made through state.update reach collectors.
     */
    @JvmField
    val uiState: StateFlow<ScannerState> = state.asStateFlow()

    fun scanResults(): SharedFlow<ScanResult> {
        // Runtime check over values cached through reflection; a mismatch ends in a NullPointerException.
        val checks: Array<*>
        // Decides whether the cached check result is stale. A long is read from a static field of
        // a class resolved by ClassResolver, whose name is built by decodePrimary. Any exception
        // becomes a RuntimeException with no cause.
        val expired = try {
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val cacheClass = ClassResolver.resolve(
                34 - KeyEvent.getDeadChar(0, 0),
                (1 - elapsedCpuTime.compareTo(0L)).toChar(),
                200 - (ViewConfiguration.getScrollBarFadeDuration() shr 16)
            ) as Class<*>
            val seed = (primaryTable[6] + 1).toByte()
            val timestamp = cacheClass.getField(
                decodePrimary(seed.toInt(), seed.toShort(), (-primaryTable[6]).toByte().toInt())
            ).getLong(null)
            // -1 marks a value never stored, so the check is treated as stale and recomputed.
            if (timestamp == -1L) {
                true
            } else {
                // Stale once the reflected clock exceeds the stored value by more than 2006. For
                // example, a stored 10000 and a clock of 12007 give 12006 < 12007, which is stale.
                val deadline = timestamp + 2006L
                val minVolume = AudioTrack.getMinVolume()
                val clockClassOut = arrayOfNulls<Any>(1)
                decodeChars(
                    View.resolveSize(0, 0) - 639654246,
                    -1037189437 - (if (minVolume > 0.0f) 1 else if (minVolume == 0.0f) 0 else -1),
                    Gravity.getAbsoluteGravity(0, 0).toByte(),
                    Gravity.getAbsoluteGravity(0, 0) - 32,
                    ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 61).toShort(),
                    clockClassOut
                )
                val clockClass = Class.forName(clockClassOut[0] as String)
                val currentThreadTimeMillis = SystemClock.currentThreadTimeMillis()
                val clockMethodOut = arrayOfNulls<Any>(1)
                decodeChars(
                    ExpandableListView.getPackedPositionGroup(0L) - 639654225,
                    -1037189434 - TextUtils.indexOf("", '0'),
                    (-16777216 - Color.rgb(0, 0, 0)).toByte(),
                    -40 - ImageFormat.getBitsPerPixel(0),
                    (-14 - currentThreadTimeMillis.compareTo(-1L)).toShort(),
                    clockMethodOut
                )
                deadline < (clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long)
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }
        // Fresh: reuse the array cached in a static field of the resolved class instead of
        // recomputing it.
        if (!expired) {
            val cacheClass = ClassResolver.resolve(
                34 - View.MeasureSpec.getSize(0),
                KeyEvent.getDeadChar(0, 0).toChar(),
                (Process.myTid() shr 22) + 200
            ) as Class<*>
            val seed = (-primaryTable[6]).toByte()
            checks = cacheClass.getField(
                decodePrimary(seed.toInt(), seed.toShort(), (seed - 1).toByte().toInt())
            ).get(null) as Array<*>
        } else {
            // Stale path: a static no-arg getter, whose class and method names are built by
            // decodeChars, supplies a Context, and its application context is used.
            val getterClassOut = arrayOfNulls<Any>(1)
            decodeChars(
                -639654211 - (ViewConfiguration.getMinimumFlingVelocity() shr 16),
                (Process.myTid() shr 22) - 1037189437,
                ExpandableListView.getPackedPositionGroup(0L).toByte(),
                View.combineMeasuredStates(0, 0) - 28,
                (Color.argb(0, 0, 0, 0) + 41).toShort(),
                getterClassOut
            )
            val getterClass = Class.forName(getterClassOut[0] as String)
            val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
            val maxVolume = AudioTrack.getMaxVolume()
            val getterMethodOut = arrayOfNulls<Any>(1)
            decodeChars(
                -639654186 - KeyEvent.normalizeMetaState(0),
                -1037189435 - Drawable.resolveOpacity(0, 0),
                packedPositionForGroup.compareTo(0L).toByte(),
                -35 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1),
                ((ViewConfiguration.getKeyRepeatDelay() shr 16) - 90).toShort(),
                getterMethodOut
            )
            var context = getterClass.getMethod(getterMethodOut[0] as String).invoke(null) as Context?
            if (context != null) {
                context = context.applicationContext
            }
            // Without a Context no check can run, so the flow is returned with nothing compared.
            if (context == null) {
                return scanEventsShared
            }
            // An Int is computed by passing this view model to a static method taking Any.
            // Reflection wraps thrown errors in InvocationTargetException, and rethrowing the
            // cause surfaces the original exception.
            val hash = try {
                val args = arrayOf<Any?>(this)
                val hashClassOut = arrayOfNulls<Any>(1)
                decodeMember(memberTable!![32], 37.toShort(), memberTable!![7].toInt(), hashClassOut)
                val hashClass = Class.forName(hashClassOut[0] as String)
                val hashMethodOut = arrayOfNulls<Any>(1)
                decodeMember(
                    (MEMBER_KEY and 0x38).toByte(),
                    memberTable!![35].toShort(),
                    memberTable!![7].toInt(),
                    hashMethodOut
                )
                hashClass.getMethod(hashMethodOut[0] as String, Any::class.java).invoke(null, *args) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // The check method receives (Context, hash, 4), declared as (resolved class, int,
            // int), and returns an array whose first two slots are read as IntArrays below.
            checks = try {
                val args = arrayOfNulls<Any>(3)
                args[2] = 4
                args[1] = hash
                args[0] = context
                val first = (-secondaryTable[41]).toByte()
                val checkClass = Class.forName(decodeSecondary(first.toShort(), first, secondaryTable[29].toInt()))
                val second = secondaryTable[29]
                val checkMethod = decodeSecondary(second.toShort(), second, (-secondaryTable[41]).toByte().toInt())
                val parameterTypes = arrayOfNulls<Class<*>>(3)
                val typeSeed = memberTable!![25]
                val typeNameOut = arrayOfNulls<Any>(1)
                decodeMember(typeSeed, typeSeed.toShort(), typeSeed.toInt(), typeNameOut)
                parameterTypes[0] = Class.forName(typeNameOut[0] as String)
                parameterTypes[1] = Int::class.java
                parameterTypes[2] = Int::class.java
                checkClass.getMethod(checkMethod, *parameterTypes).invoke(null, *args) as Array<*>
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val elapsedCpuTime = Process.getElapsedCpuTime()
            val cacheClass = ClassResolver.resolve(
                elapsedCpuTime.compareTo(0L) + 33,
                Color.argb(0, 0, 0, 0).toChar(),
                200 - View.MeasureSpec.getSize(0)
            ) as Class<*>
            val seed = (-primaryTable[6]).toByte()
            // The new array is cached before the timestamp below, so the timestamp update is what
            // marks the cache fresh again.
            cacheClass.getField(
                decodePrimary(seed.toInt(), seed.toShort(), (seed - 1).toByte().toInt())
            ).set(null, checks)
            // The current clock value is read through the same reflected class and method pattern
            // as in the staleness test and stored as the new timestamp.
            val now = try {
                val clockClassOut = arrayOfNulls<Any>(1)
                decodeChars(
                    -639654294 + AndroidCharacter.getMirror('0').code,
                    TextUtils.getOffsetAfter("", 0) - 1037189437,
                    TextUtils.indexOf("", "", 0).toByte(),
                    Color.alpha(0) - 32,
                    (TextUtils.lastIndexOf("", '0') + 62).toShort(),
                    clockClassOut
                )
                val clockClass = Class.forName(clockClassOut[0] as String)
                val clockMethodOut = arrayOfNulls<Any>(1)
                decodeChars(
                    Color.argb(0, 0, 0, 0) - 639654225,
                    (Process.myTid() shr 22) - 1037189433,
                    (ViewConfiguration.getKeyRepeatDelay() shr 16).toByte(),
                    -39 - Gravity.getAbsoluteGravity(0, 0),
                    (-15 - KeyEvent.keyCodeFromString("")).toShort(),
                    clockMethodOut
                )
                clockClass.getDeclaredMethod(clockMethodOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val timestampClass = ClassResolver.resolve(
                View.resolveSizeAndState(0, 0, 0) + 34,
                (ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
                200 - (ViewConfiguration.getKeyRepeatTimeout() shr 16)
            ) as Class<*>
            val table = primaryTable
            val timestampSeed = (table[6] + 1).toByte()
            timestampClass.getField(
                decodePrimary(timestampSeed.toInt(), timestampSeed.toShort(), (-table[6]).toByte().toInt())
            ).set(null, now)
        }
        // Only element 0 of each IntArray is compared; equal values return the flow directly.
        val expected = (checks[1] as IntArray)[0]
        val actual = (checks[0] as IntArray)[0]
        if (actual != expected) {
            // Two static methods of a resolved class each receive the check array in order. Their
            // results are added to list, and exceptions are unwrapped as above.
            val list: MutableList<Any?> = ArrayList()
            val first = try {
                val args = arrayOf<Any?>(checks)
                (ClassResolver.resolve(
                    (ViewConfiguration.getEdgeSlop() shr 16) + 17,
                    Color.blue(0).toChar(),
                    1640 - KeyEvent.keyCodeFromString("")
                ) as Class<*>).getMethod("RemoteActionCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(first)
            val second = try {
                val args = arrayOf<Any?>(checks)
                val elapsedCpuTime = Process.getElapsedCpuTime()
                val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
                (ClassResolver.resolve(
                    elapsedCpuTime.compareTo(0L) + 16,
                    View.MeasureSpec.getSize(0).toChar(),
                    1640 - packedPositionForGroup.compareTo(0L)
                ) as Class<*>).getMethod("IconCompatParcelizer", Array<Any>::class.java).invoke(null, *args)
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            list.add(second)
            // The !! on a null Int is evaluated while the arguments are built, so it throws before
            // Toast.makeText is entered.
            Toast.makeText(null, actual + (null as Int?)!!, 1).show()
        }
        return scanEventsShared
    }

    /**
     * The when covers every action type, so each action reaches exactly one handler.
     */
    fun onAction(action: ScannerAction) {
        when (action) {
            is ScanEvent -> scan(action.value)
            ScannerAction.Close -> dismiss()
            ScannerAction.Expand -> expand()
            ScannerAction.Collapse -> collapse()
            is ResultAction -> onPageSelected(action.index)
        }
    }

    /**
     * index must lie within screens, otherwise IndexOutOfBoundsException. With [QR, Scan], index 1
     * sets the flag to true.
     */
    private fun onPageSelected(index: Int) {
        _visibilityFlowHolder.value = state.value.screens[index] == ScannerScreen.Scan
    }

    /**
     * Only visibility changes; loading state and selection are left alone.
     */
    private fun collapse() = state.update { it.copy(
        visibility = BottomSheetVisibility.COLLAPSED
    ) }

    private fun expand() = state.update { it.copy(
        visibility = BottomSheetVisibility.EXPANDED
    ) }

    /**
     * The sheet is hidden and the selection cleared even when no dismiss script exists. Loading is
     * set only after a script is found.
     */
    private fun dismiss() {
        selectedCode = null
        state.update { it.copy(visibility = BottomSheetVisibility.HIDDEN) }

        val appScript = navDoc!!.actions.dismiss ?: return

        state.update { it.copy(isLoading = true) }

        try {
            // Writes the default into the shared script object, so later runs see an empty map
            // rather than null.
            appScript.params = appScript.params ?: emptyMap()

            // The outer catch sees only exceptions thrown before launch returns. Failures inside
            // the coroutine go to the catch operator or the scope.
            viewModelScope.launch {
                val result = executor.executeAppScriptFlow<ScanResult>(appScript)
                    .catch { t ->
                        state.update { it.copy(isLoading = false) }
                        ErrorLogger.logError(t, "Bottom sheet dismiss result error: ")
                        selectedCode = null
                    }
                    .firstOrNull()
                if (result != null) {
                    // A result collapses the sheet before emitting, so collectors observe the
                    // sheet already open.
                    state.update { it.copy(isLoading = false, visibility = BottomSheetVisibility.COLLAPSED) }
                    scanEvents.emit(result)
                } else {
                    state.update { it.copy(isLoading = false) }
                }
            }
        } catch (t: Exception) {
            state.update { it.copy(isLoading = false) }
            ErrorLogger.logException("Bottom sheet dismiss result exception", t)
            selectedCode = null
        }
    }

    /**
     * Ignored when the same code is still selected or a run is in progress. This stops the camera
     * from firing one code many times.
     */
    private fun scan(code: String) {
        if (selectedCode == code) return
        if (state.value.isLoading) return

        state.update { it.copy(isLoading = true) }
        selectedCode = code

        val appScript = navDoc!!.actions.scan

        try {
            // The script's params are copied and "data" overwrites any earlier value. The copy is
            // assigned back to the shared script, so the next scan starts from this map.
            val params = HashMap<String, Any>()
            appScript.params?.let { params.putAll(it) }
            params["data"] = code

            appScript.params = params

            viewModelScope.launch {
                // Unlike dismiss, this try also covers exceptions that escape after the catch
                // operator, such as from emit.
                try {
                    val result = executor.executeAppScriptFlow<ScanResult>(appScript)
                        .catch { t ->
                            ErrorLogger.logError(t, "scanner_nav.scan result error")
                            state.update { it.copy(isLoading = false) }
                            selectedCode = null
                        }
                        .firstOrNull()
                    if (result != null) {
                        state.update { it.copy(isLoading = false, visibility = BottomSheetVisibility.COLLAPSED) }
                        scanEvents.emit(result)
                    } else {
                        state.update { it.copy(isLoading = false) }
                    }
                } catch (e: Exception) {
                    // Failures past the catch operator are dropped silently.
                }
            }
        } catch (t: Exception) {
            state.update { it.copy(isLoading = false) }
            ErrorLogger.logException("Scan AS exception", t)
            selectedCode = null
        }
    }

    /**
     * The instance is built from ServiceLocator dependencies and the saved-state handle. key and
     * modelClass are not checked, so the unchecked cast returns a ScannerViewModel for any
     * requested class.
     */
    class Factory(
        owner: SavedStateRegistryOwner,
        defaultArgs: Bundle?
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        @Suppress("UNCHECKED_CAST")
        public override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            val config = ServiceLocator.scannerConfig()
            val executor = ServiceLocator.appScriptsExecutor()
            val source = ServiceLocator.scannerSource()
            return ScannerViewModel(config, executor, source, handle) as T
        }
    }

    /**
     * Byte tables and integer keys read by the name-building routines below. The keys are combined
     * with XOR_KEY before use.
     */
    companion object {
        private var charShortTable: ShortArray? = null
        @JvmField
        val secondaryTable = byteArrayOf()
        const val SECONDARY_KEY = 221
        @JvmField
        val primaryTable = byteArrayOf()
        const val PRIMARY_KEY = 125
        private var memberTable: ByteArray? = byteArrayOf()
        const val MEMBER_KEY = 206
        private var charOffsetKey = -1763102898
        private var charBaseKey = -1927596106
        private var charTable: ByteArray? = byteArrayOf()
        private var charLengthKey = -1328974306

        // 0xac7de3fab0c97628 as a signed long.
        private const val XOR_KEY = -0x53821c054f3689d8L

        // Builds a string one char at a time; each char is the previous one plus a masked table entry.
        private fun decodeChars(offset: Int, base: Int, mask: Byte, length: Int, shift: Short, result: Array<Any?>) {
            val state = DecoderState()
            val builder = StringBuilder()
            // The adjusted length equals -1 only when the table supplies the length itself, which
            // sets fromTable.
            var size = length + (charLengthKey.toLong() xor XOR_KEY).toInt()
            val fromTable: Int
            if (size == -1) {
                fromTable = 1
            } else {
                fromTable = 0
            }
            if (fromTable != 0) {
                var data = charTable
                if (data != null) {
                    val dataSize = data.size
                    // The XOR-ed copy only decides which table is read. The reads below XOR each
                    // entry again individually.
                    val decoded = ByteArray(dataSize)
                    for (i in 0 until dataSize) {
                        decoded[i] = (data[i].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    data = decoded
                }
                if (data != null) {
                    // The length comes from charTable when it is non-null, otherwise from
                    // charShortTable, at the offset adjusted by charOffsetKey.
                    size = ((charTable!![offset + (charOffsetKey.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toByte() + (charLengthKey.toLong() xor XOR_KEY).toInt()).toByte().toInt()
                } else {
                    size = ((charShortTable!![offset + (charOffsetKey.toLong() xor XOR_KEY).toInt()].toLong() xor XOR_KEY)
                        .toInt().toShort() + (charLengthKey.toLong() xor XOR_KEY).toInt()).toShort().toInt()
                }
            }
            if (size > 0) {
                // Reading starts at the far end of the span and moves backwards through
                // state.index--.
                state.index = offset + size - 2 + (charOffsetKey.toLong() xor XOR_KEY).toInt() + fromTable
                // The first char comes from base alone; each later char is derived from the one
                // before it.
                state.current = (base + (charBaseKey.toLong() xor XOR_KEY).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var data = charTable
                if (data != null) {
                    val dataSize = data.size
                    val decoded = ByteArray(dataSize)
                    for (i in 0 until dataSize) {
                        decoded[i] = (data[i].toLong() xor XOR_KEY).toInt().toByte()
                    }
                    data = decoded
                }
                val useBytes = if (data != null) 1 else 0
                state.count = 1
                while (state.count < size) {
                    if (useBytes != 0) {
                        val value = (charTable!![state.index--].toLong() xor XOR_KEY).toInt().toByte()
                        // For example, with previous 'A' (65), entry 3, shift 2 and mask 0, the
                        // next char is 65 + 5 = 70, 'F'. The sum is truncated to a byte before the
                        // XOR.
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (charShortTable!![state.index--].toLong() xor XOR_KEY).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // The string goes back through the one-slot array; a size of 0 or less yields an empty
            // string.
            result[0] = builder.toString()
        }

        // Builds a string from primaryTable by summing its bytes into a running value.
        private fun decodePrimary(indexSeed: Int, lengthSeed: Short, valueSeed: Int): String {
            val data = primaryTable
            // Length shrinks by 15 per lengthSeed step; for example, lengthSeed 1 gives 5 bytes,
            // starting at table index indexSeed * 19 + 4.
            val size = 20 - lengthSeed * 15
            var value = 119 - valueSeed * 46
            var index = indexSeed * 19 + 4
            val out = ByteArray(size)
            val last = size - 1
            var position: Int
            if (data == null) {
                index++
                position = 0
                value = last + value
            } else {
                position = 0
            }
            while (true) {
                // Each byte is written before the next table entry is added. The String(bytes, 0)
                // constructor maps each byte to a char with a zero high byte.
                out[position] = value.toByte()
                if (position == last) {
                    return java.lang.String(out, 0).toString()
                }
                // For example, a start value of 65 with following entries 1 and 1 gives "ABC".
                val next = data[index]
                position++
                index++
                value = next + value
            }
        }

        // Builds a string from secondaryTable by subtracting its bytes from a running value.
        private fun decodeSecondary(indexSeed: Short, lengthSeed: Byte, valueSeed: Int): String {
            // Length grows by 24 per lengthSeed step, and the start value is 111 - valueSeed * 38.
            val size = lengthSeed * 24 + 20
            var index = 46 - indexSeed * 43
            val data = secondaryTable
            var value = 111 - valueSeed * 38
            val out = ByteArray(size)
            var position: Int
            if (data == null) {
                value = size + -value - 3
                position = 0
            } else {
                position = 0
            }
            while (true) {
                out[position] = value.toByte()
                if (++position == size) {
                    return java.lang.String(out, 0).toString()
                }
                // The index advances before the read, so the first entry used is one past the
                // start. For example, value 100 with entry 2 becomes 95.
                index++
                value = value + -data[index] - 3
            }
        }

        // Builds a string from memberTable by summing its bytes into a running value.
        private fun decodeMember(valueSeed: Byte, indexSeed: Short, lengthSeed: Int, result: Array<Any?>) {
            var value = valueSeed + 97
            val data = memberTable
            // Length is 23 - lengthSeed * 7 and the start value is valueSeed + 97. For example,
            // lengthSeed 2 gives 9 bytes.
            val size = 23 - lengthSeed * 7
            var index = indexSeed + 4
            val out = ByteArray(size)
            var position: Int
            if (data == null) {
                val previous = index
                index++
                value = previous + size - 4
                position = 0
            } else {
                position = 0
            }
            while (true) {
                val next = position + 1
                out[position] = value.toByte()
                if (next == size) {
                    result[0] = java.lang.String(out, 0).toString()
                    return
                }
                // Each following byte is the running value plus the table entry minus 4, so an
                // entry of 4 repeats the previous char.
                val step = data!![index]
                index++
                value = value + step - 4
                position = next
            }
        }
    }
}
