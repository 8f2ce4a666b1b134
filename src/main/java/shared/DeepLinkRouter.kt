package shared

import android.content.Context
import android.content.Intent

/**
 * The intent that opens a video call (a web page's video breakout) in its own picture-in-picture
 * screen. That screen, shared.VideoCallActivity (ConversationNavFragment names it too), is not in
 * the tree (part M): the intent names it by class, so starting it fails until it exists.
 */
object DeepLinkRouter {

    const val VIDEO_CALL_ACTIVITY = "shared.VideoCallActivity"
    const val EXTRA_CALL_ID = "call_id"
    const val EXTRA_TITLE = "title"

    @JvmStatic
    fun build(context: Context, callId: String, title: String): Intent =
        Intent().setClassName(context, VIDEO_CALL_ACTIVITY)
            .putExtra(EXTRA_CALL_ID, callId)
            .putExtra(EXTRA_TITLE, title)
}
