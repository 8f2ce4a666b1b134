package app

import android.content.IntentFilter
import android.preference.PreferenceManager
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import net.danlew.android.joda.ResourceZoneInfoProvider
import net.danlew.android.joda.TimeZoneChangedReceiver
import o.EnabledFlag
import org.joda.time.DateTimeZone

/**
 * The app's MainApplication for Robolectric, started behind its integrity guard: MainApplication.onCreate
 * stops at initViewTreeOwners(), which reads an empty hidden table. This runs the steps onCreate runs
 * after that call, in the same order, and nothing else.
 */
class BehindGuardApplication : MainApplication() {
    override fun onCreate() {
        synchronized(this) {
            instance = this
            AppStateTracker.init(this)
            StartupInitializer.getInstance().init(this)
            if (!TimeZoneSetup.registered) {
                TimeZoneSetup.registered = true
                DateTimeZone.setProvider(ResourceZoneInfoProvider(this))
                applicationContext.registerReceiver(
                    TimeZoneChangedReceiver(), IntentFilter("android.intent.action.TIMEZONE_CHANGED")
                )
            }
            BrandingManager.preferences = getSharedPreferences("tr.tree.pref.branding", 0)
            BrandingManager.fetcher = BrandingSource(eventsSource())
            BrandingManager.brandingCommand.set(BrandingManager.loadBundled(resources))
            BrandingManager.refreshBranding()
            StartupTask.run()
            // onCreate's preference keys are hidden strings; with the empty tables they decode to "".
            val preferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            if (preferences.getBoolean("", false)) {
                PendingValue.restore(preferences.getString("", ""))
            }
            EnabledFlag.setEnabled(true)
            StartupService.getInstance().start()
            ProcessLifecycleOwner.get().lifecycle.addObserver(AppStateTracker.lifecycleObserver() as LifecycleObserver)
        }
    }
}
