package o

import o.EventRepository as EventLogRepository

/**
 * Returns the result of callRaw unchanged, and exceptions reach the caller.
 */
internal suspend fun EventLogRepository.FeatureCallRaw() = featureProvider.logsFeature().callRaw()
