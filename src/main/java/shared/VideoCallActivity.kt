package shared

import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Rational
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.R
import com.prirero.android.databinding.ActivityVideoCallBinding
import com.prirero.android.di.PictureInPictureActivities
import common.InteractionListener
import core.CallStateHolder
import core.TaskFinisher
import o.PictureInPictureManager
import o.ServiceLocator

/**
 * The activity of a conversation's video call, opened with the caller's display name and the
 * conversation id. It registers as the video call picture-in-picture activity and hosts the call
 * on the app's navigation graph, starting at the pre-join dialog (its extras are the dialog's
 * arguments); the call screen follows through to_fragment_video_call. It is the call screens' host:
 * picture-in-picture, leaving the call, ending the call's task.
 */
class VideoCallActivity : AppCompatActivity(), VideoCallHost, TaskFinisher, InteractionListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PictureInPictureManager.register(PictureInPictureActivities.VideoCall, this)
        val binding = ActivityVideoCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.videoCallContainer.addView(FrameLayout(this).apply { id = R.id.video_call_nav_host })
        if (savedInstanceState == null) {
            val host = PrireRoNavHostFragment()
            supportFragmentManager.beginTransaction()
                .add(R.id.video_call_nav_host, host)
                .setPrimaryNavigationFragment(host)
                .commitNow()
            val graph = host.navController.navInflater.inflate(R.xml.nav_graph)
            graph.setStartDestination(R.id.dialog_video_call_onboarding)
            host.navController.setGraph(graph, intent.extras)
        }
    }

    override fun enterPictureInPicture() {
        if (packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(9, 16)).build())
        }
    }

    override fun leaveCall() {
        CallStateHolder.getInstance().inCall = false
        ServiceLocator.callController().reset()
        finishAndRemoveTask()
    }

    override fun onDismissRequested() = finish()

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
