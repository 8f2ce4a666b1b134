package app

import o.EventRepository as LogsRepository

suspend fun  LogsRepository.loadFeature() =

    handleApi{
        // Takes no arguments and runs through handleApi like readFeature.
        featureProvider.logsFeature().loadFeature()
    }
