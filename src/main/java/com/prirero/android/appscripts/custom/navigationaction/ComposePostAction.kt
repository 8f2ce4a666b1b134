/*
 * Builds an openNav event for the post composer by copying the configured nav_compose_post
 * parameters and filling them from the script's params. The title depends on is_reply, the
 * screen's source is pointed at the composer page, a single send button aimed at
 * feed-ui/create-post is added, and the screen is flagged as a floating presentation. A missing
 * config entry or missing params gives null instead of an event.
 */
package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import core.GeneralHelper
import o.Translator

class ComposePostAction : NavigationAction() {

    @Suppress("unchecked_cast")
    override fun handleAppScript(
        event: PrireRoEvent,
        info: AppScriptInfo,
        i18n: Translator
    ): Map<String, Any>? {
        // Returns null when the nav_compose_post entry is absent, so no event is produced.
        val navParams = GeneralHelper.instance()
            .navConfigs["nav_compose_post"] as Map<String, Any?>? ?: return null

        val navParamsMutable = navParams.toMutableMap() ?: return null

        val postParams = info.params ?: return null

        // Only a real Boolean true selects the reply title; a missing key or a non-Boolean value
        // falls back to false and "feed.new_post".
        val isReply = postParams.getOrDefault("is_reply", false) as? Boolean ?: false
        val translatedTitle = if (isReply) "feed.comment" else "feed.new_post"
        navParamsMutable["title"] = i18n.translate(translatedTitle)

        // Point the screen's source at the compose-post page with the post params
        val screenMutable = navParamsMutable[""] as? Map<String, Any>
        val tempScreenMutable = screenMutable?.toMutableMap()

        val sourceObj = navParamsMutable["source"] as? Map<String, Any>
        // A missing or non-map source starts from an empty map, so params and path are still set.
        val sourceObjMutable = (sourceObj ?: mapOf()).toMutableMap()

        sourceObjMutable["params"] = postParams
        sourceObjMutable["path"] = "feed-ui/compose-post"

        tempScreenMutable?.put(
            "source",
            sourceObjMutable
        )

        // Stores the updated screen copy, or null when the original entry was absent or not a map.
        navParamsMutable[""] = tempScreenMutable

        //Add send data button
        val sendDataNbAction = mapOf(
            "action_key" to "send_data",
            "title" to i18n.translate("feed.post"),
            "target" to "feed-ui/create-post",
            "params" to postParams
        )

        // Replaces any configured nav bar actions with this one button, which reuses the same post
        // params.
        navParamsMutable["nav_bar_actions"] = listOf(sendDataNbAction)

        navParamsMutable["floating_presentation"] = true

        val openNavEvent = mapOf(
            "method" to "openNav",
            "params" to navParamsMutable
        )

        return wrapAsMapOfEvents(listOf(openNavEvent))

    }

}
