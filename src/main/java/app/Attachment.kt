/*
 * Holds an attachment's title, subtitle, icon URL and optional action as a ContentItem. The public
 * constructor gives each instance a random UUID id, so two attachments with equal fields are not
 * equal.
 */
package app

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class Attachment private constructor(
    val title: String?,
    val subtitle: String?,
    val iconUrl: String?,
    override val action: AppScriptInfo?,
    override val id: String,
) : ContentItem(id, action) {

    constructor(title: String?, subtitle: String?, iconUrl: String?, action: AppScriptInfo?) :
        this(title, subtitle, iconUrl, action, UUID.randomUUID().toString())
}
