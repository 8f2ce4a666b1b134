package homefeed

import com.prirero.android.models.AppScriptInfo

/** A home-feed element: its id, the script a tap runs, and a copy updated from a map of new values. */
internal abstract class FeedElement(open val id: String, open val action: AppScriptInfo?) {
    abstract fun withMap(map: Any, id: String): FeedElement
}
