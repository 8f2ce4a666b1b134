package o

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.AnalyticsTracker
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.DataSource
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.BlocksListNavDoc
import com.prirero.android.utils.analytics.events.LiveStreamEvent
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent
import common.SerializableCloner
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** What the home feed shows: its items (null before the first load), the header image and the user. */
data class HomeFeedState(
    val items: List<FeedItem>? = null,
    val isLoading: Boolean = false,
    val isRefreshing: Boolean = false,
    val headerImageUrl: String? = null,
    val userName: String? = null,
    val userAvatarUrl: String? = null,
)

/**
 * The home feed's state: loads the nav's data source (an object with "items" and "header_image"),
 * with a "search" param while a search is on; reports displayed items and runs their actions.
 */
class HomeFeedViewModel(private val navDoc: BlocksListNavDoc) : ViewModel() {

    private val mutableState = MutableStateFlow(HomeFeedState())
    val state: StateFlow<HomeFeedState> = mutableState

    private var searchQuery = ""
    private var updates: Job? = null

    /** Loads the feed unless a load is running. */
    fun startUpdates() {
        if (updates?.isActive == true) return
        updates = viewModelScope.launch { load() }
    }

    fun stopUpdates() {
        updates?.cancel()
        updates = null
        mutableState.update { it.copy(isLoading = false) }
    }

    /** Loads the feed again for the query; an empty query shows the whole feed. [refreshing]: a pull to refresh. */
    fun search(query: String, refreshing: Boolean = false) {
        searchQuery = query
        stopUpdates()
        mutableState.update { it.copy(isRefreshing = refreshing) }
        startUpdates()
    }

    /** A pull to refresh with no query: the whole feed, loaded again. */
    fun refresh() = search("", true)

    fun onItemDisplayed(itemId: String) {
        AnalyticsTracker.getInstance().addEvent(PrireRoAnalyticsEvent("view", itemId, FEED_ITEM))
    }

    /** Reports the action on the item and runs its app script, when it has one. */
    fun executeAction(itemId: String, action: String, scriptInfo: AppScriptInfo?) {
        AnalyticsTracker.getInstance().addEvent(PrireRoAnalyticsEvent(action, itemId, FEED_ITEM))
        scriptInfo?.let { ServiceLocator.appScriptsExecutor().executeAppScript(it) }
    }

    /** The screen's own actions (write-a-post row, button and floating button) under the name its pieces call. */
    fun handleAction(itemId: String, action: String, scriptInfo: AppScriptInfo?) = executeAction(itemId, action, scriptInfo)

    fun trackLiveStreamEvent(event: LiveStreamEvent) {
        AnalyticsTracker.getInstance().addEvent(event)
    }

    private suspend fun load() {
        val dataSource = navDoc.dataSource ?: return
        mutableState.update { it.copy(isLoading = true) }
        SourceLoader.forDataSource(searchSource(dataSource), navDoc.id).load<JsonNode>().collect { show(it) }
    }

    /** Shows the data source's answer: its items, its header image and the user. */
    internal fun show(answer: JsonNode) {
        val user = ServiceLocator.eventRepository().takeIf { it.isEventInitialized }?.event?.user ?: emptyMap()
        mutableState.value = HomeFeedState(
            items = answer.path("items").map { FeedItem.from(it) },
            isLoading = false,
            headerImageUrl = answer.path("header_image").textValue(),
            userName = user["name"] as? String,
            userAvatarUrl = user["avatar_url"] as? String,
        )
    }

    /** The nav's data source, with the search query among its params while one is set. */
    internal fun searchSource(dataSource: DataSource): DataSource {
        if (searchQuery.isEmpty()) return dataSource
        return SerializableCloner.clone(dataSource).apply {
            params = LinkedHashMap(params).apply { put("search", searchQuery) }
        }
    }

    /** Makes the view model of a home feed screen from its arguments' nav doc. */
    class Factory(fragment: Fragment, private val arguments: Bundle?) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            HomeFeedViewModel(arguments?.getSerializable("nav_doc") as BlocksListNavDoc) as T
    }

    companion object {
        const val FEED_ITEM = "feed_item"
    }
}
