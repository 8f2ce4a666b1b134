/*
 * Feed item carrying optional avatar, title, subtitle and feed info; id defaults to a fresh random
 * UUID per instance.
 */
package o

import com.prirero.android.models.AppScriptInfo
import java.util.UUID

data class Author(
    val avatarUrl: String? = null,
    val authorTitle: String? = null,
    val authorSubtitle: String? = null,
    val feedInfo: FeedInfo? = null,
    override val action: AppScriptInfo?,
    override val id: String = UUID.randomUUID().toString()
) : FeedItemBase(id = id, action = action)
