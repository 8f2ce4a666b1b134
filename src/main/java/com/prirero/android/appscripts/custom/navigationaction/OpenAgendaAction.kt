package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import core.GeneralHelper
import o.Translator

/** Opens the agenda nav (nav_agenda) of the nav configs; without it the server resolves the script. */
class OpenAgendaAction : NavigationAction() {

    @Suppress("UNCHECKED_CAST")
    override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, i18n: Translator): Map<String, Any>? {
        val config = GeneralHelper.instance().navConfigs["nav_agenda"] ?: return null
        val fromMenu = (info.params ?: mapOf()).getOrDefault("source", "") == "spotman"
        return wrapAsMapOfEvents(listOf(mapOf("method" to if (fromMenu) "presentNav" else "openNav", "params" to config)))
    }
}
