package o

import android.view.View
import androidx.navigation.Navigation
import app.OkHttpImageLoader
import com.lpl.lpleventsv2.R
import com.prirero.android.ui.player.PlayerFragment

/**
 * A tap on a feed post's loaded image: a clickable picture opens in a custom tab, a clickable video
 * (mediaId) in the full-screen player; an image that is not clickable hands the tap to its holder
 * (a video's holder opens the player itself).
 */
class PostImageClickListener(
    private val clickable: Boolean,
    private val postId: String?,
    private val mediaId: String?,
    private val mediaUrl: String?,
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (!clickable || mediaUrl.isNullOrEmpty()) {
            (view.parent as? View)?.performClick()
            return
        }
        val navigator = Navigation.findNavController(view)
        if (mediaId != null) {
            navigator.navigate(R.id.to_fragment_player, PlayerFragment.playerArgs(OkHttpImageLoader.resolveUrl(mediaUrl), mediaId), null, null)
        } else {
            navigator.navigate(R.id.to_custom_tab, UriParser.fromUrl(OkHttpImageLoader.resolveUrl(mediaUrl)), null, null)
        }
    }
}
