/*
 * Turns an open-document request into navigation events. handleAppScript builds an action-type key
 * from the request params and looks for a matching custom action in the event's eventActions. With
 * no match, resolveRegularOpenDocumentAction builds an openNav or presentNav event from a document
 * id and fp_type. With a match, the request resolves locally unless local_resolution is false
 * (then null), dispatching by CustomActionType to a per-type helper or to ScannerAction with a
 * scanner nav config.
 */
package com.prirero.android.appscripts.custom.navigationaction

import core.GeneralHelper
import com.prirero.android.appscripts.custom.navigationaction.opendocument.CustomActionType
import com.prirero.android.appscripts.custom.navigationaction.opendocument.HomeFeedCustomAction
import com.prirero.android.appscripts.custom.navigationaction.opendocument.MeetingCustomAction
import com.prirero.android.appscripts.custom.navigationaction.opendocument.SessionCustomAction
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.Translator

class OpenDocumentAction : NavigationAction() {

    /**
     * Regular resolution returns null for any fp_type outside this list, including a missing one.
     */
    private val supportedFpTypes = listOf("person", "presenter", "sponsor", "nav")

    private fun parseActionType(controlParameters: Map<String, Any>): String {

        // A missing or non-String fp_type counts as "nav".
        val fpType = controlParameters["fp_type"] as? String ?: "nav"
        val docId = (controlParameters[""] ?: controlParameters[""]) as? String

        // Only nav keys carry the id: fp_type "nav" with id "abc" gives "fp_type:nav:abc", while
        // "session" gives "fp_type:session".
        return if (fpType == "nav" && docId != null) "fp_type:$fpType:$docId" else "fp_type:$fpType"
    }

    /**
     * The cast is unchecked; a missing or non-map entry yields null.
     */
    private fun customAction(event: PrireRoEvent, actionType: String): Map<String, Any>? =
            event.eventActions[actionType] as? Map<String, Any>

    override fun handleAppScript(event: PrireRoEvent, appScriptInfo: AppScriptInfo, rumInternalProxy: Translator): Map<String, Any>? {

        val actionType = parseActionType(appScriptInfo.params ?: mapOf())

        // With no custom action configured, the regular document resolution is used.
        val customAction = customAction(event, actionType) ?: return resolveRegularOpenDocumentAction(appScriptInfo)

        // A custom action with local_resolution set to false produces no events.
        if (!shouldTryToResolveLocally(customAction)) return null

        return tryToResolveCustomAction(actionType, event, appScriptInfo, rumInternalProxy)
    }

    private fun resolveRegularOpenDocumentAction(appScriptInfo: AppScriptInfo): Map<String, List<Map<String, Any>>>? {

        // Before the override below, a document id is taken only for nav requests.
        var docId = if (appScriptInfo.params?.get("fp_type") == "nav" && appScriptInfo.params?.get("") != null) {
            appScriptInfo.params?.get("") as? String
        } else {
            null
        }

        val openDocIdKey = (appScriptInfo.params?.get("") as? String
                ?: appScriptInfo.params?.get("") as? String)

        // Returns null when neither source yields an id; otherwise a non-null key replaces docId.
        // Either way docId is non-null after this block, which the !! below depends on.
        if (openDocIdKey == null) {
            if (docId == null)
                return null
        } else {
            docId = openDocIdKey
        }

        val videoBreakoutId = (appScriptInfo.params ?: mapOf())["video_breakout_id"] as? String

        var fpType = appScriptInfo.params?.get("fp_type") as? String

        // An absent fp_type is inferred as nav only when docId is non-empty and names an existing
        // nav config.
        if (fpType == null && docId!!.isNotEmpty() && GeneralHelper.instance().navConfigs.containsKey(docId)) {
            fpType = "nav"
        }

        if (!supportedFpTypes.contains(fpType)) return null

        if (fpType == "nav") {
            // presentNav is used for sources spotman and home; a missing or non-String source
            // falls back to "" and gives openNav.
            val method = if (listOf("spotman", "home").contains((appScriptInfo.params ?: mapOf()).getOrDefault("source", "") as? String ?: "")) "presentNav" else "openNav"

            // A nav event passes the parent nav id (default "") and the split-detail flag (default
            // false).
            return wrapAsMapOfEvents(
                    listOf(
                            mapOf("method" to method,
                                    "params" to mapOf(
                                            Pair("", docId),
                                            Pair("_parent_nav_id", appScriptInfo.params?.getOrDefault("_nav_id", "") as? String ?: ""),
                                            Pair("open_in_split_detail", appScriptInfo.params?.getOrDefault("open_in_split_detail", false) as? Boolean ?: false)
                                    )
                            )
                    )
            )
        }

        // For fpType "person" and docId "d1", onloadjs becomes person",
        // {"fp_type":"person","model_id":"d1"}, "onloadjs").
        val params = mutableMapOf(
                Pair("", ""),
                Pair("_parent_nav_id", appScriptInfo.params?.getOrDefault("_nav_id", "") as? String
                        ?: ""),
                Pair("analytic_params", mapOf(
                        Pair("document_id", docId),
                        Pair("document_type", fpType))
                ),
                Pair("page_params", mapOf(
                        Pair("model_id", docId),
                        Pair("fp_type", fpType))
                ),
                Pair("onloadjs", "${fpType}\", {\"fp_type\":\"${fpType}\",\"model_id\":\"${docId}\"}, \"onloadjs\")"),
                Pair("open_in_split_detail", appScriptInfo.params?.getOrDefault("open_in_split_detail", false) as? Boolean
                        ?: false),
                Pair("willappearjs", "${fpType}\", {\"fp_type\":\"${fpType}\",\"model_id\":\"${docId}\"}, \"willappearjs\")")
        )
        // video_breakout_id is added only when it is present and non-empty.
        if (!videoBreakoutId.isNullOrEmpty()) {
            params["video_breakout_id"] = videoBreakoutId
        }

        return wrapAsMapOfEvents(
                listOf(
                        mapOf("method" to "openNav",
                                "params" to params
                        )
                )
        )
    }

    private fun tryToResolveCustomAction(actionType: String, event: PrireRoEvent, appScriptInfo: AppScriptInfo, rumInternalProxy: Translator): Map<String, Any>? {

        // An action type that CustomActionType.from does not recognise yields null.
        val customActionType = CustomActionType.from(actionType) ?: return null
        val controlParameters = appScriptInfo.params ?: mapOf()

        return when (customActionType) {
            CustomActionType.HomeFeed -> HomeFeedCustomAction(event, controlParameters).response
            CustomActionType.Session -> SessionCustomAction(event, controlParameters).response
            CustomActionType.Meeting -> MeetingCustomAction(event, controlParameters).response
            CustomActionType.Scan -> {
                // Both scan cases reuse ScannerAction with different nav configs and yield null
                // when that config is absent.
                GeneralHelper.instance().navConfigs["nav_qr_scanner"]?.let {
                    ScannerAction(it).handleAppScript(event, appScriptInfo, rumInternalProxy)
                }
            }
            CustomActionType.ScanBCX -> {
                GeneralHelper.instance().navConfigs["nav_bcx_scan"]?.let {
                    ScannerAction(it).handleAppScript(event, appScriptInfo, rumInternalProxy)
                }
            }
        }
    }

    private fun shouldTryToResolveLocally(customAction: Map<String, Any> ): Boolean {

        // Local resolution is the default when the flag is missing or not a Boolean.
        return customAction["local_resolution"] as? Boolean ?: true
    }
}
