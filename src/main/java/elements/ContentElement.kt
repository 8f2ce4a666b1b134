package elements

import com.prirero.android.models.AppScriptInfo

/**
 * A feed element with content (the media-text element): its id and the script a tap runs.
 */
internal abstract class ContentElement(id: String, action: AppScriptInfo?) {
    abstract fun id(): String
    abstract fun action(): AppScriptInfo?
}
