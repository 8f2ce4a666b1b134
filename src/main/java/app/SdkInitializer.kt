/*
 * Functional interface for one SDK start-up step, which DatadogInitializer implements.
 */
package app

fun interface SdkInitializer {
    fun initialize()
}
