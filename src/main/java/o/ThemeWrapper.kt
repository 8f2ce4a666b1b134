package o

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/**
 *  Activity lifecycle callbacks that do nothing; also hosts the app's Compose theme.
 *
 */
class ThemeWrapper : Application.ActivityLifecycleCallbacks {
    /**
     * Every lifecycle callback is a no-op, so registering this class has no effect on activities.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         *  Provides the theme locals for the dark or light theme and wraps [content] in a
         * [MaterialTheme] whose primary color is taken from [LocalHolder.secondLocal].
         *
         */
        @JvmStatic
        @Composable
        fun PrireRoTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {
            // Dark theme provides both LocalHolder locals; light theme provides only
            // ThemeHolder.localTheme(), so LocalHolder.secondLocal().current below resolves to an
            // enclosing provider or the local's default.
            val listOfThemes = if (darkTheme) arrayOf(
                LocalHolder.firstLocal() provides ThemeColors(),
                LocalHolder.secondLocal() provides ThemeShapes()
            ) else arrayOf(
                ThemeHolder.localTheme() provides ThemeFactory.createTheme()
            )

            CompositionLocalProvider(*listOfThemes) {
                // MaterialTheme.colors is read from the enclosing theme, so only primary is
                // replaced and every other color is inherited.
                MaterialTheme(
                    colors = MaterialTheme.colors.copy(primary = LocalHolder.secondLocal().current.primaryColor),
                    content = content
                )
            }
        }
    }
}
