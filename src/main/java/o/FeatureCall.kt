package o

import o.EventRepository as EventLogRepository

/**
 * Returns whatever call gives, and exceptions are not caught here.
 */
internal suspend fun EventLogRepository.FeatureCall() = featureProvider.logsFeature().call()
