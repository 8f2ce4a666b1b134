package shared

import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.appscripts.LocalAppScriptsExecutor
import core.AppComponent

private val appScriptsExecutor: AppScriptsExecutor by lazy {
    AppScriptsExecutor(localAppScriptsExecutor = LocalAppScriptsExecutor(AppComponent.configurationManager()))
}

/** The app's one app-script executor. */
fun provideAppScriptsExecutor(): AppScriptsExecutor = appScriptsExecutor
