package elements

import com.prirero.android.models.AppScriptInfo

/**
 * A feed element that runs an action (the footer button, "load more"): its id and the script a tap
 * runs (its config).
 */
internal abstract class ActionElement(id: String, action: AppScriptInfo?) {
    abstract val id: String
    abstract val config: AppScriptInfo?
}
