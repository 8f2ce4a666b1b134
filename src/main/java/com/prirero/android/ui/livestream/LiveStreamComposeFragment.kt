/*
 * Shows a live stream screen in a Compose view and supports picture-in-picture. The view model is
 * built from the fragment's arguments, which liveStreamArgs can produce. onCreate registers the
 * activity with the picture-in-picture manager before any view exists. When the screen redirects
 * to a URI, the fragment navigates to the custom-tab destination. Leaving picture-in-picture
 * appends an exit event to the view model's event list.
 */
package com.prirero.android.ui.livestream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.lpl.lpleventsv2.R
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator

import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.navdoc.WebViewNavDoc

import kotlin.jvm.JvmStatic

import androidx.core.os.bundleOf
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import o.PictureInPictureManager

import shared.AppTheme
import shared.LiveStreamViewModel
import shared.PictureInPictureExited

class LiveStreamComposeFragment : CoreFragment() {

    /**
     * Created lazily by a factory that receives this fragment and its arguments, so the arguments
     * must be set before first access.
     */
    internal val viewModel: LiveStreamViewModel by viewModels {
        LiveStreamViewModel.Factory(this, arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PictureInPictureManager
            .register(PictureInPictureActivities.VideoCall, requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ComposeView = ComposeView(requireContext()).apply {
        // Ties the composition's lifetime to the fragment's view rather than to the fragment
        // itself.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                // A third party's stream opens in a custom tab (its URI under the custom-tab destination's key).
                LiveStreamScreen(viewModel, onRedirect = { uri ->
                    findNavController().navigate(R.id.to_custom_tab, bundleOf(ChromeCustomTabsNavigator.URI_KEY to uri), null, null)
                })
            }
        }
    }


    fun enterPipMode(): Boolean = viewModel.enterPipMode()

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Only leaving picture-in-picture emits an event. The code casts events to a StateFlow
        // holding a List and emits a new list with PictureInPictureExited added at the end, so [a]
        // becomes [a, PictureInPictureExited].
        if (!isInPictureInPictureMode) {
            val liveStreamViewModel = viewModel
            liveStreamViewModel.events
                .tryEmit(
                    ((liveStreamViewModel.events as StateFlow<*>)
                        .value as List<Any?>) + PictureInPictureExited
                )
        }
    }

    override fun getViewName() = "livestream"

    companion object {

        const val LIVE_STREAM_ID_KEY = "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"

        /**
         * The id comes from the doc first, then optionalLiveStreamId, else an empty string. For
         * example, a null doc with "42" stores "42". The doc itself is stored under "nav_doc".
         */
        @JvmStatic
        @JvmOverloads
        internal fun liveStreamArgs(doc: WebViewNavDoc?, optionalLiveStreamId: String? = null): Bundle =
            bundleOf(
                LIVE_STREAM_ID_KEY to (doc?.getLiveStreamId() ?: optionalLiveStreamId ?: ""),
                "nav_doc" to doc
            )
    }
}
