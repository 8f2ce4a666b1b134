/*
 * Holds the display data for one feed entry: titles, feed info, date, image and video details,
 * links and an optional action. The primary constructor is private and takes an explicit id. The
 * public constructor fills that id with a random UUID string.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

internal data class Topic private constructor(
    val topicTitle: String?,
    val topicSubtitle: String?,
    val feedInfo: FeedInfo?,
    val showFullText: Boolean,
    val date: String?,
    val imageUrl: String?,
    val imageAspectRatio: Float?,
    val videoUrl: String?,
    val videoId: String?,
    val links: List<Link>,
    override val action: AppScriptInfo?,
    override val id: String
) : FeedItem(id, action) {
    /**
     * The id is a data-class property, so two topics with identical content still differ in equals
     * and hashCode, while copy keeps the id.
     */
    constructor(
        topicTitle: String?,
        topicSubtitle: String?,
        feedInfo: FeedInfo?,
        showFullText: Boolean,
        date: String?,
        imageUrl: String?,
        imageAspectRatio: Float?,
        videoUrl: String?,
        videoId: String?,
        links: List<Link>,
        action: AppScriptInfo?
    ) : this(
        topicTitle,
        topicSubtitle,
        feedInfo,
        showFullText,
        date,
        imageUrl,
        imageAspectRatio,
        videoUrl,
        videoId,
        links,
        action,
        UUID.randomUUID().toString()
    )
}
