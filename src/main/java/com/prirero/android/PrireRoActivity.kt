package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.BottomSheetInAppNotification
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView
import common.InAppNotificationSender
import core.ConnectionMonitor
import o.ConnectionStateReceiver
import androidx.navigation.NavController
import com.lpl.lpleventsv2.R
import com.prirero.android.activation.accountlogin.ActivationNewPasswordFragment
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.databinding.ActivityPrireroBinding
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.intents.AccountLoginPasswordRecoveryIntent
import com.prirero.android.intents.ActivationIntent
import com.prirero.android.intents.InvitationIntent
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navOptions
import common.ErrorDialogs
import kotlinx.coroutines.launch
import o.ErrorLogger
import shared.StringUtils
import com.prirero.android.intents.PrireRoIntent
import com.prirero.android.intents.PrireRoIntent.PrireRoIntentType
import com.prirero.android.intents.ResetAppLockIntent
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import common.AppEvents
import app.ActiveEventManager
import app.AppLog
import internal.NavActionFactory
import o.AppLockManager
import o.ErrorEventSource
import o.ServiceLocator

/**
 * The launcher activity. It lays out activity_prirero and hosts the navigation graph (nav_graph)
 * in a PrireRoNavHostFragment inside main_constraint_layout. A start intent may carry the action
 * to navigate to under NAV_DIRECTIONS_ID, with its arguments under NAV_DIRECTIONS_BUNDLE. While it
 * is started it runs the app functions that the EXECUTE_PRIRERO_FUNCTION broadcast names (target: a
 * URL or an event map) on the screen shown.
 */
class PrireRoActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPrireroBinding

    private lateinit var loadingIndicator: ProgressBar

    lateinit var navController: NavController
        private set

    /** The files last picked in a web page's file chooser (its photo upload sends the first). */
    var selectedFileUris: List<android.net.Uri>? = null

    val navigator: NavController
        get() = navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPrireroBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The nav host fills main_constraint_layout through a frame of its own.
        val hostFrame = FrameLayout(this).apply { id = R.id.nav_host_container }
        binding.mainConstraintLayout.addView(hostFrame, 0, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT
        ))
        val host = supportFragmentManager.findFragmentByTag(NAV_HOST_TAG) as? PrireRoNavHostFragment
            ?: PrireRoNavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .add(R.id.nav_host_container, it, NAV_HOST_TAG)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        navController = host.navController
        navController.setGraph(R.xml.nav_graph)

        loadingIndicator = ProgressBar(this).apply { visibility = View.GONE }
        binding.mainConstraintLayout.addView(loadingIndicator, ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })

        navController.addOnDestinationChangedListener { _, destination, _ -> showBottomBar(destination.id) }
        lifecycle.addObserver(connectionStates)
        lifecycle.addObserver(inAppNotifications)
        navigateFromIntent(intent)
    }

    /** The connection's changes that ConnectionMonitor broadcasts: the online toast, the offline dialog. */
    val connectionStateReceiver = ConnectionStateReceiver(this)

    /**
     * InAppNotificationSender's broadcast (text, style, action, duration): a bottom sheet in
     * inAppNotificationCoordinatorLayout, run by BottomSheetInAppNotification.
     */
    val inAppNotificationReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("DEPRECATION")
            val content = intent.getSerializableExtra("data") as? InAppNotificationContent ?: return
            val layout = binding.inAppNotificationCoordinatorLayout
            val sheet = layoutInflater.inflate(R.layout.in_app_notification, layout, false) as ViewGroup
            sheet.findViewWithTag<TextView>("inAppNotificationTitleTag").text = content.title
            sheet.findViewWithTag<TextView>("inAppNotificationSubtitleTag").text = content.body
            layout.addView(sheet)
            val notification = BottomSheetInAppNotification(InAppNotificationView(sheet, BottomSheetBehavior.from(sheet)))
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra("notification_style") as? InAppNotificationStyle)?.let { notification.setStyle(null, it) }
            @Suppress("DEPRECATION")
            (intent.getSerializableExtra("notification_action") as? AppScriptInfo)?.let { notification.setAppScript(it) }
            notification.setDuration(intent.getIntExtra("notification_duration", 0).toLong())
        }
    }

    /**
     * While the activity is resumed its receivers are registered under the very actions their senders
     * decode (ConnectionMonitor.stateAction(), InAppNotificationSender.action()): hidden strings, whose
     * empty tables stop the registration there (the guard).
     */
    val connectionStates = registeredWhileResumed(connectionStateReceiver) { ConnectionMonitor.stateAction() }

    val inAppNotifications = registeredWhileResumed(inAppNotificationReceiver) { InAppNotificationSender.action() }

    private fun registeredWhileResumed(receiver: BroadcastReceiver, action: () -> String) = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            LocalBroadcastManager.getInstance(this@PrireRoActivity).registerReceiver(receiver, IntentFilter(action()))
        }

        override fun onPause(owner: LifecycleOwner) {
            LocalBroadcastManager.getInstance(this@PrireRoActivity).unregisterReceiver(receiver)
        }
    }

    /**
     * The open event's tab bar (BottomNavigationNavFragment, tag "bottom_navigation") comes in below the
     * screens when its home opens, if the event has tabs.
     */
    private fun showBottomBar(destinationId: Int) {
        if (destinationId != R.id.fragment_home && destinationId != R.id.fragment_offline_home) return
        if (supportFragmentManager.findFragmentByTag(BOTTOM_BAR_TAG) != null) return
        val events = ServiceLocator.eventRepository()
        if (!events.isEventInitialized || (events.event.bottomBarItems["items"] as? List<*>).isNullOrEmpty()) return
        supportFragmentManager.beginTransaction()
            .replace(R.id.flBottomNavigation, BottomNavigationNavFragment(), BOTTOM_BAR_TAG)
            .commit()
    }

    private val functionReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            val factory = when (val target = intent.getSerializableExtra("target")) {
                is String -> NavActionFactory.fromUrl(target)
                is Map<*, *> -> NavActionFactory.fromMap(target as Map<String, Any>)
                else -> return
            }
            val fragment = supportFragmentManager.findFragmentByTag(NAV_HOST_TAG)
                ?.childFragmentManager?.primaryNavigationFragment ?: return
            try {
                factory.build().execute(fragment)
            } catch (e: Exception) {
                AppLog.error("PrireRoActivity", "Unable to execute function", e)
            }
        }
    }

    /**
     * An event torn down after its session could not be renewed (RenewSessionHandler): the landing screen
     * when no event is left, else the events list.
     */
    private val teardownReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val clearAll = navOptions { popUpTo(R.id.nav_graph) { inclusive = true } }
            if (intent.getBooleanExtra("SyncActivationUseCase.INTENT_TEARDOWN_EVENT_TO_LANDING", false)) {
                navController.navigate(R.id.to_fragment_landing, null, clearAll)
            } else {
                navController.navigate(EventListFragment.navDirection(), clearAll)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(functionReceiver, IntentFilter(AppEvents.EXECUTE_PRIRERO_FUNCTION))
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(teardownReceiver, IntentFilter("SyncActivationUseCase.INTENT_TEARDOWN_EVENT"))
    }

    override fun onResume() {
        super.onResume()
        // The current event's lock (set or show), if the event has one.
        ErrorEventSource.showEventLock(supportFragmentManager)
    }

    override fun onStop() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(functionReceiver)
        LocalBroadcastManager.getInstance(this).unregisterReceiver(teardownReceiver)
        super.onStop()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        navigateFromIntent(intent)
    }

    private fun navigateFromIntent(intent: Intent?) {
        val actionId = intent?.getIntExtra(NAV_DIRECTIONS_ID, 0) ?: 0
        if (actionId != 0) {
            intent?.removeExtra(NAV_DIRECTIONS_ID)
            navController.navigate(actionId, intent?.getBundleExtra(NAV_DIRECTIONS_BUNDLE))
        }
        if (intent?.action == NOTIFICATION_ACTION) runNotificationScript(intent)
        // Deep links (prirero:// or the configured scheme): an activation link (act?CODE) and an
        // invitation (invite?invitationToken=..&email=..) are taken as the scan screen takes the same
        // links in a QR code; app-lock reset and password reset. An event-lock reset link has no taker.
        when (PrireRoIntent(intent).type) {
            PrireRoIntentType.ACTIVATION -> activateByCode(ActivationIntent(intent).activationCode)
            PrireRoIntentType.INVITATION -> InvitationIntent(intent).let { acceptInvitation(it.invitationToken, it.email) }
            PrireRoIntentType.RESET_APP_LOCK ->
                AppLockManager.getInstance().handleResetIntent(ResetAppLockIntent(intent), supportFragmentManager)
            PrireRoIntentType.PASSWORD_RECOVERY -> navController.navigate(R.id.to_fragment_new_password,
                bundleOf(ActivationNewPasswordFragment.TOKEN to AccountLoginPasswordRecoveryIntent(intent).resetPasswordToken))
            else -> return
        }
        intent?.data = null
    }

    /**
     * An activation link's code: the brand's and the event's legal requirements first (the policy
     * dialog; accepting all opens the event), none opens the event, a failed download shows an error.
     */
    private fun activateByCode(code: String) {
        val directions = SyncFragment.createDirections(code, SyncParams.openedFromEventList(false), null)
        ServiceLocator.legalRequirementsManager().getLegalRequirementsForBrandAndShortCode(
            ServiceLocator.config().branding(), StringUtils.normalizeActivationCode(code),
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    EventPolicyDialog.newInstance { navController.navigate(directions) }
                        .apply { arguments = bundleOf("legal_requirements" to legalRequirements) }
                        .show(supportFragmentManager, "event_policy_dialog")
                }

                override fun onDownloadFailed(error: Throwable) {
                    ErrorLogger.log(error.toString())
                    ErrorDialogs.showErrorDialog(supportFragmentManager, 1721, "general.operation_failed", null, null)
                }

                override fun onDownloadMissing() {
                    navController.navigate(directions)
                }
            }, "PrireRoActivity")
    }

    /** An invitation link: the invited email's account (the token kept as its tempAdminId), then the event list. */
    private fun acceptInvitation(token: String, email: String) {
        lifecycleScope.launch {
            val brand = ServiceLocator.config().branding()
            ServiceLocator.accountRepository().saveAccount(DBAccount(email, DBAccount.Type.Email, brand, tempAdminId = token))
            navController.navigate(EventListFragment.navDirection(newAccount = true, hideInnerEvents = false),
                navOptions { popUpTo(R.id.nav_graph) { inclusive = true } })
        }
    }

    /**
     * A tapped notification (NotificationHelper: event_id, person_id, app_script): its onSelect script
     * runs for its event once that event is the active one.
     */
    private fun runNotificationScript(intent: Intent) {
        @Suppress("DEPRECATION")
        val script = intent.getSerializableExtra("app_script") as? AppScriptInfo ?: return
        intent.removeExtra("app_script")
        ServiceLocator.activeEventManager().addListener(intent.getStringExtra("event_id"), intent.getStringExtra("person_id"),
            object : ActiveEventManager.EventCallback {
                override fun onEventActive(event: PrireRoEvent) = NotificationHelper.executeScript(script, null, null)
            })
    }

    /** Opens the sync screen for an activation code and its params (o.SyncClickListener's buttons). */
    fun openSync(code: String?, params: SyncParams?) {
        navController.navigate(SyncFragment.createDirections(code, params, null))
    }

    fun resetSupportActionBar() {
        setSupportActionBar(null)
    }

    fun updateStatusBarColor(color: Int) {
        window.statusBarColor = color
    }

    fun setLoadingIndicator(isLoading: Boolean) {
        loadingIndicator.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    fun setLoading(isLoading: Boolean) {
        setLoadingIndicator(isLoading)
    }

    companion object {
        const val NAV_DIRECTIONS_ID = "NAV_DIRECTIONS_ID"
        const val NAV_DIRECTIONS_BUNDLE = "NAV_DIRECTIONS_BUNDLE"
        private const val NOTIFICATION_ACTION = "com.prirero.android.notification"
        private const val NAV_HOST_TAG = "nav-host"
        private const val BOTTOM_BAR_TAG = "bottom_navigation"
    }
}
