package o

/**
 * Invoking this never throws and has no visible effect for any error.
 */
class DefaultViewUpdatePredicateCompanion2(companion: DefaultViewUpdatePredicate.Companion) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Only reads the message; the error is otherwise ignored.
        error.message
    }
}
