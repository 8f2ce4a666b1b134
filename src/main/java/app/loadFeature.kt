package app

import o.EventRepository

/**
 * Runs the logs feature's loadFeature inside handleApi and returns handleApi's result.
 */
suspend fun  EventRepository.loadFeature() =

    handleApi{
        featureProvider.logsFeature().loadFeature()
    }
