/*
 * Error callback that passes a throwable's message, which may be null, to the companion's
 * logError.
 */
package o

class DefaultViewUpdatePredicateCompanion1(private val companion: DefaultViewUpdatePredicate.Companion) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        companion.logError(error.message)
    }
}
