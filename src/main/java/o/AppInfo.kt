package o

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager

/**
 * The application as the diagnostics settings read it: its context, and the build it comes from.
 * Branch, commit and build date are the manifest meta-data the build stamps (build.branch,
 * build.commit, build.date; empty when the build stamps none); the branding is the build's brand.
 */
class AppInfo private constructor(base: Context) : ContextWrapper(base) {

    private val buildData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData

    val branch: String get() = buildData?.getString("build.branch").orEmpty()

    val commit: String get() = buildData?.getString("build.commit").orEmpty()

    val buildDate: String get() = buildData?.getString("build.date").orEmpty()

    val branding: String get() = core.AppConfig.instance.branding()

    companion object {
        val instance: AppInfo by lazy { AppInfo(ServiceLocator.context().applicationContext) }

        /** The app's version (the device status report's app_version). */
        val versionProvider = VersionProvider()
    }

    class VersionProvider {
        fun currentVersion(): String = ActivityTracker.version()
    }
}
