package com.prirero.android.modules.feed

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.LinkedText

/**
 * The post pieces the inline feed block shows: its image (or video thumbnail), its links and the
 * author's initials, under the names the feed calls them by; the image and the links go through
 * helpers.FeedHelper.
 */
object FeedPostViews {

    /** The first letters of the first two words of the name, upper-cased; null for a blank name. */
    fun initialsOf(name: String): String? =
        name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }.take(2)
            .joinToString("") { it.substring(0, 1).uppercase() }
            .ifEmpty { null }

    /** Shows the post's image (a video's thumbnail) in the layout, or hides the layout without one. */
    fun setupPostImage(
        imagePath: String?,
        postLayout: ViewGroup,
        ivImage: ImageView,
        isVideoContent: Boolean,
        videoUrl: String?,
        videoId: String?,
        aspectRatio: Float
    ) {
        // A video's image is its thumbnail, sized 16:9; its holder opens the player.
        FeedHelper.loadImagePost(
            imagePath, postLayout, ivImage, !isVideoContent,
            if (isVideoContent) videoId ?: videoUrl ?: "" else null, null, aspectRatio.toDouble()
        )
    }

    /** Opens the full-screen player on the video (to_fragment_player). */
    fun showExpandedVideoDialog(activity: com.prirero.android.PrireRoActivity, videoId: String?, videoUrl: String) {
        activity.navController.navigate(
            com.lpl.lpleventsv2.R.id.to_fragment_player,
            com.prirero.android.ui.player.PlayerFragment.playerArgs(videoUrl, videoId),
            null,
            null
        )
    }

    /** Makes the linked texts of the post clickable; a tap runs the feed's link script for that text. */
    fun applyLinks(tvComment: TextView, linkedTexts: List<LinkedText>?, feedLinks: AppScriptInfo?) {
        FeedHelper.linkifyText(tvComment, linkedTexts, feedLinks)
    }
}
