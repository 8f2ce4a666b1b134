package com.prirero.android.di

import android.content.IntentFilter
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.UsageEvent
import o.`FontFamilyResolverImpl$createDefaultTypeface$1`
import o.`InputMethodManagerImpl$imm$2`
import o.`SaversKt$VerbatimTtsAnnotationSaver$2`
import shared.AnalyticsTracker
import shared.AppContextProvider
import shared.AppLock
import shared.AppStateSync
import shared.AppVisibility
import shared.DataRepository
import shared.ForegroundMonitor
import shared.NetworkChangeReceiver
import shared.SessionState
import shared.clearPreference
import shared.notifyAppStarted
import shared.provideAppScriptsExecutor
import shared.provideAppVisibility
import shared.provideForegroundMonitor
import shared.provideSessionState

/**
 *  Starts and stops app-wide components when the app comes to the foreground
 *  and when it goes to the background.
 */
class ComponentManager private constructor(
    private val appScriptsExecutor: AppScriptsExecutor,
    private val logSource: AppVisibility,
    private val monitor: ForegroundMonitor,
    private val sessionState: SessionState
) : `SaversKt$VerbatimTtsAnnotationSaver$2` {

    /**
     * One observer instance is handed to logSource.isVisible in both the foreground and background
     * handlers, so both calls refer to the same object. It runs the on-show app scripts.
     */
    private val observer: `InputMethodManagerImpl$imm$2`<Boolean> =
        `InputMethodManagerImpl$imm$2` { appScriptsExecutor.executeOnShowAppScripts() }

    /**
     * Records the latest IP address under "ip_address". On any connection change it resets the
     * session attributes and marks an open session as expired.
     */
    private val networkReceiver = NetworkChangeReceiver(object : NetworkChangeReceiver.Listener {
        override fun onIpAddressChanged(ipAddress: String) {
            RenderValues.put("ip_address", ipAddress)
        }

        override fun onConnectionChanged() {
            // resets the session attributes and flags an open session
            sessionState.updateAttributes(null)
            if (sessionState.current != null) {
                sessionState.isExpired = true
            }
        }
    })

    /**
     * Takes every dependency from the shared providers.
     */
    constructor() : this(provideAppScriptsExecutor(), provideAppVisibility(), provideForegroundMonitor(), provideSessionState())

    override fun AudioAttributesCompatParcelizer(owner: `FontFamilyResolverImpl$createDefaultTypeface$1`) {}

    /**
     * Registers the connectivity receiver, which the background handler unregisters. Android's
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * the two handlers must run in pairs.
     */
    override fun IconCompatParcelizer(owner: `FontFamilyResolverImpl$createDefaultTypeface$1`) {
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        AppContextProvider.getContext().registerReceiver(networkReceiver, filter)
        monitor.start()
        // A usage event is sent on the way in and again on the way out.
        sendUsageEvent()
        logSource.isVisible.IconCompatParcelizer(observer)
        notifyAppStarted()
        // Same reset as a connection change: an open session is flagged as expired.
        sessionState.updateAttributes(null)
        if (sessionState.current != null) {
            sessionState.isExpired = true
        }
    }

    override fun write(owner: `FontFamilyResolverImpl$createDefaultTypeface$1`) {
        AppStateSync.instance.sync()
    }

    override fun RemoteActionCompatParcelizer(owner: `FontFamilyResolverImpl$createDefaultTypeface$1`) {
        AppStateSync.instance.sync()
    }

    /**
     * Throws IllegalStateException if DataRepository was never set up. Pending analytics events
     * are dropped and the current view is cleared before the session is closed and the tracker
     * flushed.
     */
    override fun `MediaBrowserCompat$ItemReceiver`(owner: `FontFamilyResolverImpl$createDefaultTypeface$1`) {
        AppContextProvider.getContext().unregisterReceiver(networkReceiver)
        logSource.isVisible.AudioAttributesCompatParcelizer(observer)
        val repository = DataRepository.instance
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        repository.release()
        monitor.stop()
        val appLock = AppLock.getInstance()
        // Clearing the stored lock time and the unlocked flag means the app lock reads as locked
        // after this.
        clearPreference("appLockTime")
        appLock.isUnlocked = false
        sendUsageEvent()
        val tracker = AnalyticsTracker.getInstance()
        tracker.pendingEvents.clear()
        tracker.currentView = null
        sessionState.close("going in background!")
        AnalyticsTracker.getInstance().flush()
    }

    override fun read(owner: `FontFamilyResolverImpl$createDefaultTypeface$1`) {}

    /**
     * Tracks only while an activity is current, the event passes canTrack and tracking is not
     * paused. Otherwise the event is dropped.
     */
    private fun sendUsageEvent() {
        if (logSource.currentActivity != null) {
            val tracker = AnalyticsTracker.getInstance()
            val event = UsageEvent()
            if (AnalyticsTracker.canTrack(event) && !AnalyticsTracker.isPaused()) {
                tracker.track(event)
            }
        }
    }

}
