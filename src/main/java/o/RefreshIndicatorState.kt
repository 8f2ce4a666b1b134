/*
 * Groups a refresh indicator's state: a float progress animated from 0, an enter/exit state, and
 * states built from isRefreshing and from false.
 */
package o

class RefreshIndicatorState(isRefreshing: Boolean) {
    val progress = AnimatableValue(
        0f,
        VectorConverters.floatConverter(Float.Companion),
        0.01f
    )
    val enterExitState = EnterExitState()
    val refreshState =
        StateFactory.create(isRefreshing, null)
    val idleState = StateFactory.create(false, null)
}
