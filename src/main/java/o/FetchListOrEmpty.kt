/*
 * Returns the logs feature's fetchList() result, substituting an empty list for null.
 */
package o


internal suspend fun EventRepository.FetchListOrEmpty() = featureProvider.logsFeature().fetchList() ?: emptyList()
