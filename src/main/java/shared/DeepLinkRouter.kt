package shared

import android.content.Context
import android.content.Intent

/**
 * The intent that opens a web page's video call (its video breakout) in the video call screen,
 * VideoCallActivity: the breakout's id is the call's conversation id.
 */
object DeepLinkRouter {

    @JvmStatic
    fun build(context: Context, callId: String, displayName: String): Intent =
        VideoCallActivity.createIntent(context, displayName, callId)
}
