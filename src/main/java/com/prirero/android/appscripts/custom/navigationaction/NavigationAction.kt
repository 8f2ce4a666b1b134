package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.FeatureConfig
import o.Translator

/**
 * An app script that the device resolves itself: it answers what the server would, an events
 * map ({"events": [...]}) or a response map, or null when it leaves the script to the server.
 */
abstract class NavigationAction {

    abstract fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, i18n: Translator): Map<String, Any>?

    /** The data a script data source loads, resolved on the device; null leaves it to the server. */
    open fun handleSourceLoad(
        event: PrireRoEvent,
        info: AppScriptInfo,
        i18n: Translator,
        configurationManager: FeatureConfig
    ): Any? = null

    /** The events list of an app-script response. */
    protected fun wrapAsMapOfEvents(events: List<Map<String, Any>>): Map<String, List<Map<String, Any>>> =
        mapOf("events" to events)
}
