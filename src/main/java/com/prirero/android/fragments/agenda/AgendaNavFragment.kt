/*
 * Shows an event agenda as a pager with one page per enabled calendar day, kept in step with a day
 * picker, a filter screen and a search box. The calendar comes from the nav document's data source
 * when online, or from the stored event's offline agenda; filter categories come from a second
 * data source. The pager is built only once the calendar and, where filtering is enabled and
 * online, the filters have both arrived; loadDaysIfReady is that gate and is reached from both
 * load paths. The fragment passes itself to the pager adapter as the AgendaProvider, which reads
 * days, filters, search text and the last narrowing time. Filter or search changes stamp a time
 * and broadcast AGENDA_QUERY_UPDATE, and reload notifications are relayed as local broadcasts.
 */
package com.prirero.android.fragments.agenda

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.SearchView
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.lpl.lpleventsv2.R
import com.prirero.android.adapters.AgendaViewPagerAdapter
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.agenda.CalendarInfo
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.AgendaNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.AgendaFiltersOpenEvent
import com.prirero.android.utils.analytics.events.AgendaSearchEvent
import com.prirero.android.utils.analytics.events.Event
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import app.AgendaNavView
import app.AnalyticsTracker
import app.AppLog
import o.ServiceLocator
import androidx.compose.ui.platform.ViewCompositionStrategy
import o.DayPickerView
import o.DocumentReloadReceiver
import androidx.lifecycle.asLiveData
import o.ImageLoader
import common.KeyboardHelper
import androidx.lifecycle.coroutineScope
import shared.LoadCallback
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.MainApplication
import shared.OfflineMode
import com.prirero.android.offline.OfflineBanner

