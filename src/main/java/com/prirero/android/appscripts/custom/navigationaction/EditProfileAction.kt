/*
 * Builds one navigation event that opens the profile page for the event's pid. The method is
 * presentNav or openNav depending on the incoming params. The incoming _nav_id, when present,
 * makes the screen modal and is passed on as its parent id.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.Translator

class EditProfileAction : NavigationAction() {
    override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        i18n: Translator
    ): Map<String, Any>? {

        // Any non-null presentNav value selects presentNav, whatever it holds.
        val presentNav = info.params?.get("presentNav") != null
        val method = if (presentNav) "presentNav" else "openNav"

        val generatedParams = mutableMapOf<String, Any>()

        generatedParams["page_params"] = mapOf("model_id" to event.pid)
        // The screen is modal only when the caller supplied a _nav_id, and that same id becomes
        // _parent_nav_id below; otherwise the parent id is an empty string.
        generatedParams["modal"] = info.params?.get("_nav_id") != null

        // An empty translation falls back to the literal "My Profile".
        generatedParams["title"] = i18n.translate("section_title.my_profile").takeIf { it.isNotEmpty() } ?: "My Profile"
        generatedParams["_parent_nav_id"] = info.params?.getOrDefault("_nav_id", "") as? String ?: ""
        generatedParams["skipCallbacks"] = listOf("willappearjs", "willdisappearjs")
        generatedParams[""] = ""

        // Both scripts call fstgNavigateTo for "profile" with the same model_id and differ only in
        // the last argument, which names the hook they run in.
        generatedParams["willappearjs"] =
                """fstgNavigateTo("profile", {"model_id":"${event.pid}"}, "willappearjs")"""

        generatedParams["onloadjs"] =
                """fstgNavigateTo("profile", {"model_id":"${event.pid}"}, "onloadjs")"""


        generatedParams["fullscreen"] = true

        val defaultParams = mutableMapOf<String, Any>(
            "method" to method,
            "params" to generatedParams
        )

        return wrapAsMapOfEvents(listOf(defaultParams))
    }
}
