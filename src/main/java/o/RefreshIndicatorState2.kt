package o

suspend fun RefreshIndicatorState.incrementProgressBy(amount: Float) {
    // Jumps without animation, so progress 0.3 plus 0.2 becomes 0.5.
    val newValue = progress.animationState.valueState.readValue().toFloat() + amount
    progress.snapTo(newValue)
}
