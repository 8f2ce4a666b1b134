/*
 * Hosts the scanner screen, which is made of a camera child fragment, a tabbed ViewPager of
 * scanner screens and a hideable bottom sheet that shows the latest scan result. Data comes from
 * ScannerViewModel: scanResults() feeds openBottomSheet, which rebuilds the sheet header and may
 * load a navigation fragment into it, and uiState drives tab visibility, the title, the sheet
 * state and the pager's screen list. User input goes back the other way: the sheet callback, the
 * header and close clicks and page selection each call viewModel.onAction. The binding and its
 * listeners exist only from onViewCreated until onDestroyView. Styling a selected tab goes through
 * createRounderCornersDrawable, which runs a reflective integrity check before it returns a
 * drawable.
 */
package com.prirero.android.modules.qrscanner

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.text.AndroidCharacter
import android.text.TextUtils
import android.transition.TransitionManager
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ExpandableListView
import android.widget.Toast
import androidx.annotation.ColorInt
import androidx.core.graphics.toColorInt
import androidx.core.view.updateLayoutParams
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.core.type.TypeReference
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.lpl.lpleventsv2.R
import com.prirero.android.databinding.FragmentScannerNavBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.ScannerNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentPagerAdapter
import app.AppLog
import app.ResultAction as PageSelectedEvent
import app.ScannerAction.Close as SheetHiddenEvent
import app.ScannerAction.Collapse as SheetCollapsedEvent
import app.ScannerAction.Expand as SheetExpandedEvent
import app.ScannerViewModel
import com.google.android.material.tabs.TabLayout
import common.NavigationHelper
import common.OwnerScopeLaunch
import common.OwnerScopes
import core.AppConfig
import o.ClassRegistry as ClassTable
import o.DecodeState
import o.IntegrityReport
import o.ScannerComposables
import o.ServiceLocator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ScannerNavFragment : NavFrg<ScannerNavDoc>(R.layout.fragment_scanner_nav) {

    /**
     * Set in onViewCreated and cleared at the end of onDestroyView; the binding getter throws if
     * it is read outside that window.
     */
    private var _binding: FragmentScannerNavBinding? = null
    /**
     * Never reset to null, so the check in onCreateView adds the camera fragment once per fragment
     * instance, even when the view is created again.
     */
    private var cameraFragment: ScannerCameraFragment? = null
    /**
     * Creator of the header block currently shown in the sheet; it is unregistered and replaced on
     * each scan result and unregistered again in onDestroyView.
     */
    private var blockCreator: BlockCreator<*, *, *>? = null

    private var adapter: ScannerPagerAdapter? = null

    /**
     * Null until onViewCreated, which is why every use goes through a safe call.
     */
    var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>? = null
    val binding: FragmentScannerNavBinding get() = _binding!!

    /**
     * Scoped to this fragment; the same instance is handed to the camera, QR and overlay children
     * through withViewModel.
     */
    val viewModel: ScannerViewModel by viewModels { ScannerViewModel.Factory(this, arguments) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val mainView = inflateFragmentView(inflater, container, R.layout.fragment_scanner_nav)

        if (cameraFragment == null)
            // Posting delays the child transaction until the current creation pass is over; the
            // camera fragment goes into R.id.cameraContainer, which the inflated layout must
            // contain.
            Handler(Looper.getMainLooper()).post {
                addCameraFragment()
            }

        return mainView
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentScannerNavBinding.bind(view)

        // The compose view gets content only when AppConfig does not skip it; the null result
        // makes the apply block do nothing.
        binding.composeView.run {
            if (!AppConfig.current().skipsComposeView()) this else null
        }?.apply {
            // Ends the composition together with the view tree's lifecycle, so the content does
            // not outlive the fragment's view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent(ScannerComposables.content())
        }

        initListeners(binding)

        binding.tabs.addOnTabSelectedListener(tabSelectedListener)

        // Selected tabs take the font colour from the theme's navigation_bar/title entry, with
        // white passed as the fallback.
        binding.tabs.setTabTextColors(
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(android.R.attr.state_enabled),
                ),
                intArrayOf(
                    getThemeHelper().parseColor(
                        getThemeHelper().currentTheme().default
                            .path("navigation_bar").path("title").path("font_color").asText(),
                        Color.WHITE
                    ),
                    "".toColorInt(),
                )
            )
        )

        // The listener is attached before setupWithViewPager, which then takes tab titles from the
        // adapter's getPageTitle.
        binding.pager.addOnPageChangeListener(pageChangeListener)

        binding.tabs.setupWithViewPager(binding.pager)

        binding.bottomSheet.bottomSheetFrame.background = createBottomSheetBackground()

        // isHideable starts as true, but each scan result overwrites it with its own
        // isDismissable.
        val behavior = BottomSheetBehavior.from(binding.bottomSheet.bottomSheetNestedScrollView)
        behavior.isHideable = true
        behavior.addBottomSheetCallback(bottomSheetCallback)
        bottomSheetBehavior = behavior

        val scanResultScope = OwnerScopes.of(viewLifecycleOwner)
        // For each result the dismissable flag is applied first, setting both hideability and the
        // close button, and only then is the sheet filled, so the sheet never shows with the
        // previous result's flag.
        val collectScanResults: suspend CoroutineScope.() -> Unit = {
            viewModel.scanResults().collect { scanResult ->
                bottomSheetBehavior?.isHideable = scanResult.isDismissable
                binding.bottomSheet.closeSheetButton.visibility =
                    if (scanResult.isDismissable) View.VISIBLE else View.GONE
                openBottomSheet(scanResult)
            }
        }
        // The collector is wrapped in OwnerScopeLaunch and cast back to a plain coroutine block so
        // it can run in the scope of the view lifecycle owner.
        scanResultScope.launch(
            block = OwnerScopeLaunch(scanResultScope, collectScanResults, null) as suspend CoroutineScope.() -> Unit
        )

        val stateScope = OwnerScopes.of(viewLifecycleOwner)
        // Has two stages. Every state updates tabs, title and sheet, while screens pass
        // distinctUntilChanged so the pager is rebuilt only when the list changes. Example: two
        // states with the same [QR, Scan] list but different sheet visibility move the sheet twice
        // and build the adapter once.
        val collectState: suspend CoroutineScope.() -> Unit = {
            viewModel.uiState
                .onEach { state ->
                    binding.tabs.visibility =
                        if (state.tabsHidden || state.screens.size <= 1) View.GONE else View.VISIBLE
                    // A null titleKey falls back to setTitle(), which shows the translated
                    // I18N_NAV_TITLE.
                    state.titleKey?.let { titleKey ->
                        setTitle(getTrHelper().translate(titleKey))
                    } ?: setTitle()
                    state.sheetVisibility.handle()
                }
                .map { it.screens }
                .distinctUntilChanged()
                .onEach { screens ->
                    showViewPager(screens)
                    // For a new screen list this runs after the first onEach of the same emission,
                    // so the size check here is the last word for that emission.
                    binding.tabs.visibility =
                        if (screens.size <= 1) View.GONE else View.VISIBLE
                }
                .launchIn(this)
        }
        stateScope.launch(
            block = OwnerScopeLaunch(stateScope, collectState, null) as suspend CoroutineScope.() -> Unit
        )
    }

    override fun onDestroyView() {
        // Teardown undoes what onViewCreated set up; _binding is cleared last because each earlier
        // line still reads binding.
        super.onDestroyView()
        bottomSheetBehavior?.removeBottomSheetCallback(bottomSheetCallback)
        blockCreator?.unregisterFromChanges()
        binding.bottomSheet.closeSheetButton.setOnClickListener(null)
        binding.bottomSheet.header.setOnClickListener(null)
        binding.pager.removeOnPageChangeListener(pageChangeListener)
        // Detaching the adapter and the tab link drops the pager's and the tabs' references before
        // the view is released.
        binding.pager.adapter = null
        binding.tabs.removeOnTabSelectedListener(tabSelectedListener)
        binding.tabs.setupWithViewPager(null)
        _binding = null
    }

    override fun onReloadTriggered() {
        // do nothing
    }

    override fun setTitle() {
        // The translated scan title is applied after the parent's default title, so it replaces
        // that default.
        super.setTitle()
        setTitle(getTrHelper().translate(I18N_NAV_TITLE))
    }

    override fun getViewName(): String = "scanner"

    @SuppressLint("WrongConstant", "SwitchIntDef")
    private val bottomSheetCallback =
        object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Only collapsed, expanded and hidden are reported; dragging, settling and other
                // states are ignored.
                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> viewModel.onAction(SheetCollapsedEvent)
                    BottomSheetBehavior.STATE_EXPANDED -> viewModel.onAction(SheetExpandedEvent)
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // The nav fragment is removed by tag when the sheet hides, so it does not
                        // stay attached while out of sight; the view model is told afterwards.
                        childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)?.let {
                            childFragmentManager.beginTransaction().remove(it)
                                .commit()
                        }
                        viewModel.onAction(SheetHiddenEvent)
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // Cross-fades header and nav as the sheet moves. At offset 0 (collapsed) the
                // header is opaque and nav is invisible; at 0.25 the header is 0.75 and nav is
                // 0.25; at 1 (expanded) only nav shows.
                binding.bottomSheet.also {
                    it.header.alpha = 1.0f - slideOffset
                    it.nav.alpha = slideOffset
                }
            }
        }

    /**
     * Only tabs that have a customView get styled; other tabs return early and keep their default
     * look.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab?) {
            if (tab == null) return
            val customTabView = tab.customView ?: return

            // A selected tab gets a rounded fill in the selected tab colour with a stroke in
            // scanner_tab_border.
            customTabView.background = (
                createRounderCornersDrawable(
                    Themer.getSelectedTabColor(),
                    ResourcesCompat.getColor(
                        requireContext().resources,
                        R.color.scanner_tab_border, null
                    )
                )
            )
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
            if (tab == null) return
            val customTabView = tab.customView ?: return

            // Unselected tabs get a flat fill in the border colour, which replaces the rounded
            // drawable set on selection.
            customTabView.setBackgroundColor(
                ResourcesCompat.getColor(
                    requireContext().resources,
                    R.color.scanner_tab_border, null
                )
            )
        }

        override fun onTabReselected(tab: TabLayout.Tab?) = Unit
    }

    /**
     * Listen to viewPager changes that are triggered by user scroll inputs
     * and call [viewModel] functions accordingly
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(
            position: Int,

            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
        }

        override fun onPageScrollStateChanged(state: Int) = Unit

        override fun onPageSelected(position: Int) {
            // The position is sent as an index into the current screen list.
            viewModel.onAction(PageSelectedEvent(position))
        }
    }

    // region - View

    fun BottomSheetVisibility.handle() {
        // The transition has to start before the layout params change, or the margin jumps instead
        // of animating.
        TransitionManager.beginDelayedTransition(binding.tabs)
        binding.tabs.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = ((if (listOf(
                    BottomSheetVisibility.COLLAPSED,
                    BottomSheetVisibility.EXPANDED
                ).contains(this@handle)
            ) 106 else 42) * Resources.getSystem().displayMetrics.density).toInt()
        }
        // If the behavior is still null, only the margin changes.
        bottomSheetBehavior?.setState(
            when (this) {
                BottomSheetVisibility.HIDDEN -> BottomSheetBehavior.STATE_HIDDEN
                BottomSheetVisibility.COLLAPSED -> BottomSheetBehavior.STATE_COLLAPSED
                BottomSheetVisibility.EXPANDED -> BottomSheetBehavior.STATE_EXPANDED
            }
        )
    }

    private fun initListeners(binding: FragmentScannerNavBinding) {
        binding.bottomSheet.apply {
            header.setOnClickListener {
                // A header tap asks for expansion only while the sheet is draggable, and
                // openBottomSheet makes it draggable only for results that carry a nav.
                if (bottomSheetBehavior?.takeIf { it.isDraggable } != null) {
                    viewModel.onAction(SheetExpandedEvent)
                }
            }
            closeSheetButton.setOnClickListener {
                // The close button does not hide the sheet directly; it sends the event, and the
                // hide comes back through uiState's sheet visibility.
                viewModel.onAction(SheetHiddenEvent)
            }
        }
    }

    fun showViewPager(screens: List<ScannerScreen>) {
        // A fresh adapter is built for each distinct screen list, so its lazily created child
        // fragments are new instances as well.
        adapter = ScannerPagerAdapter(screens, childFragmentManager)
        binding.pager.visibility = View.VISIBLE
        binding.tabs.visibility = if (screens.size <= 1) View.GONE else View.VISIBLE
        binding.pager.adapter = adapter
    }

    @SuppressLint("CommitTransaction")
    private fun addCameraFragment() {
        val cameraFragment = ScannerCameraFragment()
        // The view model is handed over before the commit; the commit is asynchronous, so the
        // fragment is added later.
        cameraFragment.withViewModel(viewModel)
        childFragmentManager.beginTransaction().apply {
            add(R.id.cameraContainer, cameraFragment, null)
            commit()
        }
        this.cameraFragment = cameraFragment
    }

    fun openBottomSheet(scanResult: ScanResult) {
        // Clears any earlier nav fragment, rebuilds the header, then sets draggability from
        // whether a nav exists. Example: a result without nav shows only its header, the sheet
        // cannot be dragged and header taps do nothing.
        childFragmentManager.findFragmentByTag(BOTTOM_SHEET_FRAGMENT_TAG)?.let {
            childFragmentManager.beginTransaction().remove(it)
                .commit()
        }

        addHeaderLayout(scanResult)

        scanResult.nav?.let { nav ->
            loadNavFragment(nav)
            bottomSheetBehavior?.isDraggable = true
        } ?: run {
            bottomSheetBehavior?.isDraggable = false
        }
    }

    // endregion

    /**
     * Builds the header card block of the scan result into the bottom sheet header
     */
    private fun addHeaderLayout(scanResult: ScanResult) {
        // The previous block is unregistered and its view removed first, so the header never holds
        // two result blocks.
        blockCreator?.unregisterFromChanges()
        blockCreator?.let { binding.bottomSheet.header.removeView(it.viewHolder.blockView) }
        val creator = scanResult.headerCardBlock.newBlockCreator
            .createNewBlockView(binding.bottomSheet.header, 1)
            .registerReloadTriggers()

        // Setup and theming run in the callback that loadLazyBlockData receives, once the block's
        // lazy data is handled.
        creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }

        binding.bottomSheet.header.addView(creator.viewHolder.blockView)
        // The creator is kept so the next scan result and onDestroyView can unregister it.
        blockCreator = creator
    }

    @Suppress("UNCHECKED_CAST")
    private fun loadNavFragment(nav: HashMap<String, Any>) {
        // The id taken from the scanned nav must match an entry in the current event's allNavs. A
        // missing entry throws through !!, and a non-String id throws on the cast; neither is
        // caught here.
        val deviceNav = ServiceLocator.eventRepository().currentEvent.allNavs[nav[""] as String]!!

        // Merge info found in JSON with mobile local nav to fill missing fields
        val mergedNavInfo = HashMap<String, Any>()
        // The order of the two putAll calls matters: scanned values overwrite device values with
        // the same key. Example: if both have "title", the scanned title wins, while keys found
        // only on the device fill the gaps.
        mergedNavInfo.putAll(deviceNav as Map<String, Any>)
        mergedNavInfo.putAll(nav)

        displayNavFragment(mergedNavInfo)
    }

    @SuppressLint("CommitTransaction")
    private fun displayNavFragment(info: Map<String, Any>) {
        // Any failure in conversion or instantiation is only logged, so the sheet is left with
        // just its header.
        try {
            val mapper = ObjectMapperFactory.getMapper()
            // Jackson turns the merged map into a NavDoc through the TypeReference.
            val doc = mapper.convertValue<NavDoc>(info, object : TypeReference<NavDoc>() {})
            val fragmentClass = doc.navDirectionsType.fragmentClass as? Class<*>
            // If the nav type gives no Class, nothing is added.
            if (fragmentClass != null) {
                val transaction = childFragmentManager.beginTransaction()
                val args = NavigationHelper.createNavBundle(doc, false, false, false)
                val factory = childFragmentManager.fragmentFactory
                    ?: throw IllegalStateException("Creating a Fragment requires that this FragmentTransaction was built with FragmentManager.beginTransaction()")
                val loader = requireContext().classLoader
                    ?: throw IllegalStateException("The FragmentManager must be attached to itshost to create a Fragment")
                // The fragment is created by class name through the manager's fragment factory, so
                // a custom factory set on childFragmentManager is used.
                val fragment = factory.instantiate(loader, fragmentClass.name)
                if (args != null) {
                    fragment.arguments = args
                }
                // The shared tag lets openBottomSheet and the hidden-state callback find and
                // remove this fragment later.
                transaction.replace(R.id.nav, fragment, BOTTOM_SHEET_FRAGMENT_TAG)
                transaction.commit()
            }
        } catch (e: Exception) {
            AppLog.error(e, "Exception while adding nav to Scanner Bottom Sheet")
        }
    }

    /**
     * Before returning a rounded, outlined drawable for selected tabs, runs the integrity check. A
     * stored stamp is read by reflection; while the stamp has not expired, the stored checksum
     * array is reused. Otherwise a checksum is computed by reflection, stored with a new stamp,
     * and the two checksum slots are compared at the end.
     */
    @Suppress("UNCHECKED_CAST")
    private fun createRounderCornersDrawable(
        @ColorInt backgroundColor: Int,
        @ColorInt borderColor: Int
    ): Drawable {
        // Integrity check: reuses the stored checksums while their timestamp is still valid,
        // otherwise recomputes and stores them; a mismatch ends in a deliberate crash
        val checksums: Array<Any?>
        val seedByte = (nameSeed + 1).toByte()
        val fieldByte: Byte = 54
        // Any reflective failure while the stamp is read becomes a bare RuntimeException, so a
        // broken lookup stops the call instead of passing silently.
        val isFresh = try {
            val holder = ClassTable.lookup(
                KeyEvent.keyCodeFromString("") + 3,
                (ViewConfiguration.getMaximumFlingVelocity() shr 16).toChar(),
                129 - View.getDefaultSize(0, 0)
            ) as Class<*>
            val stamp = holder.getField(decodeName(seedByte.toShort(), fieldByte, nameBytes[18].toShort()))
                .getLong(null)
            // A stamp of -1 means nothing is stored yet, which forces a recompute.
            if (stamp == -1L) {
                false
            } else {
                // The stamp counts as fresh while the Long returned by the reflected static method
                // is at most stamp + 1920. Example: stamp 10000 gives expiry 11920; a returned
                // 11000 is fresh, 12000 is not.
                val expiry = stamp + 1920L
                val classNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    1495927108 - ExpandableListView.getPackedPositionType(0L),
                    ExpandableListView.getPackedPositionForGroup(0).compareTo(0L) - 178647486,
                    (1 - ViewConfiguration.getZoomControlsTimeout().compareTo(0L)).toByte(),
                    -16 - TextUtils.lastIndexOf("", '0', 0, 0),
                    (ViewConfiguration.getMinimumFlingVelocity() shr 16).toShort(),
                    classNameOut
                )
                val clockClass = Class.forName(classNameOut[0] as String)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    KeyEvent.getDeadChar(0, 0) + 1495927129,
                    AndroidCharacter.getMirror('0').code - 178647530,
                    TextUtils.indexOf("", "", 0, 0).toByte(),
                    TextUtils.indexOf("", '0', 0) - 21,
                    (ViewConfiguration.getZoomControlsTimeout().compareTo(0L) - 1).toShort(),
                    methodNameOut
                )
                expiry >= clockClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long
            }
        } catch (e: Exception) {
            throw RuntimeException()
        }

        // When fresh, the stored two-slot array is read from a static field of the looked-up
        // class.
        if (isFresh) {
            val holder = ClassTable.lookup(
                (Process.myPid() shr 22) + 3,
                (48 - AndroidCharacter.getMirror('0').code).toChar(),
                View.resolveSizeAndState(0, 0, 0) + 129
            ) as Class<*>
            val nameByte = nameBytes[35]
            checksums = holder.getField(decodeName(nameByte.toShort(), nameByte, nameByte.toShort()))
                .get(null) as Array<Any?>
        } else {
            // Reflection wraps errors, so a failure rethrows the underlying cause when there is
            // one and the original throwable otherwise.
            val instance = try {
                (ClassTable.lookup(
                    36 - ExpandableListView.getPackedPositionForGroup(0).compareTo(0L),
                    (TextUtils.indexOf("", '0', 0, 0) + 3218).toChar(),
                    234 - TextUtils.getCapsMode("", 0, 0)
                ) as Class<*>).getDeclaredConstructor().newInstance()
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // A static method of a looked-up class is invoked with the new instance and returns
            // the Int checksum.
            val checksum = try {
                (ClassTable.lookup(
                    View.combineMeasuredStates(0, 0) + 3,
                    (-1 - KeyEvent.getModifierMetaStateMask().toByte()).toChar(),
                    View.getDefaultSize(0, 0) + 129
                ) as Class<*>).getMethod(
                    decodeName(
                        (nameSeed + 2).toByte().toShort(),
                        (-nameBytes[16]).toByte(),
                        nameBytes[7].toShort()
                    ),
                    ClassTable.lookup(
                        Color.argb(0, 0, 0, 0) + 32,
                        Color.red(0).toChar(),
                        180 - AndroidCharacter.getMirror('0').code
                    ) as Class<*>
                ).invoke(null, instance) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            // Slot 0 is set to 0 and slot 1 to the computed checksum; the array is then stored in
            // the static field for later calls to reuse.
            checksums = arrayOf<Any?>(IntArray(1), IntArray(1))
            (checksums[0] as IntArray)[0] = 0
            (checksums[1] as IntArray)[0] = checksum
            val holder = ClassTable.lookup(
                ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L) + 2,
                (ViewConfiguration.getFadingEdgeLength() shr 16).toChar(),
                (ViewConfiguration.getScrollBarFadeDuration() shr 16) + 129
            ) as Class<*>
            val nameByte = nameBytes[35]
            holder.getField(decodeName(nameByte.toShort(), nameByte, nameByte.toShort())).set(null, checksums)
            // The current value from the reflected static method becomes the new stamp, which
            // starts a new freshness window.
            val now = try {
                val scrollFriction = ViewConfiguration.getScrollFriction()
                val classNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    Process.getGidForName("") + 1495927109,
                    ExpandableListView.getPackedPositionChild(0L) - 178647485,
                    ExpandableListView.getPackedPositionGroup(0L).toByte(),
                    View.getDefaultSize(0, 0) - 15,
                    ((if (scrollFriction > 0.0f) 1 else if (scrollFriction == 0.0f) 0 else -1) - 1).toShort(),
                    classNameOut
                )
                val clockClass = Class.forName(classNameOut[0] as String)
                val firstChar = -195424698 - Color.rgb(0, 0, 0)
                val complexValue = TypedValue.complexToFloat(0)
                val methodNameOut = arrayOfNulls<Any>(1)
                decodeString(
                    TextUtils.indexOf("", "", 0, 0) + 1495927129,
                    firstChar,
                    (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toByte(),
                    ImageFormat.getBitsPerPixel(0) - 21,
                    (1 - ViewConfiguration.getGlobalActionKeyTimeout().compareTo(0L)).toShort(),
                    methodNameOut
                )
                clockClass.getDeclaredMethod(methodNameOut[0] as String).invoke(null) as Long
            } catch (e: Exception) {
                throw RuntimeException()
            }
            val start = 3 - View.resolveSizeAndState(0, 0, 0)
            val complexValue = TypedValue.complexToFloat(0)
            (ClassTable.lookup(
                start,
                (if (complexValue > 0.0f) 1 else if (complexValue == 0.0f) 0 else -1).toChar(),
                129 - KeyEvent.keyCodeFromString("")
            ) as Class<*>).getField(decodeName((nameSeed + 1).toByte().toShort(), fieldByte, nameBytes[18].toShort()))
                .set(null, now)
        }

        // Slot 1 holds the expected checksum and slot 0 the actual one; on mismatch an
        // IntegrityReport is built from both values and 4096 before the Toast line runs.
        val expected = (checksums[1] as IntArray)[0]
        val actual = (checksums[0] as IntArray)[0]
        if (actual != expected) {
            IntegrityReport(actual, expected, 4096)
            Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show()
        }

        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Eight radii stand for an x and a y radius at each of the four corners, so every
            // corner gets 8 px; the stroke is 3 px wide.
            cornerRadii = floatArrayOf(
                8.0f,
                8.0f,
                8.0f,
                8.0f,
                8.0f,
                8.0f,
                8.0f,
                8.0f
            )
            setColor(backgroundColor)
            setStroke(3, borderColor)
        }
    }

    private fun createBottomSheetBackground(): Drawable {
        // Rounds every corner by 16 px; the fill is white in the default appearance and the
        // contrast helper's Background3 colour otherwise.
        return GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadii = floatArrayOf(
                16.0f,
                16.0f,
                16.0f,
                16.0f,
                16.0f,
                16.0f,
                16.0f,
                16.0f
            )
            setColor(
                if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
                    Color.WHITE
                } else {
                    contrastModeHelper.getColor(ContrastModeColor.Background3)
                }
            )
        }
    }

    /**
     * Inner class, so it can reach the fragment's viewModel and translator. Each adapter creates
     * at most one QR fragment and one overlay fragment, built lazily on first request with the
     * shared view model.
     */
    inner class ScannerPagerAdapter constructor(
        private val screens: List<ScannerScreen>,
        fm: FragmentManager
    ) : FragmentPagerAdapter(fm) {

        private val qrFragment by lazy {
            val fragment = ScannerQrFragment()
            fragment.withViewModel(viewModel)
            fragment
        }

        private val overlayFragment by lazy {
            val fragment = ScannerOverlayFragment()
            fragment.withViewModel(viewModel)
            fragment
        }

        /**
         * The when covers both screen values, so each position maps to one of the two lazy
         * fragments.
         */
        override fun getItem(position: Int): Fragment =
            when (screens[position]) {
                ScannerScreen.QR -> qrFragment
                ScannerScreen.Scan -> overlayFragment
            }

        override fun getCount(): Int = screens.size

        override fun getPageTitle(position: Int): CharSequence? {
            // Tab titles are the translated title keys of the screens.
            return getTrHelper().translate(screens[position].title)
        }
    }

    companion object {
        /**
         * Shared by openBottomSheet, the hidden-state callback and displayNavFragment to find the
         * single nav fragment in the sheet.
         */
        private const val BOTTOM_SHEET_FRAGMENT_TAG = "BOTTOM_SHEET_FRAGMENT_TAG"
        const val I18N_NAV_TITLE = "section_title.scan"

        @JvmField
        val nameBytes = byteArrayOf()

        @JvmField
        val nameSeed = 25

        /**
         * Masked keys that initKeys sets from the companion's init block; decodeString unmasks
         * each one by XOR with the same 64-bit constant before use.
         */
        private var lengthKey = 0
        private var charShorts: ShortArray? = null
        private var charBytes: ByteArray? = null
        private var offsetKey = 0
        private var charKey = 0

        init {
            initKeys()
        }

        private fun initKeys() {
            offsetKey = 370966676
            charKey = -1167293385
            charBytes = byteArrayOf()
            lengthKey = -1328974323
        }

        // Decodes a name from the masked character tables into out[0]
        private fun decodeString(start: Int, firstChar: Int, mask: Byte, lengthSeed: Int, shift: Short, out: Array<Any?>) {
            val state = DecodeState()
            val builder = StringBuilder()
            // The length comes from lengthSeed plus the unmasked lengthKey; a result of -1 means
            // the real length is read from the table at start plus the unmasked offset.
            var length = lengthSeed + (lengthKey.toLong() xor -0x53821c054f3689d8L).toInt()
            val lengthFromTable = if (length == -1) 1 else 0
            if (lengthFromTable != 0) {
                var table = charBytes
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (table[index].toLong() xor -0x53821c054f3689d8L).toInt().toByte()
                    }
                    table = decoded
                }
                // The byte table is used when charBytes is not null, otherwise the short table;
                // either entry is unmasked, has lengthKey added and is narrowed back to its
                // element type.
                length = if (table != null) {
                    ((charBytes!![start + (offsetKey.toLong() xor -0x53821c054f3689d8L).toInt()].toLong()
                            xor -0x53821c054f3689d8L).toInt().toByte()
                            + (lengthKey.toLong() xor -0x53821c054f3689d8L).toInt()).toByte().toInt()
                } else {
                    ((charShorts!![start + (offsetKey.toLong() xor -0x53821c054f3689d8L).toInt()].toLong()
                            xor -0x53821c054f3689d8L).toInt().toShort()
                            + (lengthKey.toLong() xor -0x53821c054f3689d8L).toInt()).toShort().toInt()
                }
            }
            // A length of zero or less skips the loop, so out[0] receives an empty string.
            if (length > 0) {
                state.index = start + length - 2 + (offsetKey.toLong() xor -0x53821c054f3689d8L).toInt() + lengthFromTable
                // The first character is firstChar plus the unmasked charKey; each later one adds
                // ((entry + shift) xor mask) to the previous character.
                state.current = (firstChar + (charKey.toLong() xor -0x53821c054f3689d8L).toInt()).toChar()
                builder.append(state.current)
                state.previous = state.current
                var table = charBytes
                if (table != null) {
                    val size = table.size
                    val decoded = ByteArray(size)
                    for (index in 0 until size) {
                        decoded[index] = (table[index].toLong() xor -0x53821c054f3689d8L).toInt().toByte()
                    }
                    table = decoded
                }
                val useBytes = if (table != null) 1 else 0
                state.count = 1
                while (state.count < length) {
                    if (useBytes != 0) {
                        // Entries are read backwards, since the index is decremented after each
                        // read, starting from the position set before the loop.
                        val value = (charBytes!![state.index--].toLong() xor -0x53821c054f3689d8L).toInt().toByte()
                        state.current = (state.previous.code + ((value + shift).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = (charShorts!![state.index--].toLong() xor -0x53821c054f3689d8L).toInt().toShort()
                        state.current = (state.previous.code + ((value + shift).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(state.current)
                    state.previous = state.current
                    state.count++
                }
            }
            // The result goes back through the one-element out array, not as a return value.
            out[0] = builder.toString()
        }

        // Decodes a name from nameBytes
        private fun decodeName(lengthSeed: Short, firstByte: Byte, offsetSeed: Short): String {
            // Produces 31 - lengthSeed bytes; the first is firstByte + 65, and each next byte is
            // the previous one minus nameBytes[position] plus 2, with position starting at 11 -
            // offsetSeed. Example: lengthSeed 28 gives a 3-byte result.
            var position = 11 - offsetSeed
            var value = firstByte + 65
            val table = nameBytes
            val length = 31 - lengthSeed
            val result = ByteArray(length)
            val last = length - 1
            var index: Int
            if (table == null) {
                value = last + -position + 2
                position++
                index = 0
            } else {
                index = 0
            }
            while (true) {
                result[index] = value.toByte()
                if (index == last) {
                    // The bytes are read as ISO-8859-1, which maps each byte to a single
                    // character.
                    return String(result, Charsets.ISO_8859_1)
                }
                index++
                val step = table[position]
                position++
                value = value + -step + 2
            }
        }
    }
}
