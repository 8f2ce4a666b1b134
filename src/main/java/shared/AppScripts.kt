/*
 * Builds one executor lazily, on the first request, from a local executor over the locator's
 * feature config; every later call gets that same instance.
 */
package shared

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import o.ServiceLocator

private val appScriptsExecutor: AppScriptsExecutor by lazy {
    AppScriptsExecutor(localAppScriptsExecutor = LocalAppScriptsExecutor(ServiceLocator.featureConfig()))
}

/** The app's one app-script executor. */
fun provideAppScriptsExecutor(): AppScriptsExecutor = appScriptsExecutor
