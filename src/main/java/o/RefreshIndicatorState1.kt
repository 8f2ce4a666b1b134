/*
 * Suspending extension that animates the indicator's progress toward the given value.
 */
package o

suspend fun RefreshIndicatorState.setProgressTo(value: Float) {
    this.progress.animateTo(value)
}
