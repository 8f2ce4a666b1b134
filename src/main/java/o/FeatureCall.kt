/*
 * Delegates to call() on the feature provider's logs feature.
 */
package o


internal suspend fun EventRepository.FeatureCall() = featureProvider.logsFeature().call()
