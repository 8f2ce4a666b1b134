/*
 * Shows one agenda day as a paged list, with an empty state when loading fails. onViewCreated
 * reads the day index and offline flag from saved state or arguments, and takes the first page
 * from a parent fragment that must implement AgendaProvider. It then builds the adapter once,
 * binds the view, registers the update receiver and calls subscribe. subscribe feeds the view
 * model's paging flow into the adapter and reacts to its load states. Broadcasts about query, row
 * or slot updates refresh the adapter, and onDestroyView unregisters the receiver and drops the
 * binding.
 */
package com.prirero.android.fragments.agenda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.adapters.decoration.AgendaDividerDecoration
import com.prirero.android.adapters.decoration.findCurrentOrNextSessionId
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.FragmentAgendaListBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import common.App
import o.ImageLoader
import o.LoadingIndicatorAdapter as LoadStateFooterAdapter
import common.appContext
import common.appContrastModeHelper
import common.eventManager
import common.invisible
import o.ErrorReporter.logException
import common.placeholderResolver
import common.setVisible
import common.toBitmap
import common.visible
import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AgendaDayFragment : CoreFragment(R.layout.fragment_agenda_list) {

    private var _binding: FragmentAgendaListBinding? = null
    /**
     * Throws if read before bind in onViewCreated or after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!
    private val contrastModeHelper = appContrastModeHelper
    private var agendaDayIndex: Int = -1
    private var isInOfflineMode: Boolean = true
    /**
     * Must be assigned before viewModel is first read, because the factory below passes it to the
     * view model.
     */
    private lateinit var firstPage: Map<String, Any>

    /**
     * The factory runs lazily on the first access in subscribe, so it sees the values set earlier
     * in onViewCreated. requireParentFragment throws if there is no parent, and the cast throws if
     * the parent is not an AgendaProvider.
     */
    private val viewModel by viewModels<AgendaDayViewModel> {
        AgendaDayViewModel.Factory(
            requireParentFragment() as AgendaProvider,
            firstPage,
            isInOfflineMode
        )
    }

    /**
     * All three known actions end in a full adapter refresh, and any other action is ignored.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null) {
                return
            }

            @Suppress("UNCHECKED_CAST")
            val serializableData = intent.getSerializableExtra("data") as HashMap<String, Serializable>?

            when (intent.action) {
                "rowsUpdated" -> serializableData?.let { data ->
                    pagingAdapter.refresh()
                }
                "queryUpdated" -> {
                    pagingAdapter.refresh()
                }
                "slotUpdated" -> {
                    pagingAdapter.refresh()
                }
            }
        }
    }

    override fun getViewName(): String =
        "agenda/calendar"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state wins over arguments. The arguments!! throws if the fragment was built
        // without arguments, which newInstance always supplies.
        isInOfflineMode = if (savedInstanceState != null) {
            savedInstanceState.getBoolean(IS_IN_OFFLINE_MODE)
        } else {
            arguments!!.getBoolean(IS_IN_OFFLINE_MODE)
        }

        agendaDayIndex = if (savedInstanceState != null) {
            savedInstanceState.getInt(KEY_AGENDA_DAY_INDEX)
        } else {
            arguments!!.getInt(KEY_AGENDA_DAY_INDEX)
        }

        // Unsafe cast: this throws if the parent is not an AgendaProvider. It must run before
        // subscribe, since the view model factory reads firstPage.
        firstPage = (parentFragment as AgendaProvider).getFirstPage(agendaDayIndex)

        _binding = FragmentAgendaListBinding.bind(view)

        // The adapter is a fragment field and outlives the view, so a recreated view reuses it and
        // keeps its paged data. The day info falls back to an empty string when the parent is not
        // a provider.
        if (!::pagingAdapter.isInitialized) {
            pagingAdapter = AgendaDayRecyclerAdapter(
                isInOfflineMode,
                (parentFragment as? AgendaProvider)?.getSimpleDayInfo(agendaDayIndex) ?: ""
            ).apply {
                withLoadStateFooter(LoadStateFooterAdapter())
            }
        }

        binding.recyclerView.adapter = pagingAdapter
        binding.recyclerView.addItemDecoration(AgendaDividerDecoration(requireContext()))

        themeViews()

        // Register broadcast event receivers
        LocalBroadcastManager.getInstance(appContext).registerReceiver(updateReceiver, IntentFilter("queryUpdated"))
        // One receiver is registered under three filters, and the single unregisterReceiver call
        // in onDestroyView removes all of them.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(updateReceiver, IntentFilter("rowsUpdated"))
        LocalBroadcastManager.getInstance(appContext).registerReceiver(updateReceiver, IntentFilter("slotUpdated"))

        subscribe()
    }

    /**
     * As a fragment field, this makes the auto-scroll happen once per fragment instance, not once
     * per recreated view.
     */
    private val listScrolled: AtomicBoolean = AtomicBoolean(false)

    
    /**
     * Both collectors run in the view lifecycle's scope, so they are cancelled when the view is
     * destroyed.
     */
    private fun subscribe() {
        binding.progressBar.visible()

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewModel.flow.collectLatest { dayRowItems ->
                pagingAdapter.submitData(dayRowItems)
            }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            pagingAdapter.loadStateFlow.collectLatest { loadState ->
                binding.progressBar.setVisible(loadState.refresh is LoadState.Loading)

                // Scroll once to the current or next session after the first load
                if (loadState.refresh is LoadState.NotLoading && !listScrolled.getAndSet(true)) {
                    // If several rows share the target id, the last one wins; with matches at
                    // indices 3 and 5, maxScrollTo ends at 5. With no match it stays 0, which is
                    // the top.
                    val lastScrollToTarget = pagingAdapter.findCurrentOrNextSessionId()
                    // Highest row index matching the target session
                    var maxScrollTo = 0
                    pagingAdapter.snapshot().items.forEachIndexed { i, rowItem ->
                        if (rowItem.id ==
                            lastScrollToTarget
                        ) {
                            maxScrollTo = maxScrollTo.coerceAtLeast(i)
                        }
                    }

                    // Then moves back up 16dp so the target row sits below the top edge; at
                    // density 2.0 that is -32 px. If there is no context the scroll is skipped,
                    // and because listScrolled is already true it is never retried.
                    if (context != null) {
                        binding.recyclerView.scrollToPosition(maxScrollTo)
                        binding.recyclerView.scrollBy(
                            0,
                            -(Resources.getSystem().displayMetrics.density * 16f).toInt()
                        )
                    }
                }

                // Loading and NotLoading both count as not an error, so they restore the list.
                if (loadState.refresh is LoadState.Error) {
                    showNoData()
                } else {
                    hideNoData()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Update the recyclerview bottom padding.
        (parentFragment as? AgendaNavFragment)?.run {
            // Extra room when the filter chip is visible: 80dp against 8dp, which at density 3.0
            // is 240 or 24 px. Only applies when the parent is an AgendaNavFragment.
            val bottomPadding = if (isFilterChipVisible) {
                80
            } else {
                8
            }

            binding.recyclerView.setPadding(0, 0, 0, (bottomPadding * Resources.getSystem().displayMetrics.density).toInt())
        }
    }

    /**
     * The receiver and subscribe use this, so an update broadcast arriving before onViewCreated
     * has assigned it would throw.
     */
    lateinit var pagingAdapter: AgendaDayRecyclerAdapter

    override fun setTitle() {
    }

    private fun themeViews() {
        val themeDirectives = navThemeDirectives

        binding.noDataDescription.setTypeface(Typeface.DEFAULT, Typeface.BOLD)

        Themer.onLayoutItemBind(
            "list",
            binding.recyclerView,
            themeDirectives,
            ContrastModeColor.Background3
        )

        Themer.onBindBarColor(
            "navigation_bar",
            binding.progressBar,
            themeDirectives
        )
    }

    /**
     * Fills the empty state from the parent's emptyStateData, which must be non-null, and always
     * hides the list unless the icon URL step fails.
     */
    internal fun showNoData() {
        // Since we require the empty state data, if the parent doesn't exist, no data cant be shown
        // on the screen
        val parentFragment = (parentFragment as AgendaProvider?) ?: return

        val emptyStateData = parentFragment.emptyStateData!!
        if (emptyStateData.icon != null) {
            // An icon is used as-is when it contains "://" or starts with '/'; otherwise it is
            // joined to the event's nodeUrl, so "img/empty.png" becomes nodeUrl +
            // "/img/empty.png". An exception here, such as indexing an empty icon string, is
            // logged and ends the method before the label and list are touched.
            val url = try {
                if (emptyStateData.icon.contains("://") || emptyStateData.icon[0] == '/') {
                    emptyStateData.icon
                } else {
                    "${eventManager.event.nodeUrl}/${emptyStateData.icon}"
                }
            } catch (e: Exception) {
                logException(e)
                return
            }

            ImageLoader.loadInto(
                url,
                binding.noDataImage,
                object : ImageLoader.Listener {
                    override fun onLoadingFailed(exception: Exception?) {
                        binding.noDataImage.invisible()
                    }

                    // The loaded image is shown as a bitmap, and the foreground tint is added only
                    // when the contrast appearance is not Default.
                    override fun onLoadingComplete(result: Drawable?) {
                        binding.noDataImage.visible()
                        val drawableBitmap = result.toBitmap()

                        // Make drawable tinting effective only when the `contrastModeHelper` is
                        // turned on
                        binding.noDataImage.setImageBitmap(drawableBitmap)
                        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                            ImageViewCompat.setImageTintList(
                                binding.noDataImage,
                                ColorStateList.valueOf(
                                    contrastModeHelper.getColor(
                                        ContrastModeColor.Foreground2
                                    )
                                )
                            )
                        }
                    }
                }
            )
        } else {
            binding.noDataImage.invisible()
        }

        // A null or empty label hides the description; otherwise the text is themed and
        // placeholders in the label are resolved before display.
        if (emptyStateData.label != null && emptyStateData.label.isNotEmpty()) {
            Themer.onTextViewBind(null, binding.noDataDescription, NullNode.instance, ContrastModeColor.Foreground1)
            binding.noDataDescription.visible()
            // Compute placeholders
            binding.noDataDescription.text = placeholderResolver
                .resolve(parentFragment.emptyStateData!!.label)
        } else {
            binding.noDataDescription.invisible()
        }

        binding.recyclerView.invisible()
    }

    internal fun hideNoData() {
        binding.recyclerView.visible()

        binding.noDataImage.invisible()
        binding.noDataDescription.invisible()
    }

    /**
     * These two values are what onViewCreated prefers on restore over the original arguments.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_AGENDA_DAY_INDEX, agendaDayIndex)
        outState.putBoolean(IS_IN_OFFLINE_MODE, isInOfflineMode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(App.app).unregisterReceiver(updateReceiver)

        // Detaching clears the adapter's link to a RecyclerView that is being discarded, since the
        // adapter itself is kept for the next view.
        binding.recyclerView.adapter = null
        _binding = null
    }

    companion object {
        const val KEY_AGENDA_DAY_INDEX = "agenda_day_index"
        const val IS_IN_OFFLINE_MODE = "offline"

        @JvmStatic
        fun newInstance(dayIndex: Int, isInOfflineMode: Boolean) = AgendaDayFragment().apply {
            arguments = bundleOf(KEY_AGENDA_DAY_INDEX to dayIndex,
                "with_toolbar" to false,
                IS_IN_OFFLINE_MODE to isInOfflineMode)
        }
    }
}
