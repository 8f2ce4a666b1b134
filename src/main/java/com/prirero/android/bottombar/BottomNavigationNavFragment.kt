/*
 * Hosts a bottom navigation bar. It loads its navigation document at creation, builds the bar's
 * menu items from view-model LiveData, and keeps the checked item in step with the activity's
 * NavController destinations. Item taps go to the view model, while reselecting an item pops back
 * to that item's destination, or broadcasts when nothing was popped. Badges, per-item enabled
 * states and colors (from the contrast-mode palette or from theme directives) are all applied to
 * the one BottomNavigationView. Listeners, the destination callback and a local receiver that
 * dismisses the snackbar are attached in the view-creation callbacks and removed in onDestroyView.
 */
package com.prirero.android.bottombar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.appreload.BaseAppReloadReceiver
import com.prirero.android.bottombar.data.BottomNavItem
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.BottomNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.ReloadTriggers
import java.util.HashMap
import kotlin.math.sign
import shared.AppContextProvider
import shared.BottomNavMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import o.ClassResolver
import androidx.core.graphics.ColorUtils
import o.ServiceLocator
import o.DocumentReloadReceiver
import common.EspressoIdlingResource
import o.ErrorLogger
import shared.ImageLoaderHelper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.R as MaterialResourceIds
import shared.MaterialSupport
import shared.NavDataAdapter
import o.NavItemUpdater as NavThemeHelper
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import shared.SnackbarQueue
import o.StringDecoderState
import com.google.android.material.resources.MaterialResources
import shared.badgeDrawables
import shared.context
import shared.findItemView
import shared.removeBadge
import shared.setBadge
import shared.doOnApplyWindowInsets

/**
 * The first type argument makes navDoc a BottomNavDoc, so bottomNavIndex and sourceLoader can be
 * read from it.
 */
open class BottomNavigationNavFragment : NavFragment<BottomNavDoc, NavDataAdapter<*, *>>() {

    /**
     * Scoped to this fragment through viewModels(), so it survives view recreation but not the
     * fragment itself.
     */
    internal val viewModel: BottomNavigationViewModel by viewModels()

    /**
     * Assigned in onCreateView; reading it earlier throws, which is why the destination listener
     * checks isInitialized first.
     */
    @Suppress("LateinitUsage")
    lateinit var bottomNavigationView: BottomNavigationView

