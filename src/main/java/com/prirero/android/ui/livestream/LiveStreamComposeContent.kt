/*
 * Builds the live-stream Compose screen for its fragment: it picks a color set from the theme,
 * creates the view state and wires the screen's callbacks to the fragment's activity and
 * navigation. Colors reach descendants through LocalLiveStreamColors; the view model, view state
 * and callbacks go straight to LiveStreamScreen. A back callback is held on the activity's
 * dispatcher while this content is composed and always runs the latest onBackPressed. It calls
 * requireActivity and viewLifecycleOwner, so the fragment must be attached and have a view when
 * this composes.
 */
package com.prirero.android.ui.livestream

import android.app.PictureInPictureParams
import android.net.Uri
import android.util.Rational
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.lpl.lpleventsv2.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.ui.livestream.state.rememberLiveStreamViewState
import com.prirero.android.utils.RenderValues
import common.ContrastModeProvider
import common.DeviceTypeResolver
import common.DisposableFactory
import common.LiveStreamScreen
import common.LocalLiveStreamColors
import common.LocalThemeState
import common.PictureInPictureActivity
import common.defaultColors
import common.openUrl

internal class LiveStreamComposeContent(
    private val fragment: LiveStreamComposeFragment,
) {
    @Composable
    operator fun invoke() {
        val themeState = LocalThemeState.current
        // Dark mode takes its foreground, background and text colors from the contrast-mode
        // helper, with the primary color as accent; light mode keeps the default palette but uses
        // secondary as accent and primary as text.
        val liveBackgroundBrush = if (themeState.isDark) {
            val helper = ContrastModeProvider.get()
            val foreground1 = helper.color(ContrastModeColor.Foreground1)
            val foreground2 = helper.color(ContrastModeColor.Foreground2)
            val background3 = helper.color(ContrastModeColor.Background3)
            val background4 = helper.color(ContrastModeColor.Background4)
            defaultColors().copy(
                foregroundColors = listOf(
                    Color(foreground1),
                    Color(foreground2),
                    Color(0xFFF3F3F3)),
                backgroundColors = listOf(
                    Color(background3),
                    Color(background4)),
                accentColor = themeState.primaryColor,
                textColor = Color(foreground1),
            )
        } else {
            defaultColors().copy(
                accentColor = themeState.secondaryColor,
                textColor = themeState.primaryColor,
            )
        }
        val viewState = rememberLiveStreamViewState()
        val disposable = DisposableFactory.value
        val onFinish: () -> Unit = { fragment.activity?.finishAndRemoveTask() }
        // Only acts when the activity is a PictureInPictureActivity, and requests a 16:9 aspect
        // ratio.
        val activityEnterPipMode: () -> Unit = {
            (fragment.activity as? PictureInPictureActivity)?.enterPictureInPictureMode(
                PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build())
        }
        // A true lazyRowState is cleared first; otherwise the disposable, if any, is disposed, and
        // the activity is finished only when the view model's value is false.
        val onBackPressed: () -> Unit = {
            if (viewState.lazyRowState.value) {
                viewState.lazyRowState.value = false
            } else if (fragment.viewModel.value) {
                disposable?.dispose()
            } else {
                disposable?.dispose()
                onFinish()
            }
        }
        // Routed through the activity's dispatcher so it follows the view lifecycle
        val onBackPressedDispatcher = fragment.requireActivity().onBackPressedDispatcher
        // Keyed on onBackPressed and read through rememberUpdatedState, so the one registered
        // callback calls the newest lambda without being re-added on recomposition.
        val backCallback: OnBackPressedCallback.() -> Unit = remember(onBackPressed) { { onBackPressed() } }
        val currentBackCallback = rememberUpdatedState(backCallback)
        DisposableEffect(onBackPressedDispatcher) {
            val callback = onBackPressedDispatcher.addCallback(fragment.viewLifecycleOwner, true) {
                currentBackCallback.value(this)
            }
            // Removes the callback when composition ends, so a re-keyed effect never leaves two
            // handlers.
            onDispose { callback.remove() }
        }
        // Navigates to the custom tab destination with only the Uri in the arguments.
        val onRedirect: (Uri) -> Unit = { uri ->
            fragment.findNavController()
                .navigate(
                    R.id.to_custom_tab,
                    bundleOf("ChromeCustomTabsNavigator.URI_KEY" to uri),
                    null,
                    null)
        }
        val onPrireRoUrl: (String) -> Unit = { url ->
            openUrl(RenderValues(), DeviceTypeResolver, url)
        }
        CompositionLocalProvider(LocalLiveStreamColors provides liveBackgroundBrush) {
            LiveStreamScreen(
                fragment.viewModel,
                viewState,
                onBackPressed,
                onFinish,
                activityEnterPipMode,
                onRedirect,
                onPrireRoUrl)
        }
    }
}
