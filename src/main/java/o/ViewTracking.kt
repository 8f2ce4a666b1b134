package o

import com.prirero.android.models.AppScriptInfo

/**
 * A named row whose script data AppScriptInfoCallback hands on with the row's name; written from
 * that callback's lines (name() and ScriptData.appScriptInfo), which is all the first commit says of it.
 */
interface ViewTracking {
    fun name(): String

    /** The script that a tap on the row runs. */
    interface ScriptData {
        val appScriptInfo: AppScriptInfo
    }
}
