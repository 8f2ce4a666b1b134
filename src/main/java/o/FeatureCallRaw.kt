/*
 * Delegates to callRaw() on the feature provider's logs feature, returning its result.
 */
package o


internal suspend fun EventRepository.FeatureCallRaw() = featureProvider.logsFeature().callRaw()
