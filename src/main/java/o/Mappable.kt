package o

interface Mappable {
    /**
     * Identity returns the same instance it receives, so it works as a no-op mapping.
     */
    companion object {
        /** Returns the given value unchanged. */
        val Identity: (Mappable) -> Mappable = { it }
    }
}
