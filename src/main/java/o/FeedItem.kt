/*
 * Models the home feed's entries and builds them from the JSON entries of a feed answer.
 * FeedItem.from reads the shared id and action, then picks a subclass by "type": the content kinds
 * carry their type's text fields, and placeholder, deleted, hidden, empty and unknown entries
 * carry no action. Each data subclass overrides id and action, so its equals, hashCode and copy
 * include them.
 */
package o

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.utils.ObjectMapperFactory

/** One entry of the home feed: its id and the app script a tap on it runs. */
abstract class FeedItem(open val id: String, open val action: AppScriptInfo?) {
    companion object {
        /** The feed item a feed answer's entry describes, by its "type"; unknown types are unsupported. */
        fun from(node: JsonNode): FeedItem {
            // asText on a missing "_id" gives an empty id rather than throwing.
            val id = node.path("_id").asText()
            // Only an object becomes an AppScriptInfo; a missing, null or non-object "action"
            // gives no action.
            val action = node.get("action")?.takeIf { it.isObject }
                ?.let { ObjectMapperFactory.getMapper().convertValue(it, AppScriptInfo::class.java) }
            // textValue is null for a missing field or one that is not a string (a numeric "title"
            // gives null), which is why every text field is nullable.
            fun text(name: String) = node.path(name).textValue()
            // A missing or unknown type becomes UnsupportedFeedItem keeping that string;
            // "placeholder" gives the shared singleton and ignores the entry's id; for "gallery",
            // non-string urls are dropped and a missing array gives an empty list.
            return when (val type = node.path("type").asText()) {
                "announcement" -> AnnouncementFeedItem(id, action, text("title"), text("text"), text("image_url"))
                "post" -> PostFeedItem(id, action, text("author_name"), text("text"), text("image_url"), text("video_url"))
                "activity" -> ActivityFeedItem(id, action, text("author_name"), text("text"), text("image_url"), text("video_url"))
                "link" -> LinkFeedItem(id, action, text("title"), text("url"))
                "gallery" -> GalleryFeedItem(id, action, text("title"), node.path("image_urls").mapNotNull { it.textValue() })
                "placeholder" -> PlaceholderFeedItem
                "deleted" -> DeletedFeedItem(id)
                "hidden" -> HiddenFeedItem(id)
                "empty" -> EmptyFeedItem(id)
                else -> UnsupportedFeedItem(id, type)
            }
        }
    }
}

data class AnnouncementFeedItem(
    override val id: String,
    override val action: AppScriptInfo?,
    val title: String?,
    val text: String?,
    val imageUrl: String?,
) : FeedItem(id, action)

data class PostFeedItem(
    override val id: String,
    override val action: AppScriptInfo?,
    val authorName: String?,
    val text: String?,
    val imageUrl: String?,
    val videoUrl: String?,
) : FeedItem(id, action)

data class ActivityFeedItem(
    override val id: String,
    override val action: AppScriptInfo?,
    val authorName: String?,
    val text: String?,
    val imageUrl: String?,
    val videoUrl: String?,
) : FeedItem(id, action)

data class LinkFeedItem(
    override val id: String,
    override val action: AppScriptInfo?,
    val title: String?,
    val url: String?,
) : FeedItem(id, action)

data class GalleryFeedItem(
    override val id: String,
    override val action: AppScriptInfo?,
    val title: String?,
    val imageUrls: List<String>,
) : FeedItem(id, action)

/** Stands for an entry still loading. */
object PlaceholderFeedItem : FeedItem("placeholder", null)

/**
 * Keeps the unrecognised type string next to its id.
 */
data class UnsupportedFeedItem(override val id: String, val type: String) : FeedItem(id, null)

data class DeletedFeedItem(override val id: String) : FeedItem(id, null)

data class HiddenFeedItem(override val id: String) : FeedItem(id, null)

data class EmptyFeedItem(override val id: String) : FeedItem(id, null)
