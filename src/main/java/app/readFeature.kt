/*
 * Runs the logs feature's readFeature with feature and age inside handleApi.
 */
package app

import o.EventRepository

suspend fun  EventRepository.readFeature(feature: String, age: String) =

    handleApi{
        featureProvider.logsFeature().readFeature(feature,age)
    }
