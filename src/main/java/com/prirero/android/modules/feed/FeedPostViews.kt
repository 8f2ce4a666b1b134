package com.prirero.android.modules.feed

import android.graphics.Color
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.OkHttpImageLoader
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.LinkedText

/**
 * The post pieces the inline feed block shows: its image (or video thumbnail), its links and the
 * author's initials. (helpers.FeedHelper, D's Java helper, left out, has other shapes of these.)
 */
object FeedPostViews {

    /** The colour behind an author's initials when the author has no photo. */
    val INITIALS_COLOR: Int = Color.rgb(0x9E, 0x9E, 0x9E)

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
        ivImage.setImageDrawable(null)
        if (imagePath.isNullOrEmpty() && !isVideoContent) {
            postLayout.visibility = View.GONE
            return
        }
        postLayout.visibility = View.VISIBLE
        ivImage.adjustViewBounds = aspectRatio > 0f
        ivImage.contentDescription = if (isVideoContent) videoId ?: videoUrl else "image post"
        if (!imagePath.isNullOrEmpty()) {
            OkHttpImageLoader.loadImage(imagePath, ivImage)
        }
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
        if (linkedTexts.isNullOrEmpty()) return
        val text = SpannableString(tvComment.text)
        for (link in linkedTexts) {
            link.applyStyle(text, link.startIndex, feedLinks)
        }
        tvComment.text = text
        tvComment.movementMethod = LinkMovementMethod.getInstance()
    }
}
