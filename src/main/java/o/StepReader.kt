package o

import android.content.pm.PackageManager

/** Reads a step count and hands it to its callback (StepManager). */
interface StepReader {
    interface Callback {
        fun onValueReady(result: Int)

        fun onValueError(errorMessage: String?)
    }
}

/** Whether the device can count steps (it has a step counter). */
object StepSupport {
    fun isSupported(): Boolean =
        ServiceLocator.context().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER)
}
