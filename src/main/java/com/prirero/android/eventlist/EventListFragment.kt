/*
 * Lists installed events and pending invitations, with a card for the selected event, a filter
 * bar, a debounced search and a button to add another event. onViewCreated binds the view and
 * builds the views, the adapter and the listeners in that order. subscribe() then observes four
 * EventListViewModel streams: list content goes to the adapter, the current event fills the card,
 * actions are dispatched by type to navigation, layout and watermark helpers, and errors open a
 * dialog. Row taps do not navigate directly; they post POP_FRAGMENT or SWITCH_EVENT to
 * viewModel.actions, and the same observer handles them. Invitations are installed through
 * SyncFragment only after the legal requirements are missing or accepted.
 */
package com.prirero.android.eventlist

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.PrireRoActivity
import com.prirero.android.adapters.decoration.SpacingDecoration
import com.prirero.android.databinding.FragmentEventsBinding
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.view.EventListFilterLayout
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import com.prirero.android.modules.watermark.WatermarkViewModel
import com.prirero.android.utils.analytics.events.UsageEvent
import java.util.ArrayList
import kotlin.jvm.JvmStatic
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import com.lpl.lpleventsv2.R
import o.AccountsDialog
import app.AnalyticsTracker
import o.ServiceLocator
import shared.DeviceConfiguration
import common.ErrorDialogs
import app.EventListAction
import o.EventListAdapter
import com.prirero.android.eventlist.data.EventListContent
import com.prirero.android.eventlist.data.EventListError
import shared.ImageUtils
import app.DeviceUtils
import shared.LogUtils
import shared.StringUtils
import shared.ViewUtils

class EventListFragment : CoreFragment(R.layout.fragment_events) {

    /**
     * Created in initAdapter; the filter listener, search and span-size lookup all call it, so
     * none of them may run before onViewCreated.
     */
    private lateinit var adapter: EventListAdapter

    /**
     * The factory receives this fragment and its arguments, so the view model sees the same
     * arguments that onCreate reads.
     */
    private val viewModel: EventListViewModel by viewModels { EventListViewModel.Factory(this, arguments) }

    /**
     * Nulled in onDestroyView, after which binding throws. That is why the animation end callback
     * reads this field and not binding.
     */
    private var _binding: FragmentEventsBinding? = null
    val binding: FragmentEventsBinding get() = _binding!!

    /**
     * Read from arguments in onCreate and defaults to true when the arguments or the key are
     * absent. It drives the action bar's home-as-up flag.
     */
    private var showBackIcon: Boolean = true

    /**
     * Assigned in setToolbarMenu from the toolbar's menu. updateLayout, animateSearch and the
     * accounts observer use them, so those throw UninitializedPropertyAccessException if they run
     * before onCreateOptionsMenu.
     */
    lateinit var accountsButton: MenuItem
    lateinit var searchButton: MenuItem
    lateinit var legalButton: MenuItem


    /**
     * Stays empty unless init() finds a stored link. While it is empty,
     * showLegalDocumentButtonIfNeeded keeps the legal menu item hidden.
     */
    private var eventListLegalDocumentUrl: String = ""

    /**
     * Tinted arrow used as the toolbar navigation icon; animateSearch hides it while the search
     * bar is open.
     */
    lateinit var backButton: Drawable

    /**
     * Looked up on the hosting activity rather than on this fragment's view. It can be null, and
     * the watermark helpers then do nothing.
     */
    private var watermark: View? = null

