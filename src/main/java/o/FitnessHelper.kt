package o

import android.app.Activity
import android.content.Context

/*
 * Stand-in for the app's step counter over the device fitness service (a Google service no
 * registry serves). It reports what a device without that service reports: not available, not
 * signed in, no permissions, and every step read fails.
 */
object FitnessHelper {

    /** The data the step function asks access to (step counts). */
    class FitnessOptions

    private const val NO_SERVICE = "No fitness service on this device"

    fun isAvailable(): Boolean = false

    fun isSignedIn(activity: Activity): Boolean = false

    fun requestSignIn(activity: Activity) = Unit

    fun fitnessOptions(): FitnessOptions = FitnessOptions()

    fun hasPermissions(activity: Activity, options: FitnessOptions): Boolean = false

    fun requestPermissions(activity: Activity, options: FitnessOptions) = Unit

    /** The steps between two times (seconds); fails without the fitness service. */
    fun readSteps(from: Long, to: Long): Map<String, Any?> = throw IllegalStateException(NO_SERVICE)

    fun fetchStepCount(context: Context, from: Long, to: Long, callback: StepCountReader.Callback) =
        callback.onValueError(NO_SERVICE)
}

/** Reads a step count and hands it to its callback. */
object StepCountReader {
    interface Callback {
        fun onValueReady(result: Int)

        fun onValueError(message: String?)
    }
}
