/*
 * Starts the Datadog SDK with logs, traces, crash reports and RUM turned on, then registers a
 * global RUM monitor and adds global RUM attributes for branding, jailbreak status and device
 * locale. The configuration and credentials are built first because Datadog.initialize takes both,
 * and GlobalRum is set up after initialization.
 */
package app

import com.datadog.android.Datadog
import com.datadog.android.DatadogSite
import com.datadog.android.core.configuration.Configuration
import com.datadog.android.core.configuration.Credentials
import com.datadog.android.privacy.TrackingConsent
import com.datadog.android.rum.GlobalRum
import com.datadog.android.rum.RumMonitor
import com.datadog.android.rum.tracking.MixedViewTrackingStrategy
import java.util.Locale
import o.ActivityViewNameFilter as ActivityTrackingPredicate
import o.NavigationFragmentFilter as FragmentTrackingPredicate
import o.ServiceLocator

class DatadogInitializer : SdkInitializer {
    override fun initialize() {
        // Tracks user interactions, long tasks over 500 ms, and both activity and fragment views,
        // with the two predicates filtering which screens are tracked.
        val configuration = Configuration.Builder(
            logsEnabled = true,
            tracesEnabled = true,
            crashReportsEnabled = true,
            rumEnabled = true
        )

            .trackInteractions()
            .useSite(DatadogSite.US1)
            .setFirstPartyHosts(listOf("app.example", "staging.example", "development.example", "trial.example"))
            .trackLongTasks(500L)
            .useViewTrackingStrategy(
                MixedViewTrackingStrategy(true, ActivityTrackingPredicate(), FragmentTrackingPredicate())
            )
            .build()

        val flavor = ""
        // Cases are tried in order, so a flavor containing both "stage" and "dev" maps to "stage",
        // and one containing neither falls through to "prod".
        val environment: String = when {
            flavor.contains("stage") -> "stage"
            flavor.contains("trial") -> "trial"
            flavor.contains("dev") -> "dev"
            else -> "prod"
        }

        val credential = Credentials(
            clientToken = "<DATADOG_CLIENT_TOKEN>",
            envName = environment,
            variant = "",
            rumApplicationId = "<DATADOG_RUM_APPLICATION_ID>"
        )

        Datadog.initialize(
            context = ServiceLocator.getContext(),
            credentials = credential,
            configuration = configuration,
            trackingConsent = TrackingConsent.GRANTED
        )

        // registerIfAbsent keeps any monitor that is already registered, so a second initialize
        // call does not replace it.
        GlobalRum.registerIfAbsent(RumMonitor.Builder().build())
        GlobalRum.addAttribute("branding", "sample-brand")
        GlobalRum.addAttribute("isJailbroken", ServiceLocator.isJailbroken())
        GlobalRum.addAttribute("locale", Locale.getDefault().toLanguageTag())
    }
}
