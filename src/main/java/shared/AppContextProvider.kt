package shared

import android.content.Context
import android.os.Build
import app.MainApplication
import java.io.File

/**
 * The app-context holder: the running MainApplication, for code that has no context at hand. The
 * tree reaches it under several names (AppContextProvider, AppEnvironment, ApplicationHolder);
 * they all point here.
 */
object AppContextProvider {

    /** The application context; throws before MainApplication.onCreate has set the instance. */
    @JvmStatic
    fun getContext(): Context = MainApplication.currentInstance().applicationContext

    /** True on a rooted device: a test-keys build or an su binary in one of the usual places. */
    @JvmStatic
    fun isJailbroken(): Boolean {
        if (Build.TAGS?.contains("test-keys") == true) return true
        return listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk")
            .any { File(it).exists() }
    }
}
