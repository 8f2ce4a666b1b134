/*
 * Builds the rows of a menu screen and publishes them through a state flow, driven by three
 * streams started in the constructor: connection state, active-event changes and sync completions.
 * A caller passes a nav document to refresh. buildRows turns it into row descriptors plus theme
 * JSON, and updateNav inflates those in a coroutine into Row objects, which are then badged,
 * cached and emitted. navRows remembers the last descriptor list so an identical refresh is
 * skipped unless forced. cooldown starts a sync, and the later sync-finished signal stamps sync
 * rows with the time. A nested factory wraps a delegate SQLite helper factory in Room's copy open
 * helper.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app

import androidx.lifecycle.asFlow
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.ProfileRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.SyncRow
import com.prirero.android.utils.RenderValues
import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import androidx.lifecycle.ViewModel
import core.ConnectionMonitor
import o.ConnectionState
import o.ServiceLocator
import o.EventRepository
import androidx.room.SQLiteCopyOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper

class SpotManMenuViewModel(
    private val themeHelper: ThemeHelper = ThemeHelper.instance(),
    private val syncManager: SyncManager = ServiceLocator.syncManager(),
    private val eventSession: EventRepository = ServiceLocator.eventSession(),
    private val itemRowBadges: ItemRowBadgeProvider = ServiceLocator.itemRowBadges(),
    private val connectionMonitor: ConnectionMonitor = ServiceLocator.connectionMonitor()
) : ViewModel() {

    /**
     * Set by cooldown when a sync starts and cleared by the first sync-finished signal after it.
     * compareAndSet ensures that only one completion per started sync adds the success message and
     * the timestamp update.
     */
    private val isLoading = AtomicBoolean(false)

    /**
     * Only UiMessage entries for sync success and cooldown are appended here; the menu rows
     * themselves go through state.
     */
    val rowsState: RowsState = ViewModelStates.createState(emptyList(), null)

    /**
     * Starts in the loading state until cached or built rows arrive.
     */
    private val _state = MutableStateFlow(MenuUiState<List<Row>>(isLoading = true))
    val state = _state.asStateFlow()

    /**
     * The last descriptor list accepted by updateNav, compared by equality to skip rebuilding. It
     * is cleared on an event switch so the next refresh always rebuilds.
     */
    private var navRows: List<RowNavDoc> = emptyList()
    /**
     * Identifies the event whose rows are shown, so a repeated emission for the same event is not
     * treated as a switch.
     */
    private var eventName: String? =
        if (eventSession.isEventLoaded) eventSession.event.appEIDPID else null

    init {
        // Every connection state sets the empty flag only for Offline, then may fill empty rows
        // from the cache.
        connectionMonitor.states().onEach { state ->
            _state.update {
                it.copy(emptyState = state == ConnectionState.Offline)
            }
            onConnectionState(state)
        }.launchIn(ViewModelStates.scope(this))

        eventSession.eventChanges.asFlow()
            .filter { eventSession.isEventLoaded }
            .onEach {
                // Runs for every loaded-event emission, even for the same event, so names and
                // subtitles follow the current event data.
                refreshProfileRows()
                val appEidPid = eventSession.event.appEIDPID
                if (eventName == appEidPid) return@onEach
                // The loading state is emitted before eventName changes, so rows of the old event
                // are not shown under the new one.
                _state.emit(MenuUiState(isLoading = true))
                eventName = appEidPid
                onEventSwitched()
                // Clearing this means the next refresh rebuilds even if the new event's
                // descriptors equal the old ones.
                navRows = emptyList()
            }.launchIn(ViewModelStates.scope(this))

        // Only true values pass, and the handler acts only if cooldown started a sync that has not
        // yet been completed.
        syncManager.syncFinished().asFlow()
            .filter { it }
            .onEach {
                if (isLoading.compareAndSet(true, false)) {
                    rowsState.setRows(rowsState.rows() + UiMessage("sync.success"))
                    _state.update {
                        it.copy(rows = it.rows?.updateRows(), isRefreshing = false, isError = false)
                    }
                }
            }.launchIn(ViewModelStates.scope(this))
    }

    /**
     * forceUpdate bypasses only the duplicate-descriptor check in updateNav, not the connectivity
     * check.
     */
    fun refresh(doc: EnumNavDoc, forceUpdate: Boolean = false) {
        val (rows, data) = buildRows(doc)
        updateNav(rows, data, forceUpdate)
    }

    /**
     * If the sync manager refuses, only a cooldown message is added and no flags change.
     * Otherwise, for example, cooldown(true) sets isRefreshing false and isError true, then marks
     * loading in both the manager and isLoading.
     */
    fun cooldown(error: Boolean = false) {
        if (!syncManager.canSync()) {
            rowsState.setRows(rowsState.rows() + UiMessage("sync.cooldown"))
            return
        }
        _state.update { it.copy(isRefreshing = !error, isError = error) }
        syncManager.setLoading(true)
        isLoading.set(true)
    }

    private fun updateNav(navRowDescriptors: List<RowNavDoc>, data: JsonNode, forceUpdate: Boolean) {
        // && binds tighter than ||, so this returns when descriptors are unchanged and not forced,
        // or whenever offline even if forced. navRows is only replaced after passing this guard.
        if (navRowDescriptors == navRows && !forceUpdate || !connectionMonitor.isConnected()) return
        navRows = navRowDescriptors

        // The sync row is always shown last.
        val items = navRowDescriptors.toMutableList().apply {
            // Only the first SyncRow descriptor moves: [Sync, A, B] becomes [A, B, Sync].
            val syncIndex = indexOfFirst { it.getRowRenderType() == RowRenderType.SyncRow }
            if (syncIndex >= 0) {
                val sync = removeAt(syncIndex)
                add(sync)
            }
        }
        ViewModelStates.scope(this).launch {
            val rows = mutableListOf<Row>()
            // Profile descriptors become a ProfileRow from event data only while an event is
            // loaded; otherwise they go through the inflater like any other row.
            items.forEach { rowDesc ->
                if (rowDesc.getRowRenderType() in listOf(
                        RowRenderType.SpotManNewProfileRow,
                        RowRenderType.SpotManProfileRow
                    ) &&
                    eventSession.isEventLoaded
                ) {
                    rows += rowDesc.buildProfileRow()
                } else {
                    // An exception, a null inflate result or properties.visible false all yield no
                    // row for that descriptor; a missing visible property counts as visible.
                    runCatching {
                        rowDesc.getInflater().inflate(data)
                            ?.takeIf { it.properties?.get("visible") as? Boolean ?: true }
                            ?.let { RowFactory.createRow(it, rowDesc, currentTime()) }
                    }.getOrNull()
                        ?.let {
                            rows += it
                        }
                }
            }
            // The whole state is replaced with a fresh MenuUiState holding only the rows, so its
            // other fields take constructor defaults rather than carrying over.
            val badgedRows = rows.withBadges()
            cacheRows(badgedRows)
            _state.update {
                MenuUiState(rows = badgedRows)
            }
        }
    }

    private fun currentTime(): DateTime {
        // Falls back to the current time when lastSyncTime returns null.
        return syncManager.lastSyncTime() ?: DateTime.now()
    }
    private fun eventValue(value: String): String {
        // Maps a subtitle key to text. "labelMyProfile" is translated, "eventName" gives the event
        // name, and "nothing" gives an empty string. Any other key is looked up in the event's
        // user map, where a missing or non-String value gives an empty string.
        return when (value) {
            "labelMyProfile" -> {
                val profileStr = "section_title.my_profile"
                ServiceLocator.localizer().translate(profileStr)
            }
            "eventName" -> {
                eventSession.event.eventName.orEmpty()
            }
            "nothing" -> {
                ""
            }
            else -> {
                eventSession.event.user[value] as? String ?: ""
            }
        }
    }
    private fun buildRows(doc: EnumNavDoc): Pair<List<RowNavDoc>, JsonNode> {

        // Headers come first, then elements not in the nav bar. In banner layout the profile row
        // is retyped, and the theme JSON gets a copy of profilerow_nav under profile_new_row_nav
        // so the retyped row finds its nav. ObjectNode.set changes navs in place.
        val navs: JsonNode = themeHelper.currentTheme().getNav(doc as NavDoc)
        val rows: MutableList<RowNavDoc> = mutableListOf()
        rows += doc.getHeaders()
        var data = navs
        val elements = doc.visibleElements()
        if (doc.isBannerLayoutEnabled()) {
            elements.markProfileRow()
            data = (navs as ObjectNode).set<JsonNode>("profile_new_row_nav", navs["profilerow_nav"])
        }
        rows += elements
        return Pair(rows, data)
    }

    private fun onConnectionState(state: ConnectionState) {
        // Only when neither Offline nor Connecting, and only while no rows are shown, cached rows
        // for the event are loaded and loading is cleared.
        if (state !in listOf(ConnectionState.Offline, ConnectionState.Connecting)) {
            if (_state.value.rows.isNullOrEmpty()) {
                val cachedRows = MenuRowsCache.cachedRows(eventSession)
                _state.update {
                    it.copy(rows = cachedRows, isLoading = false)
                }
            }
        }
    }

    private fun cacheRows(rows: List<Row>) {
        // Rows are saved only while an event is loaded, since the cache is read back through
        // eventSession.
        if (eventSession.isEventLoaded) {
            ViewModelStates.scope(this).launch {
                MenuRowsCache.saveRows(eventSession, rows)
            }
        }
    }

    private fun refreshProfileRows() {
        // Each ProfileRow is rebuilt from current event data, with its subtitle recomputed from
        // the stored subtitleKey. Other rows are kept, and null rows stay null.
        _state.update { current ->
            current.copy(rows = current.rows?.map {
                when (it) {
                    is ProfileRow -> {
                        it.copy(
                            profileName = "${eventSession.event.userFirstName} ${eventSession.event.userLastName}",
                            defaultSubtitle = eventValue(it.subtitleKey),
                            photoUrl = "${eventSession.event.userId}-photo/photo"
                        )
                    }
                    else -> it
                }
            })
        }
    }

    private fun RowNavDoc.buildProfileRow(): ProfileRow {
        // Reads subtitle, disable_user_photo and banner from the data source params. A value of
        // the wrong type falls back to its default, so disable_user_photo given as "yes" yields
        // false. Each nav target is rendered with empty render values.
        val profileValues = getDataSource()?.getParams().orEmpty()
        val event = eventSession.event
        val subtitleParam = profileValues.getOrDefault("subtitle", "") as? String ?: ""
        val subtitle = eventValue(subtitleParam)
        val rowNavDocId = getId() ?: ""
        val profileName = "${event.userFirstName} ${event.userLastName}"
        val disableUserPhoto = profileValues.getOrDefault("disable_user_photo", false) as? Boolean ?: false
        val imageUrl = "${event.userId}-photo/photo"
        val bannerUrl = profileValues.getOrDefault("banner", "") as? String ?: ""
        val onRowPressNavs =
            getNavEventSpecs().map {
                it.target.renderWith(RenderValues(mapOf()))
            }
        return ProfileRow(
            profileName = profileName,
            defaultSubtitle = subtitle,
            subtitleKey = subtitleParam,
            photoUrl = imageUrl,
            disableUserPhoto = disableUserPhoto,
            bannerUrl = bannerUrl,
            id = rowNavDocId,
            onPressNavs = onRowPressNavs,
            rowTheme = getRowThemeOverride()
        )
    }

    private fun List<Row>.updateRows(): List<Row> {
        // Each SyncRow gets the last sync time (or now) formatted as HH:mm:ss; other rows are
        // unchanged.
        return map {
            when (it) {
                is SyncRow -> {
                    it.copy(timestamp = dateFormatter.print(currentTime()))
                }
                else -> it
            }
        }
    }

    private fun List<Row>.withBadges(): List<Row> {
        // Each ItemRow gets its badge from the badge provider; other rows are unchanged.
        return map {
            when (it) {
                is ItemRow -> {
                    it.copy(badge = itemRowBadges.badgeFor(it))
                }
                else -> it
            }
        }
    }

    /**
     * 24-hour time with seconds, for example 14:05:09.
     */
    private val dateFormatter = DateTimeFormat.forPattern(
        "HH:mm:ss"
    )

    companion object {
        private fun EnumNavDoc?.visibleElements(): List<SpotManRowNavDoc> {
            // A null document gives no elements; elements shown in the nav bar are dropped.
            if (this == null) return emptyList()
            return (this.getElements()!! as List<SpotManRowNavDoc>).filter {
                !it.isInNavBar()
            }
        }

        // Switches the profile row to the banner layout, but only when exactly one exists.
        private fun List<SpotManRowNavDoc>.markProfileRow() {
            // Matching is case-sensitive because ignoreCase is false. With zero or several matches
            // nothing is retyped, though buildRows still adds the profile_new_row_nav JSON key.
            singleOrNull { it.getRenderInfo().getRowNavRenderType().equals("profilerow_nav", false) }?.apply {
                getRenderInfo().setRowNavRenderType("profile_new_row_nav")
            }
        }

        // No-op hook run after the active event changes.
        @JvmStatic
        fun onEventSwitched() {
        }
    }

    /**
     * Each create call builds a helper from the delegate and wraps it in SQLiteCopyOpenHelper,
     * passing name, file and callable as the prepackaged source and the callback version from the
     * configuration. delegate must be non-null by then.
     */
    class CopyOpenHelperFactory(
        private val name: String?,
        private val file: File?,
        private val callable: Callable<InputStream?>?,
        private val delegate: SupportSQLiteOpenHelper.Factory?
    ) : SupportSQLiteOpenHelper.Factory {

        override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
            return SQLiteCopyOpenHelper(
                    configuration.context,
                    name,
                    file,
                    callable,
                    configuration.callback.version,
                    delegate!!.create(configuration)
                )
        }
    }
}
