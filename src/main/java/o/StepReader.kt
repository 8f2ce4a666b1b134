package o

/** Reads a step count and hands it to its callback (StepManager). */
interface StepReader {
    interface Callback {
        fun onValueReady(result: Int)

        fun onValueError(errorMessage: String?)
    }
}

/** Whether the device can count steps for the app (its fitness service). */
object StepSupport {
    fun isSupported(): Boolean = FitnessHelper.isAvailable()
}
