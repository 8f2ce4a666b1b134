/*
 * Models a message that may carry text, an image with an optional aspect ratio, a video and links,
 * and is identified by a string that defaults to a fresh random UUID. Equality and hashing cover
 * every field, including that identifier.
 */
package app

import java.util.UUID

class Message(
    val message: String?,
    val showFullText: Boolean = true,
    val imageUrl: String?,
    val imageAspectRatio: Float? = null,
    val videoUrl: String?,
    val videoId: String?,
    val links: List<MessageLink> = emptyList(),
    private val identifier: String = UUID.randomUUID().toString()
) : ContentElement(identifier) {
    /**
     * Returns the identifier passed to the constructor, so a Message built without one gets an id
     * that differs from any other, even when all its content matches.
     */
    override fun id(): String {
        return identifier;
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Message) {
            return false
        }
        if (message != other.message) {
            return false
        }
        if (showFullText != other.showFullText) {
            return false
        }
        if (imageUrl != other.imageUrl) {
            return false
        }
        // compared as objects, not as IEEE floats
        if (imageAspectRatio as Any? != other.imageAspectRatio as Any?) {
            return false
        }
        if (videoUrl != other.videoUrl) {
            return false
        }
        if (videoId != other.videoId) {
            return false
        }
        if (links != other.links) {
            return false
        }
        // Because the identifier is compared as well, two messages with the same text and media
        // but default identifiers are never equal.
        if (identifier != other.identifier) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = message?.hashCode() ?: 0
        result = result * 31 + (if (showFullText) 1 else 0)
        result = result * 31 + (imageUrl?.hashCode() ?: 0)
        // Float.hashCode follows boxed Float equality, so NaN ratios hash alike and compare equal,
        // which keeps hashCode in step with the ratio check in equals.
        result = result * 31 + (imageAspectRatio?.hashCode() ?: 0)
        result = result * 31 + (videoUrl?.hashCode() ?: 0)
        result = result * 31 + (videoId?.hashCode() ?: 0)
        result = result * 31 + links.hashCode()
        // Each field is folded in as result * 31 plus its hash, with null counting as 0. For
        // example, a null message with showFullText true gives 0 * 31 + 1 = 1 before imageUrl is
        // added.
        return result * 31 + identifier.hashCode()
    }

    override fun toString(): String {
        return StringBuilder().append("Message(message=").append(message).append(", showFullText=")
            .append(showFullText).append(", imageUrl=").append(imageUrl)
            .append(", imageAspectRatio=").append(imageAspectRatio).append(", videoUrl=")
            .append(videoUrl).append(", videoId=").append(videoId).append(", links=")
            .append(links).append("").append(identifier)
            .append(')').toString()
    }
}
