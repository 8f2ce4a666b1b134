/*
 * Starts and stops app-wide services around lifecycle callbacks. onStart registers a connectivity
 * receiver, starts the foreground monitor, sends a usage event and observes visibility changes;
 * onStop undoes each of these and then clears the repository caches, the app-lock state and the
 * tracker state, and closes the session. Both the network receiver and onStart apply the same
 * session rule: the attributes are reset and any open session is flagged expired. onStop must
 * follow an onStart on the same instance, because unregistering a receiver that was never
 * registered throws.
 */
package com.prirero.android.di

import android.content.IntentFilter
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.utils.RenderValues
import com.prirero.android.utils.analytics.events.UsageEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.DefaultLifecycleObserver
import app.AnalyticsTracker
import o.ServiceLocator
import o.AppLock
import o.PushTokenRegistrar as AppStateSync
import shared.AppVisibility
import o.RepositoryProvider as DataRepository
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
) : DefaultLifecycleObserver {

    /**
     * The Boolean is ignored, so the on-show scripts run for every value isVisible emits, true and
     * false alike.
     */
    private val observer: Observer<Boolean> =
        Observer { appScriptsExecutor.executeOnShowAppScripts() }

    private val networkReceiver = NetworkChangeReceiver(object : NetworkChangeReceiver.Listener {
        override fun onIpAddressChanged(ipAddress: String) {
            // Each reported address overwrites the "ip_address" entry in RenderValues.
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
     * Used when no dependencies are passed: each comes from its shared provider, while the private
     * primary constructor takes them explicitly.
     */
    constructor() : this(provideAppScriptsExecutor(), provideAppVisibility(), provideForegroundMonitor(), provideSessionState())

    override fun onCreate(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        val filter = IntentFilter("android.net.conn.CONNECTIVITY_CHANGE")
        ServiceLocator.getContext().registerReceiver(networkReceiver, filter)
        monitor.start()
        sendUsageEvent()
        // observeForever is tied to no owner, so the matching removeObserver in onStop is what
        // detaches it.
        logSource.isVisible.observeForever(observer)
        notifyAppStarted()
        // Same reset as onConnectionChanged: a session still open when the app starts is flagged
        // expired.
        sessionState.updateAttributes(null)
        if (sessionState.current != null) {
            sessionState.isExpired = true
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        AppStateSync.sync()
    }

    override fun onPause(owner: LifecycleOwner) {
        AppStateSync.sync()
    }

    override fun onStop(owner: LifecycleOwner) {
        ServiceLocator.getContext().unregisterReceiver(networkReceiver)
        logSource.isVisible.removeObserver(observer)
        // If the repository was never set up, this throws and the rest of onStop (monitor stop,
        // lock reset, session close) is skipped.
        val repository = DataRepository.instance
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        repository.clearCaches()
        monitor.stop()
        val appLock = AppLock.getInstance()
        // The stored lock time is dropped and isUnlocked is set to false, so the next start finds
        // the lock not unlocked.
        clearPreference("appLockTime")
        appLock.isUnlocked = false
        // Sent before the tracker state is cleared and the session is closed.
        sendUsageEvent()
        val tracker = AnalyticsTracker.getInstance()
        tracker.timedEvents.clear()
        tracker.viewName = null
        sessionState.close("going in background!")
        // The flush runs last, after the timed events and view name are cleared and the session is
        // closed.
        AnalyticsTracker.getInstance().flushPending()
    }

    override fun onDestroy(owner: LifecycleOwner) {}

    /**
     * Tracks only while an activity is current, the event passes isValid and do_not_track is
     * off. Otherwise the event is dropped.
     */
    private fun sendUsageEvent() {
        if (logSource.currentActivity != null) {
            val tracker = AnalyticsTracker.getInstance()
            val event = UsageEvent()
            if (AnalyticsTracker.isValid(event) && !AnalyticsTracker.doNotTrack()) {
                tracker.dispatch(event)
            }
        }
    }

}
