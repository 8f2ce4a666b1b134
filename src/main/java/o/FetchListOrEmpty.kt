package o

import o.EventRepository as EventLogRepository

/**
 * A null result from fetchList becomes an empty list, so callers never get null.
 */
internal suspend fun EventLogRepository.FetchListOrEmpty() = featureProvider.logsFeature().fetchList() ?: emptyList()
