package o

import android.app.Activity
import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.FitnessOptions

/**
 * The steps function's step counter (StepsFunction names it): sign-in, permissions and step reads
 * through StepManager over Google Fit (a stand-in in stubs/: a device without the fitness service).
 */
object FitnessHelper {

    fun isAvailable(): Boolean = StepManager.hasStepPermission()

    fun isSignedIn(activity: Activity): Boolean = GoogleSignIn.getLastSignedInAccount(activity) != null

    /** Sign-in is a Google service this build has no client for: nothing to open. */
    fun requestSignIn(activity: Activity) = Unit

    fun fitnessOptions(): FitnessOptions = StepManager.buildFitnessOptions()

    fun hasPermissions(activity: Activity, options: FitnessOptions): Boolean = StepManager.hasPermissions(activity, options)

    fun requestPermissions(activity: Activity, options: FitnessOptions) = StepManager.requestPermissions(activity, options)

    /** The steps between two times (seconds): {from, to, steps}. */
    suspend fun readSteps(from: Long, to: Long): Map<String, Any?> = StepManager.readSteps(from, to)

    fun fetchStepCount(context: Context, from: Long, to: Long, callback: StepCountReader.Callback) =
        StepManager.readSteps(context, from, to, callback)
}

/** Reads a step count and hands it to its callback (the steps function's name for StepReader's). */
object StepCountReader {
    interface Callback : StepReader.Callback
}
