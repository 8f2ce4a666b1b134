package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.Translator

/** Opens the configured scanner nav: presented over the side menu when the script comes from it. */
class ScannerAction(private val navConfig: Map<String, Any>?) : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, i18n: Translator): Map<String, Any>? {
        val config = navConfig ?: return null
        val fromMenu = (info.params ?: mapOf()).getOrDefault("source", "") == "spotman"
        return wrapAsMapOfEvents(listOf(mapOf("method" to if (fromMenu) "presentNav" else "openNav", "params" to config)))
    }
}