    /**
     * Holds the last snackbar shown by displaySnackbar, so that a nav-event broadcast can dismiss
     * it.
     */
    private var snackbar: Snackbar? = null
    private var snackbarContainer: CoordinatorLayout? = null
    /**
     * Both badge colors stay 0 until setBadgeBackgroundColor or setBadgeTextColor runs from
     * themeViews, and showBadge copies them onto each badge it shows.
     */
    private var badgeBackgroundColor: Int = 0
    private var badgeTextColor: Int = 0
    private val contrastModeHelper: ContrastModeHelper = ServiceLocator.contrastModeHelper()
    internal val espressoIdlingResource: EspressoIdlingResource = ServiceLocator.espressoIdlingResource()
    /**
     * Registered in onViewCreated and removed in onDestroyView, so it only reacts while this
     * fragment has a view.
     */
    private val destinationChangedListener =
        object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?,
            ) {
                // These two destinations both map onto the home menu item; the first entry is the
                // id that gets checked.
                val bottomBarFeatureDestinations =
                    intArrayOf(R.id.fragment_home, R.id.fragment_offline_home)
                val homeFragmentId = bottomBarFeatureDestinations.first()
                // For example, arriving at fragment_offline_home updates the stored menu state for
                // that id but checks the fragment_home item, since only the first id is passed to
                // setCheckedItem.
                if (bottomBarFeatureDestinations.toList().contains(destination.id)) {
                    BottomNavigationViewModel.updateBottomNavMenuItemState(destination.id)
                    setCheckedItem(homeFragmentId)
                }

                // A destination whose arguments carry a NavDoc under "nav_doc" selects the menu
                // item that its bottomNavIndex maps to; an absent key, or a value of another type,
                // is skipped.
                val navBottomDoc: NavDoc? = arguments?.getSerializable("nav_doc") as? NavDoc

                navBottomDoc?.let {
                    if (::bottomNavigationView.isInitialized)
                        // The lookup may return null for an unknown index; setCheckedItem then
                        // searches for id -1 and checks nothing.
                        setCheckedItem(BottomNavigationViewModel.bottomBarMenuLookup[navBottomDoc.bottomNavIndex])
                }
            }
        }

    /**
     * Resolves this fragment's document key at run time, reads that entry from the app's
     * navigation documents, converts it into a BottomNavDoc with the shared Jackson mapper, and
     * stores it both as navDoc and in the fragment arguments.
     */
    private fun setupNavDoc() {
        val navDocs = AppContextProvider.getInstance().getNavDocuments()
        val elapsedCpuTime = android.os.Process.getElapsedCpuTime()
        // The final argument is 1 - sign(cpu time): 0 when the process has used CPU time, 1 when
        // the reading is zero.
        val navDocKey = decodeString(
            ((ViewConfiguration.getJumpTapTimeout() shr 16) + 16903).toChar(),
            charArrayOf(),
            charArrayOf(),
            charArrayOf(),
            1 - elapsedCpuTime.sign,
        ).intern()
        // Jackson's convertValue maps the untyped document map onto BottomNavDoc.
        val navBottomDoc = ObjectMapperFactory.getObjectMapper().convertValue(navDocs[navDocKey], BottomNavDoc::class.java)
        setNavDoc(navBottomDoc)
        setArgumentsNavDoc(navBottomDoc)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and before the view-model setup below, because
        // setupWithSource reads navDoc; the !! throws if the document has no source loader.
        setupNavDoc()
        super.onCreate(savedInstanceState)
        viewModel.setupWithSource(navDoc.sourceLoader!!)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This fragment shows no toolbar of its own.
        hasToolbar = false
        val view = inflater.inflate(R.layout.fragment_bottom_navigation, container, false)
        bottomNavigationView = view.findViewById(R.id.bottom_navigation)
        snackbarContainer = view.findViewById(R.id.snackbarContainer)
        // Registered with the application context from AppContextProvider, so onDestroyView must
        // unregister with the same instance or the receiver stays live.
        LocalBroadcastManager
            .getInstance(AppContextProvider.getInstance())
            .registerReceiver(navEventReceiver, IntentFilter(NAV_EVENT))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before theming; both run after the view fields were assigned in
        // onCreateView.
        subscribe()
        themeViews()

        // The callback hands the insets back unchanged.
        bottomNavigationView.doOnApplyWindowInsets { _, insets, _ -> insets }
        (activity as? PrireRoActivity)
            ?.navController
            ?.addOnDestinationChangedListener(destinationChangedListener)
    }

    /**
     * Connects four view-model streams to the bar: per-item enabled states, badge events, menu
     * clearing, and the list of items that builds the menu.
     */
    private fun subscribe() {
        viewModel.bottomNavigationStatesLiveData.observe(
            viewLifecycleOwner,
        ) { menuItemStates ->
            if (menuItemStates.size !=
                bottomNavigationView.menu.size()
            ) {
                return@observe
            }

            for (menuItemState in menuItemStates) {
                // Any state other than Enabled disables the item and also makes it uncheckable, so
                // it cannot appear selected.
                val enable = menuItemState is BottomNavigationViewModel.Enabled
                bottomNavigationView.menu.apply {
                    getItem(menuItemState.position).isEnabled = enable
                    getItem(menuItemState.position).isCheckable = enable
                }
            }
        }
        viewModel.badgeEvent.observe(viewLifecycleOwner) { event ->
            when (event.type) {
                // Every other event type removes the badge for that menu item.
                BottomNavigationViewModel.BadgeEvent.Event.Show ->
                    showBadge(event.menuItemId, event.value)
                else ->
                    removeBadge(event.menuItemId)
            }
        }
        viewModel.clearBottomBarMenu.observe(viewLifecycleOwner) {
            clearBottomBarMenu()
        }
        // Items are appended to whatever the menu holds; listeners are installed only once the
        // items exist, and then the view model's default index selects the first checked item.
        viewModel.bottomBarMenu.observe(viewLifecycleOwner) { items ->
            items.forEach { item -> addBottomBarItem(item) }
            initListeners()
            setCheckedItem(BottomNavigationViewModel.bottomBarMenuLookup[viewModel.bottomNavigationDefaultIndex])
        }
    }

    /**
     * A null id becomes -1; findItem then returns null and nothing is checked.
     */
    private fun setCheckedItem(id: Int?) {
        bottomNavigationView.menu.findItem(id ?: -1)?.isChecked = true
    }

    private fun initListeners() {
        // The view model's answer to the tapped item's title is returned to the listener and
        // decides whether the item is shown as selected.
        bottomNavigationView.setOnNavigationItemSelectedListener {
            viewModel.bottomNavigationItemSelected(it.title.toString())
        }
        bottomNavigationView.setOnNavigationItemReselectedListener {
            // Any exception from navigation is logged instead of being thrown from the click
            // callback.
            try {
                // Reselecting home does nothing while the navigation state reports that home
                // cannot be reset.
                if (it.itemId == R.id.fragment_home && !ServiceLocator.navigationState().canResetHome()) {
                    return@setOnNavigationItemReselectedListener
                }

                // popBackStack(id, false) pops back to that destination but keeps it; it returns
                // false when nothing was popped, and only then is the broadcast sent.
                val navController = NavHostFragment.findNavController(this)
                // Already on the tab's first screen: its list scrolls back to the top (ScrollableNavFragment's receiver).
                if (!navController.popBackStack(it.itemId, false)) LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("BottomNavigationNavFragment#TappedOnAlreadyActiveItem"))
            } catch (e: Exception) {
                ErrorLogger.log(e)
            }
        }
    }

    /**
     * Undoes in reverse what the view callbacks set up: the destination listener, the item
     * listeners, and the nav-event receiver.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        (activity as? PrireRoActivity)
            ?.navController
            ?.let {
                it.removeOnDestinationChangedListener(destinationChangedListener)
            }
        unregisterListeners()

        LocalBroadcastManager
            .getInstance(AppContextProvider.getInstance())
            .unregisterReceiver(navEventReceiver)
    }

    private fun unregisterListeners() {
        bottomNavigationView.setOnNavigationItemSelectedListener(null)
        bottomNavigationView.setOnNavigationItemReselectedListener(null)
    }

    /**
     * Both reload callbacks are routed to the fragment's own handlers, which run the same reset.
     */
    override fun getAppReloadReceiver(): BaseAppReloadReceiver =
        object : DocumentReloadReceiver() {
            override fun onNotify() {
                this@BottomNavigationNavFragment.onNotify()
            }

            override fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
                this@BottomNavigationNavFragment.onDocumentChanged(changedDocs)
            }
        }

    /**
     * changedDocs is not read; any change clears the menu and reloads the source without forcing a
     * refresh (reload(false)), and the menu stays empty until bottomBarMenu delivers items again.
     */
    protected fun onDocumentChanged(changedDocs: List<HashMap<String, Any>>) {
        clearBottomBarMenu()
        with(viewModel) {
            fetchSource()
            sourceLoader.reload(false)
        }
    }

    protected fun onNotify() {
        clearBottomBarMenu()
        with(viewModel) {
            fetchSource()
            sourceLoader.reload(false)
        }
    }

    /**
     * The fragment contributes no options menu.
     */
    override fun providesOptionsMenu() = false

    override fun onReloadTriggered() {
    }

    /**
     * Starts from the base class triggers and adds this navigation document's id when navDoc is
     * present; a null navDoc leaves them unchanged.
     */
    override fun getReloadTriggers(): ReloadTriggers {
        val reloadTriggers = super.getReloadTriggers()
        navDoc?.let { reloadTriggers.addDocId(it.id) }
        return reloadTriggers
    }

    /**
     * Shows a snackbar in this fragment's coordinator container and keeps it for later dismissal;
     * it throws if called before onCreateView set the container or with null text.
     */
    fun displaySnackbar(
        text: String?,
        timeInMillis: Int,
        onShownCallback: BaseTransientBottomBar.BaseCallback<Snackbar>?,
    ) {
        val newSnackbar = Snackbar.make(
            snackbarContainer!!,
            text!!,
            timeInMillis,
        )
        // The optional callback is attached before show() so it sees the snackbar's whole
        // lifecycle.
        onShownCallback?.let { callback ->
            newSnackbar.addCallback(callback)
        }
        newSnackbar.show()
        snackbar = newSnackbar
    }

    /**
     * Called from the nav-event receiver. It creates the shared SnackbarQueue if none exists yet,
     * and dismisses the stored snackbar only when the queue reports it as the current or next one;
     * otherwise it is left alone.
     */
    private fun dismissSnackbar() {
        snackbar?.let {
            if (SnackbarQueue.instance == null) {
                SnackbarQueue.instance = SnackbarQueue()
            }

            if (SnackbarQueue.instance
                .isCurrentOrNext(it)
            ) {
                snackbar!!.dismiss()
            }
        }
    }

    /**
     * Clearing is wrapped so that a failure is logged instead of interrupting a reload callback.
     */
    private fun clearBottomBarMenu() {
        try {
            bottomNavigationView.menu.clear()
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun addBottomBarItem(item: BottomNavItem) {
        // the bar holds at most five items
        if (bottomNavigationView.menu.size() < 5) {
            // The item's position picks the menu id from the shared lookup; the cast throws if the
            // lookup has no entry for that position.
            val index = BottomNavigationViewModel.bottomBarMenuLookup[item.position] as Int
            // The position is also used as the item's order, which keeps getItem(position) in
            // subscribe pointing at the same item.
            val menuItem =
                bottomNavigationView.menu.add(
                    Menu.NONE,
                    index,
                    item.position,
                    item.title,
                )

            // Applies a state that already arrived only when the state list size equals the menu
            // size including this item; otherwise the observer in subscribe handles states later.
            viewModel.bottomNavigationStatesLiveData.value
                ?.takeIf { it.size == bottomNavigationView.menu.size() }
                ?.getOrNull(item.position)
                ?.let {
                    val enable = it is BottomNavigationViewModel.Enabled
                    menuItem.isEnabled = enable
                    menuItem.isCheckable = enable
                }

            // The icon loads asynchronously; on success the themed icon is applied through
            // NavThemeHelper on the UI thread, and nothing is posted if the fragment has no
            // activity by then.
            ImageLoaderHelper.load(
                item.imgUrl,
                requireContext(),
                imageLoadCallback =
                    object : ImageLoaderHelper.ImageLoadCallback() {
                        override fun onLoadingComplete(resource: Drawable) {
                            super.onLoadingComplete(resource)
                            activity?.runOnUiThread(
                                NavThemeHelper(
                                    resource,
                                    this@BottomNavigationNavFragment,
                                    item,
                                    menuItem,
                                ),
                            )
                        }

                        override fun onLoadingFailed(e: Exception) {
                            super.onLoadingFailed(e)
                            espressoIdlingResource
                        }
                    },
            )
        }
    }

    /**
     * Any appearance other than Default uses the contrast palette; Default uses the
     * server-provided theme directives.
     */
    fun themeViews() {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            themeViewsForContrastMode()
        } else {
            themeViewsForDefaultMode()
        }
    }

    private fun themeViewsForContrastMode() {
        contrastModeHelper.let {
            // Background3 colors the bar, the status bar and the badge background alike.
            val backGroundColor = it.getColor(ContrastModeColor.Background3)

            setBottomBarBackgroundColor(backGroundColor)
            (activity as? PrireRoActivity)?.updateStatusBarColor(backGroundColor)

            setBadgeBackgroundColor(backGroundColor)
            setBadgeTextColor(it.getColor(ContrastModeColor.Foreground1))

            // Primary becomes the checked item color and Foreground2 the unchecked color.
            val foreground = it.getColor(ContrastModeColor.Primary)
            val background = it.getColor(ContrastModeColor.Foreground2)
            setBottomBarColor(foreground, background)
        }
    }

    /**
     * Each key under navigation_tab_bar is optional, and a missing key leaves that color as it
     * was. Item tint is changed only when both item_active and item_inactive are present.
     */
    private fun themeViewsForDefaultMode() {
        val themeHelper = ThemeHelper.getInstance()
        navThemeDirectives
            .path("navigation_tab_bar")
            ?.apply {
                if (has("background_color")) {
                    val backgroundColor =
                        themeHelper.parseColor(path("background_color").asText())

                    setBottomBarBackgroundColor(backgroundColor)
                    (activity as? PrireRoActivity)?.updateStatusBarColor(backgroundColor)
                }
                if (has("badge_background")) {
                    val badgeBackground =
                        themeHelper.parseColor(path("badge_background").asText())
                    setBadgeBackgroundColor(badgeBackground)
                }
                if (has("badge_text")) {
                    val badgeText =
                        themeHelper.parseColor(path("badge_text").asText())
                    setBadgeTextColor(badgeText)
                }
                if (has("item_active") && has("item_inactive")) {
                    val activeItem = themeHelper.parseColor(path("item_active").asText())
                    val inactiveItem = themeHelper.parseColor(path("item_inactive").asText())
                    setBottomBarColor(activeItem, inactiveItem)
                }
            }
    }

    /**
     * Reuses the cached BadgeDrawable for this item or creates one styled from the Material
     * badgeStyle, then attaches it and applies this fragment's offsets and colors.
     */
    fun showBadge(menuItemId: Int, value: Int) {
        val menuItemView = bottomNavigationView.menuView
        BottomNavMenuView.validateMenuItemId(menuItemId)
        // badgeDrawables caches drawables by menu item id, so repeated Show events restyle one
        // badge instead of building new ones.
        var badgeDrawable = menuItemView.badgeDrawables.get(menuItemId)
        if (badgeDrawable == null) {
            val context: Context = menuItemView.context
            badgeDrawable = BadgeDrawable.create(context)
            val badgeAttrs = MaterialResourceIds.styleable.Badge
            MaterialSupport.ThemeChecks.checkCompatibleTheme(
                context,
                null,
                R.attr.badgeStyle,
                R.style.Widget_MaterialComponents_Badge,
            )
            MaterialSupport.ThemeChecks.checkTextAppearance(
                context,
                null,
                badgeAttrs,
                R.attr.badgeStyle,
                R.style.Widget_MaterialComponents_Badge,
                IntArray(0),
            )
            // Reads the badge style attributes in the same way BadgeDrawable's own styling does,
            // using the defaults given here when an attribute is missing.
            context.obtainStyledAttributes(
                null,
                badgeAttrs,
                R.attr.badgeStyle,
                R.style.Widget_MaterialComponents_Badge,
            ).let { a ->
                badgeDrawable.setMaxCharacterCount(a.getInt(MaterialResourceIds.styleable.Badge_maxCharacterCount, 4))
                if (a.hasValue(MaterialResourceIds.styleable.Badge_number)) {
                    badgeDrawable.setNumber(a.getInt(MaterialResourceIds.styleable.Badge_number, 0))
                }
                // The !! throws if the style resolves no background color.
                badgeDrawable.setBackgroundColor(
                    MaterialResources.getColorStateList(
                        context,
                        a,
                        MaterialResourceIds.styleable.Badge_backgroundColor,
                    )!!.defaultColor,
                )
                if (a.hasValue(MaterialResourceIds.styleable.Badge_badgeTextColor)) {
                    badgeDrawable.setBadgeTextColor(
                        MaterialResources.getColorStateList(
                            context,
                            a,
                            MaterialResourceIds.styleable.Badge_badgeTextColor,
                        )!!.defaultColor,
                    )
                }
                // The number is only the fallback gravity used when the style sets none.
                badgeDrawable.setBadgeGravity(a.getInt(MaterialResourceIds.styleable.Badge_badgeGravity, 8388661))
                badgeDrawable.horizontalOffsetWithoutText =
                    a.getDimensionPixelOffset(MaterialResourceIds.styleable.Badge_horizontalOffset, 0)
                badgeDrawable.verticalOffsetWithoutText =
                    a.getDimensionPixelOffset(MaterialResourceIds.styleable.Badge_verticalOffset, 0)
                // The offsets for a badge with text fall back to the offsets for one without text.
                badgeDrawable.horizontalOffsetWithText =
                    a.getDimensionPixelOffset(
                        MaterialResourceIds.styleable.Badge_horizontalOffsetWithText,
                        badgeDrawable.horizontalOffsetWithoutText,
                    )
                badgeDrawable.verticalOffsetWithText =
                    a.getDimensionPixelOffset(
                        MaterialResourceIds.styleable.Badge_verticalOffsetWithText,
                        badgeDrawable.verticalOffsetWithoutText,
                    )
                // Badge_badgeRadius and Badge_badgeWithTextRadius: no Material release has a public setter for
                // them; BadgeDrawable.create reads both from this same badgeStyle and style when it is created.
                if (a.hasValue(MaterialResourceIds.styleable.Badge_badgeWidePadding)) {
                    badgeDrawable.horizontalPadding = a.getDimensionPixelSize(MaterialResourceIds.styleable.Badge_badgeWidePadding, badgeDrawable.horizontalPadding)
                }
                // The TypedArray must be recycled once read; it cannot be used after this.
                a.recycle()
            }
            // Only newly created drawables are stored; cached ones are already in the map.
            menuItemView.badgeDrawables.put(menuItemId, badgeDrawable)
        }
        val itemView = menuItemView.findItemView(menuItemId)
        itemView?.setBadge(badgeDrawable)
        // Six dp converted with the system display density, e.g. density 2.0 gives 12 px; it
        // overrides both offsets from the style.
        val verticalOffset =
            (6 * Resources.getSystem().displayMetrics.density)
        badgeDrawable.verticalOffsetWithoutText =
            verticalOffset.toInt()
        badgeDrawable.verticalOffsetWithText =
            verticalOffset.toInt()
        // These colors take precedence over the style colors, so theming through the setters
        // controls every badge.
        badgeDrawable.setBackgroundColor(badgeBackgroundColor)
        badgeDrawable.setBadgeTextColor(badgeTextColor)
        // Zero or a negative value leaves the badge's number as it was, so a badge that never got
        // a number stays a dot.
        if (value > 0) badgeDrawable.setNumber(value)
    }

    /**
     * Detaches the badge from the item view and drops it from the cache, so a later showBadge
     * builds and styles a fresh one.
     */
    fun removeBadge(menuItemId: Int) {
        val menuItemView = bottomNavigationView.menuView
        BottomNavMenuView.validateMenuItemId(menuItemId)
        val badgeDrawable = menuItemView.badgeDrawables.get(menuItemId)
        val itemView = menuItemView.findItemView(menuItemId)
        itemView?.removeBadge()
        badgeDrawable?.let {
            menuItemView.badgeDrawables.remove(menuItemId)
        }
    }

    /**
     * null resets the bar to white.
     */
    fun setBottomBarBackgroundColor(bottomBarBackgroundColor: Int?) {
        when (bottomBarBackgroundColor) {
            null -> bottomNavigationView.setBackgroundColor(Color.WHITE)
            else -> bottomNavigationView.setBackgroundColor(bottomBarBackgroundColor)
        }
    }

    /**
     * null falls back to red for the badge background.
     */
    fun setBadgeBackgroundColor(badgeBackgroundColor: Int?) {
        this.badgeBackgroundColor = badgeBackgroundColor ?: Color.RED
    }

    /**
     * null falls back to white for badge text.
     */
    fun setBadgeTextColor(badgeTextColor: Int?) {
        this.badgeTextColor = badgeTextColor ?: Color.WHITE
    }

    /**
     * Does nothing unless both colors are given, so one missing color keeps the previous tint.
     */
    fun setBottomBarColor(activeColor: Int?, inactiveColor: Int?) {
        if (activeColor == null || inactiveColor == null) {
            return
        }

        // The negative attribute matches items whose state_enabled is false. ColorStateList uses
        // the first row that matches, so disabled items get the inactive color at half alpha
        // before the checked rows are tested.
        val ENABLED = intArrayOf(-android.R.attr.state_enabled)
        val CHECKED = intArrayOf(android.R.attr.state_checked)
        val UNCHECKED = intArrayOf(-android.R.attr.state_checked)
        val states = arrayOf(ENABLED, CHECKED, UNCHECKED)
        // For example, inactive 0xFF888888 becomes 0x80888888 for disabled items, while checked
        // items get activeColor.
        val colors = intArrayOf(
            ColorUtils.setAlphaComponent(inactiveColor, 128),
            activeColor,
            inactiveColor,
        )

        val colorStateList = ColorStateList(states, colors)
        // The same list tints both icons and labels, so they always change color together.
        bottomNavigationView.setItemIconTintList(colorStateList)
        bottomNavigationView.setItemTextColor(colorStateList)
    }

    companion object {
        /**
         * Action of the local broadcast whose arrival dismisses the stored snackbar.
         */
        const val NAV_EVENT = ""
        const val BADGE_VERTICAL_OFFSET_DP = 6
        const val TAPPED_ON_ALREADY_ACTIVE_ITEM =
            ""
        const val BOTTOM_NAV_INDEX_ITEM_UNDEFINED = -1

        // Byte table from which the decoder builds reflective method names
        @JvmField
        val decoderMethodTable: ByteArray = byteArrayOf()

        private const val DECODER_KEY_CHAR = '\ua882'
        private const val DECODER_KEY_LONG = 1105041732286261378L
        private const val DECODER_KEY_INT = 851635486

        // Decodes an encrypted string; the mixing steps run through reflectively resolved helpers
        private fun decodeString(
            key: Char,
            seed: CharArray,
            data: CharArray,
            mask: CharArray,
            offset: Int,
        ): String {
            // Carries the loop index and the value written into the mask between the helper calls.
            val state = StringDecoderState()
            // Mask and seed are cloned so that changes made per index do not alter the caller's
            // arrays.
            val maskCopy = mask.clone()
            val seedCopy = seed.clone()
            maskCopy[0] = (maskCopy[0].code xor key.code).toChar()
            seedCopy[2] = (seedCopy[2].code + offset.toChar().code).toChar()
            val length = data.size
            val decoded = CharArray(length)
            state.index = 0
            while (state.index < length) {
                val seedIndex = try {
                    (
                        ClassResolver.resolve(
                            24 - (ViewConfiguration.getJumpTapTimeout() shr 16),
                            View.resolveSize(0, 0).toChar(),
                            1457 - TextUtils.lastIndexOf("", '0', 0, 0),
                        ) as Class<*>
                        ).getMethod("", Any::class.java).invoke(null, state) as Int
                } catch (e: Throwable) {
                    // Reflective invoke wraps errors from the target in InvocationTargetException;
                    // rethrowing the cause surfaces the helper's own exception.
                    throw e.cause ?: e
                }
                val maskIndex = try {
                    val zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout()
                    (
                        ClassResolver.resolve(
                            Color.blue(0) + 3,
                            (zoomControlsTimeout.sign - 1).toChar(),
                            1243 - View.resolveSizeAndState(0, 0, 0),
                        ) as Class<*>
                        ).getMethod(methodName(0, 0, 0), Any::class.java).invoke(null, state) as Int
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // state.index % 4 cycles through the first four mask slots, e.g. index 5 reads
                // slot 1.
                val mixedMask = maskCopy[state.index % 4].code * 32718
                val seedChar = seedCopy[seedIndex]
                try {
                    val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
                    (
                        ClassResolver.resolve(
                            packedPositionForChild.sign + 4,
                            (1718 - (ViewConfiguration.getTouchSlop() shr 8)).toChar(),
                            (ViewConfiguration.getScrollDefaultDelay() shr 16) + 1340,
                        ) as Class<*>
                        ).getMethod(
                            methodName(3, 0, 0),
                            Any::class.java,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        ).invoke(null, state, mixedMask, seedChar.code)
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                val mixedMaskAtIndex = maskCopy[maskIndex].code * 32718
                val seedCharAtIndex = seedCopy[seedIndex]
                val nextChar = try {
                    (
                        ClassResolver.resolve(
                            Color.alpha(0) + 3,
                            (KeyEvent.getDeadChar(0, 0) + 24746).toChar(),
                            KeyEvent.getModifierMetaStateMask().toByte() + 1202,
                        ) as Class<*>
                        ).getMethod(
                            methodName(1, 0, 0),
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                        ).invoke(null, mixedMaskAtIndex, seedCharAtIndex.code) as Char
                } catch (e: Throwable) {
                    throw e.cause ?: e
                }
                // The new seed char and the state's value are written back to the slot chosen for
                // this index, so later indices read the updated arrays.
                seedCopy[maskIndex] = nextChar
                maskCopy[maskIndex] = state.value
                val position = state.index
                val dataChar = data[state.index]
                // The XOR is computed on Long and then cut down to a 16-bit Char.
                decoded[position] = (
                    maskCopy[maskIndex].code.toLong()
                        xor dataChar.code.toLong()
                        xor (DECODER_KEY_LONG xor 0xf55e599cae7a882L)
                        xor (DECODER_KEY_INT.toLong() xor 0xf55e599cae7a882L).toInt().toLong()
                        xor (DECODER_KEY_CHAR.code.toLong() xor 0xf55e599cae7a882L).toInt().toChar().code.toLong()
                    ).toInt().toChar()
                state.index++
            }
            return String(decoded)
        }

        // Builds a reflective method name from the byte table
        private fun methodName(start: Byte, size: Short, tableOffset: Short): String {
            var tableIndex = 4 - tableOffset * 2
            var current = 68 - start
            val table: ByteArray? = decoderMethodTable
            val length = size * 4 + 1
            val bytes = ByteArray(length)
            var position = -1
            val last = length - 1
            if (table == null) {
                current += tableIndex++
            }
            while (true) {
                position++
                bytes[position] = current.toByte()
                if (position == last) {
                    // Each byte is masked with 0xff so negative bytes map to char codes 128 to 255
                    // instead of negative values.
                    return String(CharArray(bytes.size) { (bytes[it].toInt() and 0xff).toChar() })
                }
                val step = table!![tableIndex]
                tableIndex++
                current += step
            }
        }
    }

    /**
     * Created with the fragment; onCreateView registers it for NAV_EVENT and onDestroyView
     * unregisters it.
     */
    private val navEventReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                dismissSnackbar()
            }
        }
}
