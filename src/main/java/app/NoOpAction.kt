package app

/**
 * Implementation of [Action] that does nothing.
 */
object NoOpAction : Action {

    override fun perform() {
        // Intentional no-op
    }
}
