package shared

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Whether the app shows an activity (isVisible: true while at least one activity is started) and
 * the activity last brought up (kept until it is destroyed). Fed by the activity lifecycle
 * callbacks; provideAppVisibility registers the one instance on the application.
 */
class AppVisibility : Application.ActivityLifecycleCallbacks {

    private val visible = MutableLiveData<Boolean>()

    val isVisible: LiveData<Boolean> get() = visible

    var currentActivity: Activity? = null
        private set

    private var startedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
        startedCount++
        if (startedCount == 1) visible.value = true
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) visible.value = false
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) currentActivity = null
    }
}
