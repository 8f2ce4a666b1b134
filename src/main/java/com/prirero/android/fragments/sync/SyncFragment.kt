/*
 * Starts an event sync once, when the fragment is first created, and mirrors its progress. The
 * view model's state LiveData drives the step text in SyncNavView. On completion it navigates
 * home, and on failure it shows the error dialog. A SyncReceiver listens for ACTION_SYNC_UPDATE,
 * but only while the fragment is started. The arguments set by createDirections carry the
 * activation code, SyncParams and optional ActivationPlus into onCreate.
 */
package com.prirero.android.fragments.sync

import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.findNavController
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import common.NavigationHelper

/**
 * The sync screen: installs the event of an activation code (or switches to it) and then opens its
 * home. Its progress comes from the activity's [SyncViewModel]; a failure's OK goes back to the
 * event list (opened from it) or the landing page ([ErrorDialogAction]).
 */
class SyncFragment : Fragment(R.layout.fragment_sync) {

    /** The progress views; null while the fragment has no view. */
    internal var _navView: SyncNavView? = null

    /**
     * Resolved lazily, first in onCreate. The owner store and factory come from
     * ActivityViewModelStore and DefaultViewModelFactoryLambda, with the activity's creation
     * extras.
     */
    private val syncViewModel: SyncViewModel by createViewModelLazy(
        SyncViewModel::class,
        ActivityViewModelStore(this),
        { requireActivity().defaultViewModelCreationExtras },
        DefaultViewModelFactoryLambda(this)
    )

    private val syncReceiver = SyncReceiver(this)

    /**
     * Missing or mistyped arguments fall back to SyncParams.INSTANCE, where both flags are false.
     */
    private val params: SyncParams
        get() = arguments?.getSerializable(ARG_PARAMS) as? SyncParams ?: SyncParams.INSTANCE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null saved state means the fragment is being recreated, so the activation is not
        // sent again.
        if (savedInstanceState == null) {
            // A code stored as null by createDirections reaches sync as an empty string.
            val code = requireArguments().getString(ARG_ACTIVATION_CODE) ?: ""
            val plus = arguments?.getSerializable(ARG_ACTIVATION_PLUS) as? NodeInfo.ActivationPlus
            syncViewModel.sync(code, params, plus)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _navView = SyncNavView(view, syncViewModel)
        // Each value first refreshes the step text, then acts. A new view's observer receives the
        // latest value at once.
        syncViewModel.state.observe(viewLifecycleOwner) { state ->
            _navView?.showStep()
            when (state) {
                SyncEventType.EVENT_LOADING_COMPLETE -> openHome()
                SyncEventType.ERROR, SyncEventType.OFFLINE -> showError(state)
                else -> Unit
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop; registering elsewhere would leave the receiver
        // attached after the fragment stops.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(syncReceiver, IntentFilter(ACTION_SYNC_UPDATE))
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(syncReceiver)
        super.onStop()
    }

    override fun onDestroyView() {
        // Dropped so the progress views are not held after the view is destroyed.
        _navView = null
        super.onDestroyView()
    }

    /**
     * Opens the installed event's home nav ("home" among its navs): common.NavigationHelper makes it
     * the graph's home destination, and the screen goes there.
     */
    private fun openHome() {
        // With no installed event, or no "home" nav, it returns quietly and the screen stays on
        // the completion text.
        val navs = syncViewModel.event?.allNavs ?: return
        val home = navs["home"] ?: return
        val doc = ObjectMapperFactory.getMapper().convertValue(home, NavDoc::class.java)
        val navController = findNavController()
        // The fragment navigator, graph and converted doc go to NavigationHelper first; navigate
        // then runs HomeDirections for the same doc.
        NavigationHelper.navigateToHome(
            navController.navigatorProvider.getNavigator(FragmentNavigator::class.java), navController.graph, doc
        )
        navController.navigate(NavigationHelper.HomeDirections(doc))
    }

    private fun showError(state: SyncEventType) {
        // Not cancelable, so the dialog closes only through OK, which runs ErrorDialogAction with
        // the opened-from-event-list flag.
        AlertDialog.Builder(requireContext())
            .setMessage(if (state == SyncEventType.OFFLINE) R.string.sync_offline else R.string.sync_error)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok) { _, _ -> ErrorDialogAction(params.isOpenedFromEventList, this).invoke() }
            .show()
    }

    /** Shows the sync step the view model is at. */
    class SyncNavView(root: View, private val viewModel: SyncViewModel) {
        private val text: TextView = root.requireViewById(R.id.text_loading)
        private val progress: ProgressBar = root.requireViewById(R.id.progress_loading)

        fun showStep() {
            // Before any value is set, the view shows the START_ACTIVATION step.
            val state = viewModel.state.value ?: SyncEventType.START_ACTIVATION
            progress.visibility = if (state == SyncEventType.ERROR || state == SyncEventType.OFFLINE) View.GONE else View.VISIBLE
            // Any state not listed here, ERROR included, shows the generic error text.
            text.setText(
                when (state) {
                    SyncEventType.START_ACTIVATION -> R.string.sync_start_activation
                    SyncEventType.EVENT_LOADING -> R.string.sync_event_loading
                    SyncEventType.EVENT_LOADING_COMPLETE -> R.string.sync_complete
                    SyncEventType.OFFLINE -> R.string.sync_offline
                    else -> R.string.sync_error
                }
            )
        }
    }

    companion object {
        private const val ARG_ACTIVATION_CODE = "activation_code"
        private const val ARG_PARAMS = "sync_params"
        private const val ARG_ACTIVATION_PLUS = "activation_plus"

        /** Local broadcast that makes the sync screen show its current step again. */
        const val ACTION_SYNC_UPDATE = "SyncFragment#update"

        /** The way to the sync screen for an activation code. */
        @JvmStatic
        fun createDirections(activationCode: String?, params: SyncParams?, activationPlus: NodeInfo.ActivationPlus?): NavDirections =
            object : NavDirections {
                override val actionId: Int = R.id.to_fragment_sync
                override val arguments: Bundle = Bundle().apply {
                    putString(ARG_ACTIVATION_CODE, activationCode)
                    // Null params are stored as SyncParams.INSTANCE, so the params getter normally
                    // reads them back.
                    putSerializable(ARG_PARAMS, params ?: SyncParams.INSTANCE)
                    putSerializable(ARG_ACTIVATION_PLUS, activationPlus)
                }
            }
    }
}
