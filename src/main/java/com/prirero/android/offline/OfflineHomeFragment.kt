/*
 * Shows the offline home screen as Compose content inside a fragment, logs a view analytics event
 * on every resume, and navigates to a stored nav document when the shared event hub emits an
 * open-home event. onCreateView first starts collecting hub events for the current view lifecycle,
 * then builds the composition, reading colors, theme and contrast from composition locals and
 * passing them with the view model's UI state to OfflineHomeScreen. The navigation key is produced
 * by decryptString, which decodes characters in pairs using a table built through resolveChar,
 * while decodeString supplies method names for the reflective calls.
 */
package com.prirero.android.offline

import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.lpl.lpleventsv2.R
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import kotlin.math.sign
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.AnalyticsTracker
import o.AppEvent
import o.AppEventHub
import o.DecodeState as CipherState
import o.ClassRegistry
import o.LocalAppColors
import o.LocalAppDependencies
import o.LocalContrastModeHelper
import o.LocalEventDispatcher
import o.LocalThemeHelper
import o.NavDocRepository
import o.RowsViewModel as OfflineHomeViewModel
import o.OpenNavDocDirections

class OfflineHomeFragment : CoreFragment() {

    /**
     * Created lazily through a factory that receives this fragment and its arguments, so the
     * instance is scoped to the fragment rather than to its view.
     */
    internal val viewModel: OfflineHomeViewModel by viewModels {
        OfflineHomeViewModel.Factory(this, arguments)
    }

