package o


/** Passes the given key to the logs feature; the result is not used. */
internal suspend fun EventRepository.KeyedFeatureCall(key: String) {
    // Suspends until callKeyed returns, and any exception reaches the caller.
    featureProvider.logsFeature().callKeyed(key)
}
