package shared

import android.app.PictureInPictureParams
import android.os.Bundle
import android.util.Rational
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentContainerView
import com.lpl.lpleventsv2.R
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.ui.livestream.LiveStreamComposeFragment
import o.PictureInPictureManager

/**
 * The activity of a live session (o.LiveSessionIntents opens it): hosts the live stream screen with the
 * intent's arguments and shrinks to a 16:9 picture-in-picture window when the user leaves while the screen
 * asks for it.
 */
class LiveSessionActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FragmentContainerView(this).apply { id = R.id.live_session_container })
        PictureInPictureManager.register(PictureInPictureActivities.LiveSession, this)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.live_session_container, LiveStreamComposeFragment::class.java, intent.extras)
                .commitNow()
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        val screen = supportFragmentManager.findFragmentById(R.id.live_session_container) as? LiveStreamComposeFragment
        if (screen?.enterPipMode() == true) {
            enterPictureInPictureMode(PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9)).build())
        }
    }
}