class AgendaNavFragment :
    NavFragment<AgendaNavDoc, AgendaNavView>(),
    DayPickerView.OnDayPickedListener, AgendaProvider {

    /**
     * Kept so the filter item can be hidden while search is open and its icon updated;
     * initSearchView asserts searchItem is non-null.
     */
    private var searchItem: MenuItem? = null
    private var filtersMenuItem: MenuItem? = null
    private var searchView: SearchView? = null

    /**
     * Count of selected options across all categories, recomputed on each filter result; drives
     * the chip text and the filter icon.
     */
    private var numberOfSelectedFilters: Int = 0
    /**
     * Null means not loaded yet, which updateViews and loadDaysIfReady rely on; a loaded but empty
     * list is a different state.
     */
    var filterCategories: ArrayList<FilterCategory>? = null

    /**
     * Calendar positions of the enabled days, in order; the index into this list is the pager
     * position, so its size is the page count.
     */
    var dayCalendarIndices: ArrayList<Int> = arrayListOf()

    /**
     * Indexed by day position (i.e. index in [CalendarInfo.getDays]), holds the number of disabled days
     * up to and including that day. Subtracting it from the day position gives the pager position.
     */
    private lateinit var pagerOffset: IntArray

    // search text to filter with
    private var searchText: String? = null

    // holds the info required to handle info about calendar days
    private var calendarInfo: CalendarInfo? = null

    // adapter for pager fragments
    private var pagerAdapter: AgendaViewPagerAdapter? = null

    /**
     * Set on each narrowing and exposed through getLastNarrowingTimestamp.
     */
    var dayLastNarrowingTimestamp: Long = 0L
    private var screenOrientation: Int = 0

    private var isInOfflineMode: Boolean

    init {
        // Starts in offline mode when the connection monitor reports Forced or NoConnection;
        // onCreate overrides this with the saved value, so a recreated fragment keeps the mode it
        // started in.
        isInOfflineMode = listOf(OfflineMode.Forced, OfflineMode.NoConnection).contains(
            ServiceLocator.connectionMonitor().state().value
        )
    }

    /**
     * One listener instance, reattached to the chip on every updateFilterChip call.
     */
    private val chipClickListener = View.OnClickListener { showFiltersFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The calendar is restored from the bundle, so updateViews can rebind it without loading
        // it again.
        if (savedInstanceState != null) {
            isInOfflineMode = savedInstanceState.getBoolean(IS_IN_OFFLINE_MODE, false)
            searchText = savedInstanceState.getString("search_query")
            calendarInfo = savedInstanceState.getSerializable("calendar_info") as CalendarInfo?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val mainView = inflateFragmentView(inflater, container, R.layout.fragment_agenda_nav)

        // navView must exist before subscribeToFilters and updateViews, since both reach the views
        // through it.
        navView = AgendaNavView(this, navDoc, mainView)
        subscribeToFilters()
        updateViews()

        toolbar?.let { Themer.themeToolbar(it) }

        return navView?.contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (navDoc != null) {
            setTitle(trHelper.translate(navDoc!!.title))
        }
    }

    override fun onDestroyView() {
        // Removes the refresh listener that updateViews installs, so the old view no longer calls
        // back into the fragment.
        navView?.views?.swipeRefresh?.setOnRefreshListener(null)
        super.onDestroyView()
    }

    override fun getLastNarrowingTimestamp(): Long {
        return dayLastNarrowingTimestamp
    }

    override fun getNumberOfDays(): Int {
        return dayCalendarIndices.size
    }

    override fun getCalendarIndices(): ArrayList<Int> {
        return dayCalendarIndices
    }

    override fun getEmptyStateData(): AgendaNavDoc.EmptyStateData {
        // Display appropriate message if filters are applied or search text is entered
        if (!filterCategories.isNullOrEmpty() || searchText != null && searchText!!.isNotEmpty()) {
            return navDoc!!.noResults
        }
        return navDoc!!.noContent
    }

    override fun getSimpleDayInfo(position: Int): String {
        // Returns the day of week and the date joined by a space, or an empty string when the
        // calendar or that day is null.
        if (calendarInfo?.days?.get(position) != null) {
            val day = calendarInfo!!.days[position]
            return "${day.dayOfWeek} ${day.date}"
        }
        return ""
    }

    /**
     * Offline mode has no filters, so nothing is observed. Results arrive on the current back
     * stack entry's saved state under "FiltersCategory", the key showFiltersFragment also uses.
     * The observer is tied to the view lifecycle, so each new view subscribes again.
     */
    private fun subscribeToFilters() {
        if (isInOfflineMode) {
            return
        }

        val lastBackStackEntry = NavHostFragment.findNavController(this).currentBackStackEntry
        lastBackStackEntry?.savedStateHandle?.let { stateHandle ->
            stateHandle.getLiveData<ArrayList<FilterCategory>>("FiltersCategory")?.let { liveData ->
                liveData.observe(
                    this.viewLifecycleOwner
                ) {
                    filterCategories = it

                    // The count must be updated before updateViews, because updateFilterChip reads
                    // it; narrowResults does nothing until the pager exists.
                    numberOfSelectedFilters = getNumberOfSelectedFilters()

                    this@AgendaNavFragment.narrowResults()
                    updateViews()
                }
            }
        }
    }

    private fun updateViews() {
        ServiceLocator.idlingResource()

        // Calendar and filters are already there: just bind them again
        if (calendarInfo != null && (filterCategories != null || isInOfflineMode) && pagerAdapter != null) {
            onCalendarInfoLoaded(false)
            initPager()
        } else {
            navView?.showLoading()
            // Calendar/filter data might have been loaded before the view was destroyed and re-created. Manually initiate call to
            // the 'loaded' methods for both of these.
            // if still not loaded then start loading calendar from its data source
            if (calendarInfo == null) {
                loadCalendarFromDs()
            } else {
                onCalendarInfoLoaded(false)
            }
            if (filterCategories == null) {
                loadFiltersFromDs(null)
            } else {
                onFiltersLoaded(false, null)
            }
        }

        // Runs after loading starts; it only fills searchText, and the search view reads it later
        // in initSearchView.
        restoreSearchTextEventually()

        // The offline banner is composed only if the device is offline while the views are built;
        // the composition is disposed with the view tree's lifecycle.
        navView?.views?.composeView?.takeIf { !ServiceLocator.connectionMonitor().isOnline() }?.run {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { OfflineBanner() }
        }

        navView?.views?.swipeRefresh?.setOnRefreshListener { onReloadTriggered() }

        updateFilterChip()
    }

    /**
     * For example, categories whose options are [selected, unselected] and [selected] give 2; no
     * loaded categories gives 0.
     */
    private fun getNumberOfSelectedFilters(): Int {
        return this.filterCategories?.flatMap { filterCategory -> filterCategory.options.toList() }
            // Filter out all non selected FilterOptions.
            ?.filter { option -> option.isSelected }
            ?.size ?: 0
    }

    override fun onStart() {
        super.onStart()
        requireView().tag = WITH_PAGER_TAG
        screenOrientation = resources.configuration.orientation
    }

    private fun restoreSearchTextEventually() {
        // We have no search text, but there might be one stored in predefined filters
        if (searchText == null || searchText!!.isEmpty()) {
            // Falls back to the nav document's predefined search term when no query was typed or
            // restored.
            searchText = navDoc!!.searchTerm
        }
    }

    /**
     * The adapter is created once and reused across views. The selected calendar day is mapped to
     * a pager position: with days [on, off, on, on] the offsets are [0,1,1,1], so selected day 2
     * opens page 1.
     */
    private fun initPager() {
        if (pagerAdapter == null) {
            pagerAdapter = AgendaViewPagerAdapter(childFragmentManager, this, isInOfflineMode)
        }
        navView?.views?.pager?.adapter = pagerAdapter
        navView?.views?.pager?.setCurrentItem(
            calendarInfo!!.selectedDay - pagerOffset[calendarInfo!!.selectedDay]
        )

        navView?.views?.pager?.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}

                // Maps the page back to its calendar day; the old and new picker positions are
                // both redrawn so only the new one looks selected.
                override fun onPageSelected(position: Int) {
                    navView?.views?.dayPicker?.let { picker ->
                        val index = dayCalendarIndices[position]
                        picker.adapter?.notifyItemChanged(picker.selectedPosition)
                        picker.selectedPosition = index
                        picker.adapter?.notifyItemChanged(picker.selectedPosition)
                        picker.scrollToSelected()
                    }
                    calendarInfo!!.selectedDay = dayCalendarIndices[position]
                }

                override fun onPageScrollStateChanged(state: Int) {}
            }
        )
        // The pager does not save its own state; the current page always comes from
        // calendarInfo.selectedDay.
        navView?.views?.pager?.isSaveEnabled = false
    }

    /**
     * Runs once the view lifecycle is started, and the job is kept in sourceLoaderJob. Offline,
     * Jackson converts the "agendaCalendar" entry of the event's offline agenda; runCatching
     * discards any failure, and with no stored event the coroutine just returns, so the calendar
     * stays unloaded. Online, load errors are swallowed by catch, and each emission whose day list
     * is non-empty replaces the calendar and runs the loaded callback again.
     */
    private fun loadCalendarFromDs() {
        navDoc?.let { navDoc ->
            sourceLoaderJob = viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
                if (isInOfflineMode) {
                    runCatching {
                        val repository = ServiceLocator.eventRepository().takeIf { it.hasEvent() }
                            ?: return@launchWhenStarted
                        val prireroEvent = repository.event
                        calendarInfo = ObjectMapperFactory.getMapper().convertValue(
                            prireroEvent.offlineAgenda.getOrDefault(
                                "agendaCalendar",
                                ""
                            ),
                            object : TypeReference<CalendarInfo>() {}
                        )

                        onCalendarInfoLoaded(true)
                    }
                } else {
                    val loader = SourceLoader.forDataSource(navDoc.calendarDs, navDoc.id)
                    loader.load<CalendarInfo>(isHome = isHome).catch { }.asLiveData()
                        .observe(viewLifecycleOwner) { info ->
                            if (info.days != null && info.days.isNotEmpty()) {
                                calendarInfo = info
                                onCalendarInfoLoaded(true)
                            }
                        }
                }
            }
        }
    }

    /**
     * Rebuilds the day-to-page tables from scratch. For days [on, off, on, on], dayCalendarIndices
     * becomes [0,2,3] and pagerOffset becomes [0,1,1,1]; a day's page is its position minus its
     * offset.
     */
    private fun onCalendarInfoLoaded(loadedFromDs: Boolean) {
        pagerOffset = IntArray(calendarInfo!!.days.size)
        dayCalendarIndices = ArrayList<Int>()
        var disabledDaysCount = 0
        for (i in 0 until calendarInfo!!.days.size) {
            if (!calendarInfo!!.days[i].isEnabled) {
                ++disabledDaysCount
            } else {
                dayCalendarIndices.add(i)
            }
            pagerOffset[i] = disabledDaysCount
        }
        // Every day disabled, which is also true when the list is empty (0 == 0), shows the empty
        // state in place of the pager.
        if (disabledDaysCount == calendarInfo!!.days.size) {
            navView?.views?.dayPicker?.visibility = View.GONE

            navView?.let { navView ->
                val emptyStateData = getEmptyStateData()
                if (emptyStateData.icon != null) {
                    val fullUrl: String
                    try {
                        // A relative icon path is joined to the event's node URL with a slash, so
                        // "img/a.png" becomes nodeUrl + "/img/a.png"; a full URL or a path
                        // starting with "/" is used as is. Any exception here is logged and the
                        // empty state is left unfinished.
                        fullUrl = if (!emptyStateData.icon.contains("://") && emptyStateData.icon[0] != '/') {
                            val prireroEvent = ServiceLocator.eventRepository().event
                            prireroEvent.nodeUrl + "/" + emptyStateData.icon
                        } else {
                            emptyStateData.icon
                        }
                    } catch (e: Exception) {
                        AppLog.error(e)
                        return
                    }
                    navView.views.emptyIcon.visibility = View.VISIBLE
                    ImageLoader.load(fullUrl, navView.views.emptyIcon, null)
                } else {
                    navView.views.emptyIcon.visibility = View.GONE
                }

                if (emptyStateData.label != null && emptyStateData.label.isNotEmpty()) {
                    navView.views.emptyLabel.visibility = View.VISIBLE
                    navView.views.emptyLabel.text = ServiceLocator.translations().translate(emptyStateData.label)
                    // Returns early so the hide below only runs when there is no label.
                    return
                }
                navView.views.emptyLabel.visibility = View.GONE
            }
            return
        }

        navView?.views?.progressBar?.visibility = View.GONE
        navView?.let {
            it.views.emptyIcon.visibility = View.GONE
            it.views.emptyLabel.visibility = View.GONE
        }

        // A single-day calendar has nothing to pick, so the picker is hidden.
        if (calendarInfo!!.days.size == 1) {
            navView?.views?.dayPicker?.visibility = View.GONE
        } else {
            navView?.views?.dayPicker?.visibility = View.VISIBLE
            navView?.views?.dayPicker?.setDays(this.calendarInfo!!.days)
            navView?.views?.dayPicker?.setListener(this)
        }

        // Posted so the selection is applied after the picker has taken its days.
        navView?.views?.dayPicker?.post {
            navView?.views?.dayPicker?.let {
                val idx = calendarInfo!!.selectedDay
                it.adapter?.notifyItemChanged(it.selectedPosition)
                it.selectedPosition = idx
                it.adapter?.notifyItemChanged(it.selectedPosition)
                it.scrollToSelected()
            }
        }
        // Only fresh loads go on to the pager; the rebind path in updateViews calls initPager
        // itself.
        if (loadedFromDs) {
            loadDaysIfReady()
        }

        ServiceLocator.idlingResource()
    }

    private fun loadDaysIfReady() {
        if (calendarInfo == null || calendarInfo!!.days == null || calendarInfo!!.days.isEmpty()) {
            return
        }
        // Waits for filters when filtering is enabled and online, because the first page query
        // needs them; the filter callback calls this method again.
        if (filterCategories == null && navDoc!!.filtersDs != null && navDoc!!.filtersDs.isEnabled && !isInOfflineMode) {
            return
        }

        // Builds the pager the first time; after that the existing adapter is told the data is
        // ready.
        if (pagerAdapter == null) {
            initPager()
        } else {
            pagerAdapter!!.onNavReady()
        }
    }

    /**
     * Takes only the first emission of the filter source. If it is null, neither the loaded
     * callback nor the handler runs.
     */
    private fun loadFiltersFromDs(handler: LoadCallback?) {
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            val loader = SourceLoader.forDataSource(navDoc!!.filtersDs, navDoc!!.id)
            loader.load<List<FilterCategory>>(false, false).firstOrNull()?.let {
                filterCategories = ArrayList(it)
                onFiltersLoaded(true, handler)
            }
        }
    }

    private fun onFiltersLoaded(prepared: Boolean, handler: LoadCallback?) {
        if (prepared) {
            loadDaysIfReady()
        }

        // Lets the menu click open the filter screen once the filters exist.
        handler?.call()
    }

    /**
     * No-op before the pager exists. The timestamp is exposed through getLastNarrowingTimestamp
     * alongside the broadcast.
     */
    private fun narrowResults() {
        if (pagerAdapter == null) {
            return
        }

        dayLastNarrowingTimestamp = System.currentTimeMillis()
        ServiceLocator.broadcaster().sendBroadcast(Intent(AGENDA_QUERY_UPDATE))
    }

    private fun updateFilterChip() {
        navView?.let {
            val size = numberOfSelectedFilters

            val listenter = chipClickListener
            if (size > 0) {
                it.views.filterChip.visibility = View.VISIBLE
                it.views.filterChip.setOnClickListener(listenter)
                // One selected filter uses the singular translation key and more use the plural
                // key; both get the count as their argument.
                if (size == 1) {
                    it.views.filterChip.text =
                        ServiceLocator.translations().translateFormatted(
                            "agenda_nav.filters.single_selected_filter",
                            size
                        )
                } else {
                    it.views.filterChip.text =
                        ServiceLocator.translations().translateFormatted(
                            "agenda_nav.filters.multiple_selected_filter",
                            size
                        )
                }
            } else {
                it.views.filterChip.visibility = View.GONE
            }
        }
    }

    val isFilterChipVisible: Boolean
        get() = navView?.views?.filterChip?.visibility == View.VISIBLE

    private fun showFiltersFragment() {
        val bundle = Bundle()

        // The current categories go to the filter destination; its results come back through the
        // "FiltersCategory" key observed in subscribeToFilters.
        bundle.putSerializable("FiltersCategory", this.filterCategories)
        bundle.putString("FiltersListId", navDoc!!.listId)

        NavHostFragment.findNavController(this@AgendaNavFragment)
            .navigate(R.id.to_fragment_agenda_filter, bundle, null, null)

        trackAgendaFiltersOpen()
    }

    private fun trackAgendaFiltersOpen() {
        val tracker = AnalyticsTracker.getInstance()
        val event: Event = AgendaFiltersOpenEvent(navDoc!!.listId)
        // Sent only if the event is trackable and the user has not opted out.
        if (AnalyticsTracker.isTrackable(event) && !AnalyticsTracker.isOptedOut()) {
            tracker.send(event)
        }
    }

    /**
     * Filtering needs a nav document with an enabled filter source and online mode.
     */
    private fun isFilterable(): Boolean =
        navDoc != null && navDoc!!.filtersDs != null && navDoc!!.filtersDs.isEnabled && !isInOfflineMode

    override fun setNavMenu() {
        inflateMenu(R.menu.menu_agenda_nav)?.let { menu ->
            val filtersItem = menu.findItem(R.id.menu_filtering_trigger)
            filtersMenuItem = filtersItem
            if (isFilterable()) {
                // Loads the filters on demand before opening the screen when they are missing;
                // returning false leaves the click unconsumed.
                filtersItem.setOnMenuItemClickListener {
                    if (filterCategories == null) {
                        loadFiltersFromDs(LoadCallback { showFiltersFragment() })
                    } else {
                        showFiltersFragment()
                    }
                    false
                }

                updateFiltersMenuIconStatus()
                Themer.tintMenuItem(filtersItem, ContrastModeColor.Primary)
            } else {
                filtersItem.isVisible = false
            }

            searchItem = menu.findItem(R.id.menu_search)
            if (searchItem == null) {
                return
            }
            // No search feature in offline mode
            searchItem?.isVisible = !isInOfflineMode
            searchItem!!.title = trHelper.translate("general.search")
            initSearchView()
        }
    }

    private fun updateFiltersMenuIconStatus() {
        if (numberOfSelectedFilters > 0) {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_selected)
        } else {
            filtersMenuItem!!.setIcon(R.drawable.ic_filter_unselected)
        }
    }

    /**
     * Needs searchItem with a SearchView action view. While search is open the filter item is
     * hidden, and on close it comes back only if filtering is possible. A submitted query becomes
     * searchText and narrows the results.
     */
    fun initSearchView() {
        searchView = searchItem!!.actionView!! as SearchView
        Themer.themeSearchView(searchView, ContrastModeColor.Primary)

        searchView!!.inputType = InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_VARIATION_FILTER
        val imeOptions: Int = searchView!!.imeOptions
        searchView!!.imeOptions = imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        searchView!!.setOnSearchClickListener { hideFilterMenuItem() }
        searchView!!.setOnCloseListener {
            if (isFilterable()) {
                showFilterMenuItem()
            }
            KeyboardHelper.hideKeyboardFrom(MainApplication.currentInstance().applicationContext, searchView)
            false
        }
        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                KeyboardHelper.hideKeyboard(activity)
                searchText = query
                narrowResults()
                searchView!!.clearFocus()

                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // The search text has been cleared because user removed the
                // search text.
                if (newText.isEmpty() && searchText != null && searchText!!.isNotEmpty()) {
                    searchText = newText

                    Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                        override fun run() {
                            this@AgendaNavFragment.narrowResults()
                        }
                    }, 20)
                }
                return false
            }
        })

        // A restored or predefined query is shown expanded without being submitted, and counts as
        // a tracked search.
        if (!TextUtils.isEmpty(searchText)) {
            searchView!!.setQuery(searchText, false)
            searchView!!.isIconified = false
            searchView!!.clearFocus()
            trackSearchEvent()
        }
        KeyboardHelper.hideKeyboard(activity)
    }

    /**
     * Runs only after filters are loaded. searchText is non-empty here because the only caller
     * checks it. The selected options are sent as JSON-encoded (label, value) pairs, and a
     * serialization failure is only logged.
     */
    private fun trackSearchEvent() {
        // a query has been performed, track it
        if (filterCategories != null && navDoc != null) {
            val ow = ObjectMapper().writer().withDefaultPrettyPrinter()
            try {
                val selectedFilters = this.filterCategories!!.flatMap { filterCategory -> filterCategory.options.toList() }.filter { option -> option.isSelected }.map { filterOption -> Pair(filterOption.label, filterOption.value) }
                val filtersJson = ow.writeValueAsString(selectedFilters)

                val tracker = AnalyticsTracker.getInstance()
                tracker.track(
                    AgendaSearchEvent(
                        navDoc!!.listId,
                        searchText!!,
                        filtersJson
                    )
                )
            } catch (e: JsonProcessingException) {
                AppLog.warn(e)
            }
        }
    }

    fun hideFilterMenuItem() {
        filtersMenuItem?.isVisible = false
    }

    fun showFilterMenuItem() {
        filtersMenuItem?.isVisible = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // An empty query is not saved, so on restore onCreate reads null.
        if (!TextUtils.isEmpty(searchText)) {
            outState.putString("search_query", searchText)
        }

        outState.putBoolean(IS_IN_OFFLINE_MODE, isInOfflineMode)
        // The calendar is saved too, so a recreated fragment rebinds it instead of loading it
        // again.
        outState.putSerializable("calendar_info", calendarInfo)
    }

    override fun getAppReloadReceiver(): BaseAppReloadReceiver? {
        // Document changes and plain notifications both trigger a full reload. Notification data
        // is fanned out item by item, and a null list for a type is skipped.
        return object : DocumentReloadReceiver() {
            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                this@AgendaNavFragment.onReloadTriggered()
            }

            override fun onNotify() {
                this@AgendaNavFragment.onReloadTriggered()
            }

            override fun onNotificationData(notificationsData: Map<String, ArrayList<HashMap<String, Any>>?>) {
                for ((key, value) in notificationsData.entries) {
                    for (data in (value?.iterator() ?: continue)) {
                        this@AgendaNavFragment.onNotificationData(key, data)
                    }
                }
            }
        }
    }

    private fun onNotificationData(notificationType: String, notificationData: HashMap<String, Any>) {
        val ctx = MainApplication.currentInstance()
        // Row updates and slot reloads are re-sent as local broadcasts with the data attached;
        // other notification types are ignored.
        if (notificationType == RELOAD_ON_UPDATE) {
            val broadcastIntent = Intent(AGENDA_DAY_UPDATE)
            broadcastIntent.putExtra("data", notificationData)
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(broadcastIntent)
        } else if (notificationType == RELOAD_ON_RELOAD_SLOT) {
            val broadcastIntent = Intent(AGENDA_SLOT_RELOAD)
            broadcastIntent.putExtra("data", notificationData)
            LocalBroadcastManager.getInstance(ctx).sendBroadcast(broadcastIntent)
        }
    }

    override fun onReloadTriggered() {
        // Offline content is not reloaded.
        if (isInOfflineMode) {
            return
        }

        loadCalendarFromDs()
        loadFiltersFromDs(null)
        // The refresh spinner is stopped right away, without waiting for the loads started above.
        navView?.views?.swipeRefresh?.isRefreshing = false
    }

    override fun getAgendaNavDoc(): AgendaNavDoc {
        return navDoc
    }

    override fun getFirstPage(curDay: Int): Map<String, Any?> {
        // A negative day, a missing calendar or missing pagination info all give an empty map.
        return calendarInfo?.takeIf { curDay >= 0 }?.days?.get(curDay)?.paginationInfo
            ?: emptyMap()
    }

    override fun getFilters(): List<Map<String, Any?>>? {
        return getSelectedFilterOptionsForNavDoc()
    }

    override fun getSearchText(): String? {
        return searchText
    }

    /**
     * For categories track:[A selected, B not] and room:[none selected], the result is [{field:
     * track, value: [A's value]}]. With no categories, or none with a selected option, the result
     * is null.
     */
    private fun getSelectedFilterOptionsForNavDoc(): List<Map<String, Any?>>? {
        val filters = filterCategories
        if (filters.isNullOrEmpty()) {
            return null
        }
        // Create map structure out of selected FilterCategory options.
        val optionsMap: MutableList<Map<String, Any?>> = filters
            .filter { f -> f.options != null && f.options.isNotEmpty() }
            .mapNotNull { f ->
                val selectedOptions = f.options.filter { it != null && it.isSelected }.map { it.value }
                if (selectedOptions.isNotEmpty()) {
                    hashMapOf<String, Any?>(
                        "field" to f.field,
                        "value" to selectedOptions
                    )
                } else {
                    null
                }
            }.toMutableList()

        // No category with a selected option gives no filters at all
        return optionsMap.takeIf { it.isNotEmpty() }
    }

    /**
     * Converts the picked calendar day to its page, smoothly scrolled: with offsets [0,1,1,1], day
     * 3 goes to page 2.
     */
    override fun onDayPicked(day: Int) {
        navView?.views?.pager?.setCurrentItem(
            day - pagerOffset[day],
            true
        )
        calendarInfo!!.selectedDay = day
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    companion object {
        const val KEY_PAGINATION = "page"
        const val KEY_FILTERS = "filters"
        const val KEY_SEARCH = "search"
        /**
         * Local broadcast actions sent to listeners of this agenda's updates.
         */
        const val AGENDA_DAY_UPDATE = "rowsUpdated"
        const val AGENDA_SLOT_RELOAD = "slotUpdated"
        const val AGENDA_QUERY_UPDATE = "queryUpdated"
        const val IS_IN_OFFLINE_MODE = "offline"
        const val WITH_PAGER_TAG = "with_pager"
        /**
         * Notification types handled in onNotificationData.
         */
        const val RELOAD_ON_UPDATE = "rows:update"
        const val RELOAD_ON_RELOAD_SLOT = "agenda:reload-slot"

    }
}
