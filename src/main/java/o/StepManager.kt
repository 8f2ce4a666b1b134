/*
 * Reads step counts from the Google Fit history API and manages the permissions that reading
 * needs. Callers check or request activity-recognition and fitness permissions, may subscribe the
 * recording client to a data type, and then call readSteps. The callback version aggregates
 * estimated steps into one-minute buckets and sums them. The suspend version turns that callback
 * into a map through StepCallback. Every Fit call uses the last signed-in Google account, so a
 * sign-in must exist first.
 */
package o

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.AppLog
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataPoint
import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.data.Field
import com.google.android.gms.fitness.request.DataReadRequest
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import shared.AppContextProvider

object StepManager : StepReader {

    /**
     * Returns StepSupport.isSupported() and checks no runtime permission itself.
     */
    @JvmStatic
    fun hasStepPermission() = StepSupport.isSupported()

    @JvmStatic
    fun hasActivityRecognitionPermission(activity: Activity): Boolean {

        val permission =
            ContextCompat.checkSelfPermission(
                activity, Manifest.permission.ACTIVITY_RECOGNITION)

        // Returns true only for PERMISSION_GRANTED; any other result gives false.
        return PackageManager.PERMISSION_GRANTED == permission
    }

    @JvmStatic
    fun requestActivityRecognitionPermission(
        activity: Activity
    ) {

        val permissions = arrayOf(Manifest.permission.ACTIVITY_RECOGNITION)

        // The activity's permission-result callback receives 1004 as the request code for this
        // request.
        ActivityCompat.requestPermissions(activity, permissions, 1004)
    }

    @JvmStatic
    fun buildFitnessOptions(): FitnessOptions {
        // Step-count deltas use the builder's default access, and distance deltas are added
        // read-only.
        return FitnessOptions.builder()
            .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
            .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_READ)
            .build()
    }

    @JvmStatic
    fun hasPermissions(activity: Activity, options: FitnessOptions): Boolean =
        GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(activity), options)

    @JvmStatic
    fun requestPermissions(activity: Activity, options: FitnessOptions) {
        // 1003 identifies this request in the activity's result callback.
        GoogleSignIn.requestPermissions(
            activity,
            1003,
            GoogleSignIn.getLastSignedInAccount(activity),
            options)
    }

    @JvmStatic
    fun subscribe(activity: Activity, type: DataType) {
        // The !! throws when no account has signed in, so this must run after sign-in.
        val account: GoogleSignInAccount = GoogleSignIn.getLastSignedInAccount(activity)!!
        // The outcome is only logged and is never reported back to the caller.
        Fitness.getRecordingClient(activity, account).subscribe(type).addOnCompleteListener {
            if (it.isSuccessful) {
                AppLog.log("StepManager - Successfully subscribed to data type: " + type.name)
            } else {
                AppLog.logError(
                    "StepManager - There was a problem subscribing to data type ${type.name}: ${it.exception}")
            }
        }
    }

    /**
     * The callback gets onValueReady or onValueError: asynchronously from the Fit task, or at once
     * when there is no account.
     */
    fun readSteps(
        context: Context,
        from: Long,
        to: Long,
        callback: StepReader.Callback
    ) {
        val account = GoogleSignIn.getLastSignedInAccount(context)
        if (account != null) {
            val request = buildStepRequest(from, to)
            Fitness.getHistoryClient(context, account)
                .readData(request)
                .addOnSuccessListener {
                    // Sums across all buckets into one Int. For example, from=0 and to=7200
                    // seconds gives 120 one-minute buckets.
                    var total = 0

                    // parse result
                    if (it.buckets.size > 0) {
                        // Bucketed results take priority. Top-level data sets are counted only
                        // when there are no buckets, and with neither the callback receives 0.
                        for (bucket in it.buckets) {
                            for (dataSet in bucket.dataSets) {
                                // countSteps returns the running total plus this set's steps, so
                                // the sum carries across every call.
                                total = countSteps(dataSet.dataPoints, total)
                            }
                        }
                    } else if (it.dataSets.size > 0) {
                        for (dataSet in it.dataSets) {
                            total = countSteps(dataSet.dataPoints, total)
                        }
                    }

                    callback.onValueReady(total)
                }
                .addOnFailureListener { e -> callback.onValueError(e.message) }
        } else {
            // Reports the error first, then logs it.
            callback.onValueError("GoogleSignInAccount is Null")
            AppLog.logError(
                "StepManager - GoogleSignIn is Null, did u call StepManager.init()?")
        }
    }

    @JvmStatic
    suspend fun readSteps(from: Long, to: Long): Map<String, Any> = suspendCoroutine { continuation ->
        val context = AppContextProvider.instance.get() as Context
        // StepCallback resumes this continuation once, so the call either returns the map or
        // throws.
        readSteps(context, from, to, StepCallback(continuation, from, to))
    }

    /**
     * Aggregates the derived estimated_steps stream from Google Play services, reading from and to
     * as seconds. For example, from=1000 and to=1600 gives ten one-minute buckets.
     */
    private fun buildStepRequest(from: Long, to: Long): DataReadRequest = DataReadRequest.Builder()
        .aggregate(
            DataSource.Builder()
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setType(DataSource.TYPE_DERIVED)
                .setStreamName("estimated_steps")
                .setAppPackageName("com.google.android.gms")
                .build(),
            DataType.AGGREGATE_STEP_COUNT_DELTA)
        .bucketByTime(1, TimeUnit.MINUTES)
        .setTimeRange(from, to, TimeUnit.SECONDS)
        .build()

    // Adds up all field values of the points, skipping manually entered ones.
    private fun countSteps(dataPoints: List<DataPoint>, total: Int): Int {
        // A local copy, so the running total can grow from the caller's starting value.
        var total = total
        for (point: DataPoint in dataPoints) {
            if (point.originalDataSource.streamName != "user_input") {
                for (field: Field in point.dataType.fields) {
                    // Adds every field of the point's type as an Int. A point with a single field
                    // of 250 raises the total by 250.
                    total += point.getValue(field).asInt()
                }
            }
        }
        return total
    }
}

/**
 * Bridges StepReader.Callback to a coroutine continuation and echoes the requested range back
 * alongside the result.
 */
class StepCallback internal constructor(
    private val continuation: Continuation<Map<String, Any>>,
    private val from: Long,
    private val to: Long
) : StepReader.Callback {
    override fun onValueReady(result: Int) {
        // Example: from=1000, to=1600 and result=42 give {from=1000, to=1600, steps=42}.
        val map =
            mapOf(
                "from" to from,
                "to" to to,
                "steps" to result,
            )

        // A continuation may be resumed only once; a second resume throws IllegalStateException.
        continuation.resume(map)
    }

    override fun onValueError(errorMessage: String?) {
        // A null message is replaced with fixed text, so the thrown Exception always carries a
        // message.
        continuation.resumeWithException(
            Exception(
                errorMessage
                    ?: "StepManager - GoogleSignIn is Null, did u call StepManager.init() ?"))
    }
}
