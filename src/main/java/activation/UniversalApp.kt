package activation

import app.MainApplication
import com.lpl.lpleventsv2.R

/** Whether this build is a universal app (any brand, chosen by the user): R.bool.universal_app. */
object UniversalApp {
    @JvmStatic
    fun isEnabled(): Boolean = MainApplication.currentInstance().resources.getBoolean(R.bool.universal_app)
}
