/*
 * Plays or opens media named by the parameters. A live stream id launches the live session
 * activity. Otherwise a url plays in the player fragment when the video controller supports it, or
 * opens in a custom tab when it does not. Any exception is reported rather than rethrown.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.ui.player.PlayerFragment
import o.ErrorReporter
import o.LiveSessionIntents
import o.UriParser
import core.VideoPlayerController

class PictureInPictureFunction : PrireRoFunction() {
	override fun execute(fragment: Fragment) {
		try {
			val url = parameters["url"] as String?
			val liveStreamId = parameters[""].let { it as? String }

			when {
				// The live stream check comes first, so it wins when both values are present. A
				// non-String value under the empty key counts as absent.
				liveStreamId != null -> launchLiveSession(fragment, liveStreamId)
				url != null -> {
					if (!VideoPlayerController.isSupportedMedia(url)) {
						NavHostFragment.findNavController(fragment).navigate(
							R.id.to_custom_tab,
							UriParser.parse(url),
							null,
							null
						)
						return
					}
					NavHostFragment.findNavController(fragment).navigate(
						R.id.to_fragment_player,
						PlayerFragment.create(url, null, false),
						null,
						null
					)
				}
			}
		} catch (e: Exception) {
			ErrorReporter.report(e)
		}
	}

	fun launchLiveSession(fragment: Fragment, liveStreamId: String) {
		val mainActivity = fragment.requireActivity()
		// The second argument to createForStream is null, and only the stream id identifies what
		// to open.
		fragment.requireActivity().startActivity(LiveSessionIntents.createForStream(mainActivity, null, liveStreamId))
	}
}
