package shared

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.prirero.android.di.PictureInPictureActivities
import o.PictureInPictureManager

/**
 * The activity of a conversation's video call, opened with the caller's display name and the
 * conversation id. It hosts the call screen (ui/videocall, part M, not in the build yet), so for
 * now it only opens and registers as the video call picture-in-picture activity.
 */
class VideoCallActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PictureInPictureManager.register(PictureInPictureActivities.VideoCall, this)
    }

    companion object {
        const val DISPLAY_NAME_KEY = "VideoCallActivity.DISPLAY_NAME_KEY"
        const val CONVERSATION_ID_KEY = "VideoCallActivity.CONVERSATION_ID_KEY"

        @JvmStatic
        fun createIntent(context: Context, displayName: String, conversationId: String): Intent =
            Intent(context, VideoCallActivity::class.java)
                .putExtra(DISPLAY_NAME_KEY, displayName)
                .putExtra(CONVERSATION_ID_KEY, conversationId)
    }
}
