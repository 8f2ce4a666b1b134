package app

suspend fun  LogsRepository.loadFeature() =

    handleApi{
        // Takes no arguments and runs through handleApi like readFeature.
        featureProvider.logsFeature().loadFeature()
    }
