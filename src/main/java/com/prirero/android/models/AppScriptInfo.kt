/*
 * Describes a JS script action to run, with its script path and parameters, and works out what
 * kind of post that action makes by looking inside its parameters. Jackson reads both "path" and
 * "target" into the object, and the path getter merges them. postType looks for non-empty media
 * metadata first, then for a note whose rich text body holds an image. Copies are made with
 * SerializableCloner, and the factory builds an instance from a path and a parameter map.
 */
package com.prirero.android.models

import com.fasterxml.jackson.annotation.JsonProperty
import common.SerializableCloner
import java.io.Serializable
import kotlin.ReplaceWith

open class AppScriptInfo(
    // Path to the file with JS logic
    @Deprecated("Use path", ReplaceWith("path"))
    @JsonProperty(value = "path", access = JsonProperty.Access.WRITE_ONLY)
    @field:JsonProperty(value = "path", access = JsonProperty.Access.WRITE_ONLY)
    open val jsPath: String = "",

    // Parameters for JS code
    var params: Map<String, Any>? = null,
    var listParams: List<Any>? = null,

    @Deprecated("Use path", ReplaceWith("path"))
    @JsonProperty("target")
    @field:JsonProperty("target")
    val target: String = ""
) : Serializable {

    enum class AppScriptInfoPostType(private val type: String) {
        MULTIPART_FEED_POST("MultipartFeedPost"),
        MULTIPART_NOTES_POST("MultipartNotesPost"),
        POST("Post")
    }

    /**
     * jsPath wins when it is non-empty; for example, jsPath "" and target "a.js" give "a.js".
     */
    val path: String get() = if (jsPath.isEmpty()) target else jsPath

    val postType: AppScriptInfoPostType
        get() {
            // The feed check runs first, so params that match both checks give
            // MULTIPART_FEED_POST, and null params give POST.
            params?.let { params ->
                when {
                    isMultipartFeed(params) -> return AppScriptInfoPostType.MULTIPART_FEED_POST
                    isMultipartNotes(params) -> return AppScriptInfoPostType.MULTIPART_NOTES_POST
                    else -> return AppScriptInfoPostType.POST
                }
            } ?: return AppScriptInfoPostType.POST
        }

    /**
     * Null params give an empty map; either way a new map is returned, which callers may change
     * and assign back.
     */
    fun cloneParams() = params.orEmpty().toMutableMap()

    private fun isMultipartFeed(params: Map<*, *>) =
        params["_media_meta"].let {
            val mediaMeta = it as? Map<*, *>
            mediaMeta?.isNotEmpty() ?: false
        }

    // True when the note's rich text body contains an item of type "image"
    private fun isMultipartNotes(params: Map<*, *>): Boolean {
        return params["note"]?.let {
            val noteMap = it as? Map<*, *>
            noteMap?.get("rich_text_body")?.let {
                val richBody = it as? List<*>
                richBody?.map {
                    // Every body item must be a map, or this cast throws ClassCastException.
                    val item = it as Map<*, *>
                    item["type"]
                }?.any {
                    it?.equals("image") ?: false
                }
            } ?: false
        } ?: false
    }

    companion object {
        private const val serialVersionUID: Long = 6682546710442774706L

        @JvmStatic
        fun clone(appScriptInfo: AppScriptInfo): AppScriptInfo =
            SerializableCloner.clone(appScriptInfo)

        @JvmStatic
        fun fromPathAndParams(jsPath: String, scriptParams: Map<String, Any>?): AppScriptInfo {
            // listParams stays null and target stays empty.
            return AppScriptInfo(jsPath, scriptParams)
        }
    }
}
