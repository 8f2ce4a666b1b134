package app

import o.EventRepository as LogsRepository

/**
 * Arguments are forwarded unchanged to the logs feature inside handleApi.
 */
suspend fun  LogsRepository.readFeature(feature: String, age: String) =

    handleApi{
        featureProvider.logsFeature().readFeature(feature,age)
    }