    override fun onResume() {
        super.onResume()

        val tracker = AnalyticsTracker.getInstance()
        val event: Event = PrireRoAnalyticsEvent("view", "offline_home", "nav")
        // The event goes out only when it passes validation and do-not-track is off; both checks
        // run on each resume, so every return to the screen can log again.
        if (AnalyticsTracker.isValid(event) && !AnalyticsTracker.doNotTrack()) {
            tracker.dispatch(event)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val composeView = ComposeView(requireContext())

        // Launched in the view lifecycle scope, so collection stops when the view is destroyed and
        // starts again with each new view; events other than OpenHome are ignored.
        AppEventHub.channel.events
            .onEach { event ->
                when (event) {
                    is AppEvent.OpenHome -> {
                        // Looks up a nav doc by the decoded key, converts it to NavDoc with the
                        // shared mapper and navigates, popping nav_graph inclusively so back does
                        // not return to this screen.
                        findNavController().navigate(
                            OpenNavDocDirections(
                                ObjectMapperFactory.getMapper()
                                    .convertValue(
                                        NavDocRepository.instance.navDocs[
                                            decryptString(
                                                (ViewConfiguration.getEdgeSlop() shr 16) + 8,
                                                charArrayOf(),
                                                (ExpandableListView.getPackedPositionForGroup(0).sign + 92).toByte(),
                                            ).intern(),
                                        ],
                                        NavDoc::class.java,
                                    ),
                            ),
                            NavOptions.Builder()
                                .setPopUpTo(R.id.nav_graph, true)
                                .build(),
                        )
                    }

                    else -> Unit
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Disposal follows the view tree lifecycle, which matches how the event collection above
        // is scoped.
        composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            val backgroundColor = LocalAppColors.current.background
            val contentColor = LocalAppColors.current.onBackground
            val themeHelper = LocalThemeHelper.current
            // Reads navigation_bar.background_color from the theme's default section, with -1
            // handed to parseColor as the fallback value.
            val navigationBarColor = Color(
                themeHelper.parseColor(
                    themeHelper.theme().default.path("navigation_bar").path("background_color").asText(),
                    -1,
                ),
            )
            val primaryColor = Color(LocalThemeHelper.current.primaryColor)
            val isDarkMode = LocalContrastModeHelper.current.appearance == ContrastModeHelper.Appearance.Dark
            val uiState = viewModel.uiState.value
            val dependencies = LocalAppDependencies.current
            // Gives the screen's subtree the hub's dispatcher, so events it sends go through the
            // same AppEventHub that this fragment listens to.
            CompositionLocalProvider(LocalEventDispatcher provides AppEventHub.dispatcher) {
                OfflineHomeScreen(
                    fragment = this@OfflineHomeFragment,
                    isDarkMode = isDarkMode,
                    dependencies = dependencies,
                    backgroundColor = backgroundColor,
                    contentColor = contentColor,
                    uiState = uiState,
                    navigationBarColor = navigationBarColor,
                    primaryColor = primaryColor,
                    composeView = composeView,
                )
            }
        }

        return composeView
    }

    // Decodes an obfuscated lookup key with a pair-substitution table whose
    // helpers are loaded reflectively.
    private fun decryptString(length: Int, data: CharArray, shift: Byte): String {
        // Builds a lookup table by mapping each cipherTable char through resolveChar, derives the
        // grid width divisor from cipherKey, then decodes data two chars at a time and finally
        // XORs every char with 0x359a.
        val state = CipherState()
        val source = cipherTable
        val table = CharArray(source.size)
        for (index in source.indices) {
            table[index] = resolveChar(
                TextUtils.getOffsetBefore("", 0) + 3,
                (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                View.getDefaultSize(0, 0) + 789,
                source[index],
            )
        }
        val complexValue = TypedValue.complexToFloat(0)
        val divisor = resolveChar(
            View.resolveSizeAndState(0, 0, 0) + 3,
            (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar(),
            789 - android.graphics.Color.green(0),
            cipherKey,
        ).code
        val result = CharArray(length)
        var pairedLength = length
        // An odd length leaves the last char without a partner, so it is only shifted and kept out
        // of the pair loop; for length 5, pairs start at 0 and 2 and index 4 is handled here.
        if (length % 2 != 0) {
            pairedLength = length - 1
            result[pairedLength] = (data[pairedLength].code - shift).toChar()
        }
        if (pairedLength > 1) {
            state.position = 0
            while (state.position < pairedLength) {
                state.first = data[state.position].code
                state.second = data[state.position + 1].code
                // Identical pairs skip the table and only have shift subtracted from each char.
                if (state.first == state.second) {
                    result[state.position] = (state.first - shift).toChar()
                    result[state.position + 1] = (state.second - shift).toChar()
                } else {
                    // A char code maps to a grid cell by division; with a divisor of 5, code 12
                    // gives row 2, column 2.
                    state.firstRow = state.first / divisor
                    state.firstColumn = state.first % divisor
                    state.secondRow = state.second / divisor
                    // The reflectively loaded helper receives the state and divisor, and its Int
                    // result is compared with secondColumn to pick one of the three cases below.
                    val matchedColumn = try {
                        val globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout()
                        val uptimeMillis = SystemClock.uptimeMillis()
                        (
                            ClassRegistry.load(
                                29 - View.getDefaultSize(0, 0),
                                (globalActionKeyTimeout.sign + 63073).toChar(),
                                1526 - uptimeMillis.sign,
                            ) as Class<*>
                            )
                            .getMethod("", Any::class.java, Any::class.java, Int::class.javaPrimitiveType, Any::class.java)
                            .invoke(null, state, state, divisor, state) as Int
                    } catch (e: Throwable) {
                        // Reflection wraps failures in an invocation exception; rethrowing the
                        // cause surfaces the helper's own error.
                        throw e.cause ?: e
                    }
                    // Same column: after the second helper call updates the state, the second row
                    // steps back one row with wraparound, and both chars are read from the table.
                    if (matchedColumn == state.secondColumn) {
                        try {
                            val maxVolume = AudioTrack.getMaxVolume()
                            (
                                ClassRegistry.load(
                                    3 - Gravity.getAbsoluteGravity(0, 0),
                                    (1 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)).toChar(),
                                    ViewConfiguration.getGlobalActionKeyTimeout().sign + 1248,
                                ) as Class<*>
                                )
                                .getMethod(
                                    decodeString(0, 0, 0),
                                    Any::class.java,
                                    Any::class.java,
                                    Int::class.javaPrimitiveType,
                                    Int::class.javaPrimitiveType,
                                )
                                .invoke(null, state, state, divisor, divisor)
                        } catch (e: Throwable) {
                            throw e.cause ?: e
                        }
                        // Adding divisor before the modulo keeps the value non-negative; with
                        // divisor 5, row 0 becomes (0 + 5 - 1) % 5 = 4, the last row.
                        state.secondRow = (state.secondRow + divisor - 1) % divisor
                        result[state.position] = table[state.firstRow * divisor + state.firstColumn]
                        result[state.position + 1] = table[state.secondRow * divisor + state.secondColumn]
                    } else if (state.firstRow == state.secondRow) {
                        state.firstColumn = (state.firstColumn + divisor - 1) % divisor
                        state.secondColumn = (state.secondColumn + divisor - 1) % divisor
                        result[state.position] = table[state.firstRow * divisor + state.firstColumn]
                        result[state.position + 1] = table[state.secondRow * divisor + state.secondColumn]
                    } else {
                        // Different row and column: each char keeps its own row and takes the
                        // other char's column.
                        result[state.position] = table[state.firstRow * divisor + state.secondColumn]
                        result[state.position + 1] = table[state.secondRow * divisor + state.firstColumn]
                    }
                }
                state.position += 2
            }
        }
        // Runs over every position, including a trailing odd char decoded outside the pair loop.
        for (index in 0 until length) {
            result[index] = (result[index].code xor 0x359a).toChar()
        }
        return String(result)
    }

    /**
     * Loads a class through ClassRegistry from the three owner arguments, calls its static one-int
     * method named by decodeString(0, 0, 1) with the char's code, and returns the Char result;
     * failures are unwrapped the same way as in decryptString.
     */
    private fun resolveChar(ownerIndex: Int, ownerKey: Char, ownerOffset: Int, value: Char): Char {
        try {
            val owner = ClassRegistry.load(ownerIndex, ownerKey, ownerOffset) as Class<*>
            return owner.getMethod(decodeString(0, 0, 1), Int::class.javaPrimitiveType)
                .invoke(null, value.code) as Char
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
    }

    /**
     * Produces lengthSeed * 3 + 1 bytes: the first is 122 - base, and each later byte adds the
     * next delta from cipherBytes, starting at index startSeed * 2 + 4; sums are truncated to a
     * byte and read as ISO-8859-1.
     */
    private fun decodeString(startSeed: Byte, lengthSeed: Short, base: Int): String {
        val start = startSeed * 2 + 4
        val length = lengthSeed * 3 + 1
        var current = 122 - base
        val source = cipherBytes
        val bytes = ByteArray(length)
        var index = 0
        var cur = start
        while (true) {
            val next = index + 1
            bytes[index] = current.toByte()
            // With lengthSeed 0 the length is 1, so this returns after the first byte and
            // cipherBytes is never read.
            if (next == length) {
                return String(bytes, Charsets.ISO_8859_1)
            }
            val delta = source[cur]
            cur++
            index = next
            current = delta + current
        }
    }

    companion object {
        /**
         * Delta source that decodeString walks forward from its start index.
         */
        private val cipherBytes = byteArrayOf()

        /**
         * Each char is passed through resolveChar to fill the table, whose cells decryptString
         * addresses as row * divisor + column.
         */
        private val cipherTable = charArrayOf()

        /**
         * Passed through resolveChar, and the code of the resulting char becomes the grid width in
         * decryptString.
         */
        private const val cipherKey = '\ufe44'
    }

}
