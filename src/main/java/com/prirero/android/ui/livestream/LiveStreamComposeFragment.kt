package com.prirero.android.ui.livestream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.viewModels

import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.navdoc.WebViewNavDoc

import kotlin.jvm.JvmStatic

import o.AudioAttributesImplApi26Parcelizer
import o.`LazyDslKt$LazyRow$1`
import o.`SwipeableState$latestNonEmptyAnchorsFlow$1`
import o.`TextFieldImplKt$CommonDecorationBox$3$1$1`

import shared.AppTheme
import shared.LiveStreamViewModel
import shared.PictureInPictureExited
import shared.PictureInPictureRegistry

class LiveStreamComposeFragment : CoreFragment() {

    private val viewModel: LiveStreamViewModel by viewModels {
        LiveStreamViewModel.Factory(this, arguments)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PictureInPictureRegistry.getInstance()
            .register(PictureInPictureActivities.VideoCall)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): `SwipeableState$latestNonEmptyAnchorsFlow$1` = `SwipeableState$latestNonEmptyAnchorsFlow$1`(requireContext()).apply {
        setViewCompositionStrategy(`TextFieldImplKt$CommonDecorationBox$3$1$1`.RemoteActionCompatParcelizer.write)
        setContent {
            AppTheme {
                LiveStreamScreen(viewModel)
            }
        }
    }


    fun enterPipMode(): Boolean = viewModel.enterPipMode()

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        if (!isInPictureInPictureMode) {
            val liveStreamViewModel = viewModel
            liveStreamViewModel.events
                .RemoteActionCompatParcelizer(
                    ((liveStreamViewModel.events as `LazyDslKt$LazyRow$1`<*>)
                        .read() as List<Any?>) + PictureInPictureExited
                )
        }
    }

    override fun getViewName() = "livestream"

    companion object {

        const val LIVE_STREAM_ID_KEY = "LiveStreamComposeFragment.LIVE_STREAM_ID_KEY"

        @JvmStatic
        @JvmOverloads
        internal fun liveStreamArgs(doc: WebViewNavDoc?, optionalLiveStreamId: String? = null): Bundle =
            AudioAttributesImplApi26Parcelizer.AudioAttributesCompatParcelizer(
                LIVE_STREAM_ID_KEY to (doc?.getLiveStreamId() ?: optionalLiveStreamId ?: ""),
                "nav_doc" to doc
            )
    }
}
