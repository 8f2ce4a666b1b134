package o

// Accepts a non-null string and a value and does nothing with them.
object StringNoOpAction : Function2<String, Any?, Unit> {
    /**
     * A null first argument passed through an unchecked call throws before this body runs.
     */
    override fun invoke(p1: String, p2: Any?) = Unit
}