    /**
     * The y position of the search layout, captured once in initViews. animateSearch(true) slides
     * the layout back to this y; the closed position is minus its height.
     */
    private var searchLayoutShownY: Float = 0f
    /**
     * Kept so that onDestroyView can detach the debounced watcher from searchText.
     */
    private lateinit var searchTextWatcher: TextWatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackIcon = arguments?.getBoolean(SHOW_BACK_ICON, true) ?: true
        // Loads the stored legal link before the menu exists, so setToolbarMenu can decide the
        // legal button's visibility from it.
        init()
        // Without this, onCreateOptionsMenu is never called, and the menu item fields are never
        // assigned.
        setHasOptionsMenu(true)
    }

    fun init() {
        val storedEventListLegalDocumentLink = ServiceLocator.legalRequirementsManager().getStoredEventListLegalDocumentLink()
        // A null or empty stored link leaves the URL empty.
        if (!storedEventListLegalDocumentLink.isNullOrEmpty()) {
            eventListLegalDocumentUrl = storedEventListLegalDocumentLink
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentEventsBinding.bind(view)
        watermark = requireActivity().findViewById(R.id.watermark)

        // Order matters. initViews creates the toolbar and back drawable, and initAdapter sets
        // adapter before initListeners wires callbacks that use it. subscribe runs last, so the
        // observers find every view ready.
        initViews()
        initAdapter()
        initListeners()

        // Gives the current event image an accessible description. With no selected event it keeps
        // the layout's default.
        if (ServiceLocator.eventSession().hasSelectedEvent()) {
            binding.currentEventImage.contentDescription = ServiceLocator.eventSession().mSelectedEvent.eventName
        }

        subscribe()
    }

    private fun initViews() {
        initToolbar()

        val l10n = ServiceLocator.translations()

        searchLayoutShownY = binding.searchLayout.y
        // Adds to the options from the layout: the keyboard does not take over the screen in
        // landscape, and it shows a Done action.
        binding.searchText.imeOptions = binding.searchText.imeOptions or EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_ACTION_DONE
        binding.searchText.hint = l10n.translate("eventslist.search.placeholder")

        updateCurrentEventWidth()
        // Pull-to-refresh is off. The indicator is driven only by showRefreshingProgress and
        // hideRefreshingProgress.
        binding.eventListRefresh.isEnabled = false

        applyFabThemeColor()

        binding.currentEventLabel.text = l10n.translateText("eventslist.sections.current_event")
        binding.noInstanceError.text = l10n.translateText("eventslist.invitations.no_invite")
    }

    private fun initToolbar() {
        // The !! throws if the drawable cannot be loaded.
        backButton = ResourcesCompat.getDrawable(resources, R.drawable.arrow_left, null)!!
        backButton.setTint(ContextCompat.getColor(requireContext(), R.color.schemeOnSurface))

        binding.eventsToolbar.navigationIcon = backButton
        binding.eventsToolbar.setNavigationContentDescription("Back")

        // The toolbar becomes the support action bar only when the host is a PrireRoActivity;
        // otherwise both calls are skipped.
        val activity = getActivity() as? PrireRoActivity
        activity?.setSupportActionBar(binding.eventsToolbar)

        (getActivity() as? PrireRoActivity)?.supportActionBar?.setDisplayHomeAsUpEnabled(showBackIcon)

        // Toolbar back goes through the view model, the same path that system back takes in
        // backPressed.
        if (hasNavIcon) {
            binding.eventsToolbar.setNavigationOnClickListener {
                viewModel.navigateBack(this@EventListFragment)
            }
        }
    }

    private fun subscribe() {
        // The indicator stays on until the first list content or error arrives; both observers
        // turn it off.
        showRefreshingProgress()

        viewModel.eventList.observe(viewLifecycleOwner) { content: EventListContent? ->
            hideRefreshingProgress()
            // On null content the fragment navigates to the landing screen and pops the whole
            // nav_graph stack, itself included, so back does not return here.
            if (content != null) {
                refreshEventList(content)
            } else {
                NavHostFragment.findNavController(this).navigate(
                    R.id.to_fragment_landing,
                    null,
                    NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build(),
                    null
                )
            }
        }

        viewModel.currentEvent.observe(viewLifecycleOwner) { event -> showCurrentEvent(event) }

        // Each action type has a fixed payload type: SWITCH_EVENT a PrireRoEvent, UPDATE_LAYOUT a
        // Boolean, INSTALL_INVITATION an activation code String. A missing or mismatched payload
        // throws here. A null action and unlisted types are ignored.
        viewModel.actions.observe(viewLifecycleOwner) { action: EventListAction? ->
            when (action?.type) {
                EventListActionType.POP_FRAGMENT -> popFragmentEventually()
                EventListActionType.SWITCH_EVENT -> switchEvent(action!!.payload!! as PrireRoEvent)
                EventListActionType.CLEAR_TOOLBAR_NAVIGATION -> clearToolbarNavigationIcon()
                EventListActionType.UPDATE_LAYOUT -> updateLayout(action!!.payload!! as Boolean)
                EventListActionType.HIDE_WATERMARK -> hideWatermark()
                EventListActionType.SHOW_WATERMARK -> showWatermark()
                EventListActionType.INSTALL_INVITATION -> installInvitationOrShowLegalRequirements(action!!.payload!! as String)
                else -> {}
            }
        }

        // Errors also stop the refresh indicator, so a failed load does not leave it spinning.
        viewModel.errors.observe(viewLifecycleOwner) { error: EventListError ->
            hideRefreshingProgress()
            showErrorDialog(error)
        }
    }

    private fun applyFabThemeColor() {
        // path() returns a missing node instead of null when a key is absent, and asText() on it
        // gives an empty string. parseColor therefore always gets a string, with the resource
        // colour passed as the default.
        val activationNode: JsonNode = getThemeHelper().theme.activationScreens
        val color = activationNode.path("button").path("background_color").asText()

        val backgroundColor = getThemeHelper().parseColor(color, ContextCompat.getColor(requireContext(), R.color.fab))
        binding.eventListAdd.backgroundTintList = ColorStateList.valueOf(backgroundColor)

        val titleColor = activationNode.path("button").path("title").path("font_color").asText()
        val titleFontColor = getThemeHelper().parseColor(titleColor, ContextCompat.getColor(requireContext(), android.R.color.white))
        // The button title colour tints the add button's icon, white by default.
        ImageViewCompat.setImageTintList(binding.eventListAdd as ImageView, ColorStateList.valueOf(titleFontColor))
    }

    private fun updateCurrentEventWidth() {
        // On tablets the card is resized after layout, once llCurrentEvent has a width. A 1000 px
        // row makes a 700 px card. Phones keep the layout's width.
        if (DeviceConfiguration.getInstance().isTablet()) {
            binding.llCurrentEvent.post {
                val layoutParams = binding.currentEventCard.layoutParams
                layoutParams.width = (binding.llCurrentEvent.width * 0.7f).toInt()
                binding.currentEventCard.layoutParams = layoutParams
            }
        }
    }

    private fun initListeners() {
        binding.currentEventCard.setOnClickListener {
            // Tapping the card goes back only when an event is selected; otherwise the tap does
            // nothing.
            if (ServiceLocator.eventSession().hasSelectedEvent()) {
                NavHostFragment.findNavController(this).navigateUp()
            }
        }

        binding.currentEventCard.setOnLongClickListener {
            // A long press offers to remove the selected event; the dialog reports back through
            // the view model.
            RemoveInstalledEventDialog(viewModel, ServiceLocator.eventSession().mSelectedEvent)
                .show(childFragmentManager, "remove_installed_event_dialog")
            true
        }

        binding.filterControls.setListener(object : EventListFilterLayout.OnFilterSelectedListener {
            override fun onFilterSelected(filterType: EventListFilterLayout.FilterType) {
                adapter.setFilterType(filterType)
            }
        })

        binding.eventListAdd.setOnClickListener {
            // Opens the landing screen without popping anything, so back returns to this list.
            NavHostFragment.findNavController(this).navigate(R.id.to_fragment_landing, null, null, null)
        }

        // Each change restarts a 250 ms wait. Only the last text is searched, and only while
        // isActive is true.
        searchTextWatcher = ViewUtils.debounceTextChanges(binding.searchText, SEARCH_DEBOUNCE.toLong()) {
            if (isActive) search(it)
        }

        // When search is open, back closes it, restores the current event card and clears the
        // text; otherwise it leaves the screen.
        binding.searchBack.setOnClickListener { view ->
            DeviceUtils.hideKeyboard(context, view)
            if (binding.searchLayout.visibility == View.VISIBLE) {
                animateSearch(false)
                showCurrentEvent()
                binding.searchText.setText(null)
            } else {
                NavHostFragment.findNavController(this).navigateUp()
            }
        }

        binding.searchClose.setOnClickListener {
            // The first tap clears typed text. A tap on an empty field closes the search bar and
            // hides the keyboard.
            if (TextUtils.isEmpty(binding.searchText.text.toString())) {
                animateSearch(false)
                showCurrentEvent()
                DeviceUtils.hideKeyboard(context, binding.searchText)
            } else {
                binding.searchText.setText(null)
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to the view lifecycle, so the callback goes away with the view. While it exists,
        // system back goes to viewModel.navigateBack instead of the default pop.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    backPressed()
                }
            }
        )
    }

    private fun backPressed() {
        viewModel.navigateBack(this)
    }

    fun switchEvent(event: PrireRoEvent) {
        val navController = NavHostFragment.findNavController(this)
        // Switching goes through SyncFragment with the event's activation code. The whole
        // nav_graph stack is popped, so this list is not left behind it.
        val action = SyncFragment.createDirections(event.actCode, null, null)

        navController.navigate(action, NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build())
    }

    override fun onStart() {
        super.onStart()
        // A UsageEvent is tracked only when the tracker reports it valid and tracking is allowed;
        // onStop runs the same check.
        val emitter = AnalyticsTracker.getInstance()
        val key = UsageEvent()
        val isRumViewInProgress: Boolean = AnalyticsTracker.isValid(key)
        if (isRumViewInProgress && !AnalyticsTracker.doNotTrack()) emitter.track(key)
    }

    override fun onResume() {
        super.onResume()
        // Hides the activity's watermark through the action stream while the list is in front;
        // onPause may show it again. Every listed picture-in-picture activity kind is also closed.
        viewModel.actions.setValue(EventListAction(EventListActionType.HIDE_WATERMARK, null))
        ServiceLocator.pictureInPictureManager().closeActivities(PictureInPictureActivities.values())
    }

    fun showLegalDocumentButtonIfNeeded(eventListLegalUrl: String) {
        // Visible only for a non-empty URL.
        legalButton.isVisible = eventListLegalUrl.isNotEmpty()
    }

    override fun onPause() {
        super.onPause()
        // The watermark returns only if an event is selected and its state is VISIBLE. The &&
        // means getSelectedEvent is only reached once a selection exists.
        val hasWatermark = ServiceLocator.eventSession().hasSelectedEvent() &&
            WatermarkViewModel(EventListViewModel.getSelectedEvent()).watermarkState() == WatermarkViewModel.WatermarkState.VISIBLE

        if (hasWatermark) {
            viewModel.actions.setValue(EventListAction(EventListActionType.SHOW_WATERMARK, null))
        }
    }

    private fun popFragmentEventually() {
        // Resets the action bar, then pops one entry from the activity's fragment back stack; with
        // an empty back stack nothing happens.
        getActivity()?.let { activity ->
            if (activity.supportFragmentManager.backStackEntryCount > 0) {
                (activity as? PrireRoActivity)?.resetSupportActionBar()
                activity.supportFragmentManager.popBackStack(null as String?, 0)
            }
        }
    }

    private fun initAdapter() {
        adapter = EventListAdapter(object : EventListAdapter.EventActionListener {
            override fun onEventLongClick(view: View, info: EventRowInfo) {
                // Only installed event rows can be removed; long presses on invitations are
                // ignored.
                if (info.type == EventRowInfo.Type.EVENT) {
                    RemoveInstalledEventDialog(viewModel, info.event)
                    .show(childFragmentManager, "remove_installed_event_dialog")
                }
            }

            override fun onEventClick(view: View, info: EventRowInfo) {
                DeviceUtils.hideKeyboard(view.context, view)
                when (info.type) {
                    // Invitations must pass the legal-requirements check before they are
                    // installed.
                    EventRowInfo.Type.INVITATION -> installInvitationOrShowLegalRequirements(info.invitation.actcode)
                    EventRowInfo.Type.EVENT -> {
                        val event = info.event
                        // Tapping the event that is already open just closes the list
                        if (ServiceLocator.eventSession().hasSelectedEvent() && EventListViewModel.getSelectedEvent() == event) {
                            viewModel.actions.setValue(EventListAction(EventListActionType.POP_FRAGMENT, null))
                        } else {
                            viewModel.actions.setValue(EventListAction(EventListActionType.SWITCH_EVENT, event))
                        }
                    }
                    else -> LogUtils.logWarning(info.toString())
                }
            }

            override fun onEventsChanged() {
                // When the displayed rows change, the list returns to the top and the decorations
                // are recomputed so spacing matches the new positions. Any layout manager other
                // than GridLayoutManager skips the scroll.
                val layoutManager: GridLayoutManager? = if (binding.recyclerView.layoutManager is GridLayoutManager) binding.recyclerView.layoutManager as GridLayoutManager else null

                layoutManager?.scrollToPositionWithOffset(0, 0)

                invalidateAdapterDecorations()
            }
        })

        setLayoutManager()

        // 16 dp in pixels at the system density; at a density of 2.0 the spacing is 32 px on each
        // side.
        val padding = (Resources.getSystem().displayMetrics.density * 16f).toInt()
        binding.recyclerView.addItemDecoration(SpacingDecoration(padding, padding, true))

        binding.recyclerView.adapter = adapter
    }

    private fun refreshEventList(content: EventListContent) {
        val listToBeDisplayed = content.rows
        // Rows are relabelled before the adapter sees them, and the count decides whether the
        // testing filter is offered.
        val numOfTestingEvents = changeStatusToTestingForAllNonProductionEvents(listToBeDisplayed)
        showTestingFilterEventually(numOfTestingEvents)
        adapter.setData(listToBeDisplayed, content.listOptions)
    }

    /**
     * Every row whose stage is not PRODUCTION is set to TESTING in place, and the count of those
     * rows is returned. Stages PRODUCTION, TESTING and one other non-production stage give 2, and
     * both rows now read TESTING.
     */
    private fun changeStatusToTestingForAllNonProductionEvents(listToBeDisplayed: List<EventRowInfo>) = listToBeDisplayed.filter { it.stageStatus != EventRowInfo.StageStatus.PRODUCTION }.onEach { it.stageStatus = EventRowInfo.StageStatus.TESTING }.count()

    /**
     * The TESTING filter is found by its tag. It is shown when at least one testing row exists and
     * hidden otherwise; if no view has that tag, nothing happens.
     */
    private fun showTestingFilterEventually(numOfTestingEvents: Int) {
        if (numOfTestingEvents > 0) {
            val view: View? = binding.filterControls.findViewWithTag(EventListFilterLayout.FilterType.TESTING)
            view?.visibility = View.VISIBLE
        } else {
            binding.filterControls.findViewWithTag<View>(EventListFilterLayout.FilterType.TESTING)?.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Items go into the fragment's own toolbar menu, not into the menu passed in.
        super.onCreateOptionsMenu(menu, inflater)
        setToolbarMenu()
    }

    private fun setToolbarMenu() {
        binding.eventsToolbar.title = getTrHelper().translate("section_title.other_events")

        binding.eventsToolbar.inflateMenu(R.menu.menu_events)
        // The !! fails at once if menu_events lacks the item.
        accountsButton = binding.eventsToolbar.menu.findItem(R.id.menu_accounts)!!
        accountsButton.setOnMenuItemClickListener {
            AccountsDialog(viewModel, requireContext()).show()
            true
        }

        searchButton = binding.eventsToolbar.menu.findItem(R.id.search)!!
        // Opening search hides the toolbar items, then focuses the field and raises the keyboard.
        searchButton.setOnMenuItemClickListener {
            animateSearch(true)
            binding.searchText.requestFocus()
            DeviceUtils.showKeyboard(context, binding.searchText)
            true
        }

        legalButton = binding.eventsToolbar.menu.findItem(R.id.legal_document)
        legalButton.setOnMenuItemClickListener {
            openPolicyLink(eventListLegalDocumentUrl)
            true
        }

        // Observed with the view lifecycle; the accounts button shows only when at least one
        // account exists.
        viewModel.accounts.observe(viewLifecycleOwner) { accounts: List<*> ->
            accountsButton.isVisible = accounts.isNotEmpty()
        }
        showLegalDocumentButtonIfNeeded(eventListLegalDocumentUrl)
    }

    fun openPolicyLink(legalDocumentUrl: String?) {
        // Wraps the URL in a LegalRequirement with an empty label so that PrireRoPolicyCreator can
        // open it; the checkbox listener overrides nothing.
        val creator = PrireRoPolicyCreator(requireActivity(), object : PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener {})
        val requirement = LegalRequirement()
        requirement.linkLabel = ""
        requirement.link = legalDocumentUrl

        creator.openPolicyLink(requirement)
    }

    fun setLayoutManager() {
        val isTablet: Boolean = DeviceConfiguration.getInstance().isTablet()
        // Tablets use two columns. Rows of view type 2 take one span, so two of them share a line;
        // every other type spans the full width. On phones every row fills the single column.
        val columns = if (isTablet) 2 else 1
        val linearLayoutManager = GridLayoutManager(getActivity() as Context?, columns)
        linearLayoutManager.setSpanSizeLookup(object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (adapter.getItemViewType(position) == 2) 1 else columns
            }
        })

        binding.recyclerView.layoutManager = linearLayoutManager
    }

    /**
     * Cancelling a removal needs no action here.
     */
    fun onRemoveEventCancel() {}

    fun onRemoveEventConfirm(event: PrireRoEvent) {
        // Called by the removal dialog; the view model performs the removal.
        viewModel.removeEvent(event)
    }

    fun search(query: String?) {
        // The adapter filters the rows; the list then returns to the top so the first match is in
        // view.
        adapter.setFilterQuery(query)

        (binding.recyclerView.layoutManager as? GridLayoutManager)
            ?.scrollToPositionWithOffset(0, 0)
    }

    fun installInvitationOrShowLegalRequirements(actCode: String) {
        // Only the lookup uses the normalised code; the policy dialog and the install still
        // receive the original actCode. Found requirements open the policy dialog, a failed
        // download shows error 1721 and installs nothing, and missing requirements install at
        // once.
        val activationCode: String = StringUtils.normalizeActivationCode(actCode)
        val brand = DeviceConfiguration.getInstance().getBrand()
        val instance = ServiceLocator.legalRequirementsManager()
        instance.getLegalRequirementsForBrandAndShortCode(brand, activationCode, object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                showPolicyDialog(actCode, legalRequirements)
            }

            override fun onDownloadFailed(error: Throwable) {
                LogUtils.logError(error.toString())
                ErrorDialogs.showErrorDialog(
                    childFragmentManager,
                    1721,
                    "general.operation_failed",
                    null,
                    null
                )
            }

            override fun onDownloadMissing() {
                installInvitation(actCode)
            }
        }, "EventListFragment")
    }

    fun invalidateAdapterDecorations() {
        binding.recyclerView.invalidateItemDecorations()
    }

    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        // Installation happens only in the dialog's accept callback. The requirements travel as a
        // Serializable argument.
        val dialog = EventPolicyDialog.newInstance { installInvitation(activationCode) }
        val bundle = Bundle()
        bundle.putSerializable("legal_requirements", legalRequirements)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "event_policy_dialog")
    }

    fun installInvitation(activationCode: String) {
        // Flags the sync as an invitation opened from the event list. Unlike switchEvent, no back
        // stack is popped, so back can return here.
        val syncParams = SyncParams.INSTANCE.isAnInvitation(true).openedFromEventList(true)
        val navController = NavHostFragment.findNavController(this)
        navController.navigate(SyncFragment.createDirections(activationCode, syncParams, null))
    }

    fun removeEventRow(eventToRemove: PrireRoEvent) {
        adapter.removeEvent(EventListAdapter.fromEvent(eventToRemove))
    }

    fun clearToolbarNavigationIcon() {
        binding.eventsToolbar.navigationIcon = null
    }

    /**
     * Defaults to the view model's current value, so the search handlers can refresh the card
     * without an argument. A null event, or one that fromEvent cannot turn into a row, hides the
     * card.
     */
    private fun showCurrentEvent(event: PrireRoEvent? = viewModel.currentEvent.value) {
        if (event != null) {
            val info = EventListAdapter.fromEvent(event)

            if (info == null) {
                hideCurrentEvent()
                return
            }

            ViewUtils.show(binding.llCurrentEvent)

            // The image URL combines the event's node URL plus /api/v1/ with its eid, and a
            // placeholder is given for the image.
            ImageUtils.loadImage(
                StringUtils.eventImageUrl(
                    "${info.event.nodeUrl}/api/v1/",
                    info.event.eid
                ), binding.currentEventImage, eventPlaceholder = R.drawable.event_placeholder
            )
            binding.currentEventTitle.text = info.title

            var dateFormatter: DateTimeFormatter = DateTimeFormat.shortDate()
            // Uses identity comparison with the UNKNOWN_DATE_TIME sentinel. If either end is
            // unknown, no dates show. Otherwise both ends print in the short date style, in the
            // event's zone when one is set, joined by " - ".
            val dateText = if (info.startDate === PrireRoEvent.UNKNOWN_DATE_TIME ||
                info.endDate === PrireRoEvent.UNKNOWN_DATE_TIME
            ) {
                ""
            } else {
                if (info.timeZone != null) dateFormatter = dateFormatter.withZone(info.timeZone)
                dateFormatter.print(info.startDate) + " - " + dateFormatter.print(info.endDate)
            }
            binding.currentEventDates.text = dateText

            val location = try {
                // A missing venue, a venue that is not a map, or a non-string city is caught and
                // shows an empty location. A venue map without a city yields null.
                val venueMap = (info.event.eventDescription.get("venue") as LinkedHashMap<*, *>?)!!
                venueMap["city"] as String?
            } catch (e: Exception) {
                LogUtils.logError("Couldn't get venue location")
                ""
            }

            binding.currentEventLocation.text = location

            // Expands the app bar with animation so the card is in view.
            binding.appBarLayout.setExpanded(true, true)
        } else {
            hideCurrentEvent()
        }
    }

    private fun hideCurrentEvent() {
        ViewUtils.hide(binding.llCurrentEvent)
        binding.appBarLayout.setExpanded(false, true)
    }

    private fun updateLayout(isListEmpty: Boolean) {
        // An empty list hides the card, the list and the search button, and shows the
        // no-invitation text. A non-empty list restores the list and search but leaves the card to
        // showCurrentEvent.
        if (isListEmpty) {
            hideCurrentEvent()
            ViewUtils.hide(binding.recyclerView)
            ViewUtils.show(binding.noInstanceError)
            searchButton.isVisible = false
        } else {
            ViewUtils.show(binding.recyclerView)
            ViewUtils.hide(binding.noInstanceError)
            searchButton.isVisible = true
        }
    }

    private fun animateSearch(show: Boolean) {
        // Opening starts transparent, one height above the top, and slides to searchLayoutShownY
        // while fading in. Closing fades out and slides up by the layout's height.
        binding.searchLayout.alpha = if (show) 0f else 1f
        if (show) {
            binding.searchLayout.y = (0 - binding.searchLayout.height).toFloat()
            ViewUtils.show(binding.searchLayout)
        } else {
            searchButton.isVisible = true
            accountsButton.isVisible = true
            accountsButton.isVisible = true
        }

        // The back icon and the search, accounts and legal items are hidden while search is open
        // and shown again when it closes.
        backButton.setVisible(!show, false)
        searchButton.isVisible = !show
        accountsButton.isVisible = !show
        legalButton.isVisible = !show

        val finalY = if (show) searchLayoutShownY else 0f - binding.searchLayout.height
        val finalA = if (show) 1f else 0f
        binding.searchLayout.animate().alpha(finalA).y(finalY).setDuration(SEARCH_ANIMATION_DURATION.toLong())
            .setInterpolator(AccelerateDecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The view can be destroyed before the 400 ms animation ends, so the callback
                    // uses the nullable field and stops if it is gone.
                    val currentBinding = _binding ?: return
                    // After opening, focus goes to the field; after closing, the text is cleared
                    // and the layout hidden.
                    if (show) currentBinding.searchText.requestFocus() else currentBinding.searchText.text.clear()
                    if (!show) ViewUtils.hide(currentBinding.searchLayout)
                }
            })
    }

    override fun getViewName() = "event-list"

    private fun showRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = true
    }

    private fun hideRefreshingProgress() {
        binding.eventListRefresh.isRefreshing = false
    }

    private fun showErrorDialog(error: EventListError) {
        // The code and message key come from the view model's error.
        ErrorDialogs.showErrorDialog(childFragmentManager, error.code, error.messageKey, null, null)
    }

    private fun hideWatermark() {
        watermark?.let { ViewUtils.hide(it) }
    }
    private fun showWatermark() {
        watermark?.let { ViewUtils.show(it) }
    }

    override fun onStop() {
        super.onStop()
        val emitter = AnalyticsTracker.getInstance()
        val key = UsageEvent()
        val isRumViewInProgress: Boolean = AnalyticsTracker.isValid(key)
        if (isRumViewInProgress && !AnalyticsTracker.doNotTrack()) emitter.track(key)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (activity as? PrireRoActivity)?.resetSupportActionBar()

        // Listeners are detached before the binding is dropped so that none fires against a null
        // binding.
        binding.currentEventCard.setOnClickListener(null)
        binding.currentEventCard.setOnLongClickListener(null)
        binding.filterControls.setListener(null)
        binding.eventListAdd.setOnClickListener(null)
        binding.searchBack.setOnClickListener(null)
        binding.searchClose.setOnClickListener(null)
        binding.searchText.removeTextChangedListener(searchTextWatcher)
        binding.eventsToolbar.setNavigationOnClickListener(null)

        _binding = null
    }

    companion object {
        /**
         * Both values are in milliseconds: the search debounce and the search bar animation.
         */
        const val SEARCH_DEBOUNCE: Int = 250
        const val SEARCH_ANIMATION_DURATION: Int = 400
        const val FROM_ACTIVATION = ""
        const val NEW_ACCOUNT = "new_account"
        const val HIDE_INNER_EVENTS = "hide_inner_events"
        const val SHOW_BACK_ICON: String = ""

        @JvmStatic
        fun navDirection(): NavDirections = navDirection(true, false)

        /** The events list as the logout function opens it (navDirection()). */
        @JvmStatic
        fun toDirections(): NavDirections = navDirection()

        @JvmStatic
        fun navDirection(newAccount: Boolean): NavDirections =
            navDirection(newAccount, false)

        @JvmStatic
        fun navDirection(newAccount: Boolean, hideInnerEvents: Boolean): NavDirections =
            EventListDirections(newAccount, hideInnerEvents)

        fun createArguments(newAccount: Boolean, hideInnerEvents: Boolean): Bundle =
            bundleOf(
                "fullscreen" to true,
                "with_toolbar" to false,
                "" to newAccount,
                "" to hideInnerEvents
            )
    }
}
