/*
 * Handles app script paths as navigation actions on the device instead of through the server. Both
 * public entry points return null unless an active event is initialized and local navigation is
 * enabled. They then map the path to a NavigationActionType and dispatch to the matching action,
 * passing the active event and the translator. Exceptions thrown by an action are logged and
 * turned into null, so callers treat a failure the same as an unsupported path. The home launcher
 * case reenters the dispatcher with an open-document request built from event settings and nav
 * configs.
 */
package com.prirero.android.appscripts

import com.prirero.android.appscripts.custom.navigationaction.ComposePostAction
import com.prirero.android.appscripts.custom.navigationaction.EditProfileAction
import com.prirero.android.appscripts.custom.navigationaction.HomeLauncherAction
import com.prirero.android.appscripts.custom.navigationaction.MorselVisibilityAction
import com.prirero.android.appscripts.custom.navigationaction.NavigationActionType
import com.prirero.android.appscripts.custom.navigationaction.OpenAgendaAction
import com.prirero.android.appscripts.custom.navigationaction.OpenContactsAction
import com.prirero.android.appscripts.custom.navigationaction.OpenDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.OpenNewMeetingAction
import com.prirero.android.appscripts.custom.navigationaction.OpenOnlineDocumentAction
import com.prirero.android.appscripts.custom.navigationaction.ScannerAction
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo

import core.activePrireRoEvent
import core.isActivePrireRoEventInitialized
import o.ServiceLocator
import o.FeatureConfig
import core.GeneralHelper
import app.LogRegistry
import core.SMRepository
import o.Translator

/**
 * The repository and translator default to ServiceLocator instances, and callers may pass their
 * own.
 */
class LocalAppScriptsExecutor(
    val configurationManager: FeatureConfig,
    val repository: SMRepository = ServiceLocator.eventRepository(),
    val trHelper: Translator = ServiceLocator.translator()
) {

    /**
     * Only MorselVisibility has a source-load handler, so any other recognised path yields null.
     * Because T is reified, the as? cast really checks the type, and a handler result of another
     * type also returns null instead of throwing.
     */
    inline fun <reified T> executeSourceLoadLocally(appScriptInfo: AppScriptInfo): T? {
        if (!repository.isActivePrireRoEventInitialized || !configurationManager.isLocalNavigationEnabled()) {
            return null
        }

        // A path with no matching NavigationActionType returns null before any action is created.
        val type = NavigationActionType.from(appScriptInfo.path) ?: return null

        return runCatching {
            when (type) {
                NavigationActionType.MorselVisibility -> {
                    MorselVisibilityAction().handleSourceLoad(
                        repository.activePrireRoEvent,
                        appScriptInfo,
                        trHelper,
                        configurationManager
                    )
                }

                else -> null
            }
        }.onFailure {
            LogRegistry.e("Exception in executeSourceLoadLocally: $it")
        }.getOrNull() as? T
    }

    /**
     * Returns the action's response map, or null when the preconditions fail, the path is unknown,
     * or the action throws. This when is the lambda's value and has no else branch, so every
     * NavigationActionType needs a branch here; adding a type without one does not compile.
     */
    fun executeAppScriptFlowLocally(appScriptInfo: AppScriptInfo): Map<String, Any?>? {
        if (!repository.isActivePrireRoEventInitialized || !configurationManager.isLocalNavigationEnabled()) {
            return null
        }
        val type = NavigationActionType.from(appScriptInfo.path) ?: return null
        return runCatching {
            when (type) {
                NavigationActionType.MorselVisibility ->
                    MorselVisibilityAction().handleAppScript(
                        repository.activePrireRoEvent,
                        appScriptInfo,
                        trHelper
                    )

                NavigationActionType.OpenNewMeeting ->
                    OpenNewMeetingAction().handleAppScript(
                        repository.activePrireRoEvent,
                        appScriptInfo,
                        trHelper
                    )

                NavigationActionType.ComposePost ->
                    ComposePostAction().handleAppScript(
                        repository.activePrireRoEvent,
                        appScriptInfo,
                        trHelper
                    )

                NavigationActionType.OpenAgenda ->
                    OpenAgendaAction().handleAppScript(
                        repository.activePrireRoEvent,
                        appScriptInfo,
                        trHelper
                    )

                NavigationActionType.EditProfile ->
                    EditProfileAction().handleAppScript(
                        repository.activePrireRoEvent,
                        appScriptInfo,
                        trHelper
                    )

                NavigationActionType.OpenDocument ->
                    OpenDocumentAction().handleAppScript(
                        repository.activePrireRoEvent,
                        appScriptInfo,
                        trHelper
                    )

                NavigationActionType.OpenOnlineDocument ->
                    OpenOnlineDocumentAction().handleAppScript(
                        repository.activePrireRoEvent,
                        appScriptInfo,
                        trHelper,
                    )

                NavigationActionType.HomeLauncher -> {
                    // runCatching is inline, so this return exits executeAppScriptFlowLocally
                    // itself with null, not just the branch.
                    val config = findHomeNavConfig() ?: return null
                    // Adding the source entry to a mutable copy leaves the map stored in
                    // GeneralHelper's navConfigs unchanged.
                    val actualConfig = config.toMutableMap()
                    actualConfig["source"] = "home-launcher"
                    // Recursive call through this same dispatcher; if "actions/open-document" does
                    // not resolve or that action fails, the whole call returns null.
                    val config2 =
                        this.executeAppScriptFlowLocally(
                            AppScriptInfo.fromPathAndParams(
                                "actions/open-document",
                                actualConfig
                            )
                        ) ?: return null
                    // Uses the map under "response" when present; otherwise it takes the "params"
                    // map of the first "events" entry, so {"events": [{"params": {...}}]} yields
                    // that inner map. If neither shape matches, HomeLauncherAction receives null.
                    // A first event that is not a map throws ClassCastException, which runCatching
                    // logs and turns into null.
                    val result = config2["response"] as? Map<String, Any> ?: (((config2["events"] as? List<*>)?.firstOrNull() as Map<*, *>?)?.get(
                        "params"
                    ) as? Map<String, Any>)

                    HomeLauncherAction(
                        result,
                        ThemeHelper.getInstance(),
                    ).handleAppScript(
                        repository.activePrireRoEvent,
                        appScriptInfo,
                        trHelper
                    )
                }

                NavigationActionType.Scanner -> {
                    // A missing nav_bcx_scan entry passes null to ScannerAction rather than
                    // returning early.
                    val result = GeneralHelper.instance()
                        .navConfigs["nav_bcx_scan"]
                    ScannerAction(result).handleAppScript(
                        repository.activePrireRoEvent,
                        appScriptInfo,
                        trHelper
                    )
                }

                NavigationActionType.OpenContacts ->
                    OpenContactsAction().handleAppScript(
                        repository.activePrireRoEvent,
                        appScriptInfo,
                        trHelper
                    )
            }
        }.onFailure {
            LogRegistry.e("Exception in localAppScriptExecution: $it")
        }.getOrNull()
    }

    /**
     * Walks eventSettings["home-launcher"]["item"]["fp_ext_id"] to get a nav config key, returning
     * null if any level is missing or has the wrong type. The key is then looked up in
     * GeneralHelper's navConfigs, which can also yield null.
     */
    private fun findHomeNavConfig(): Map<String, Any>? {
        val key =
            (((repository.activePrireRoEvent
                .eventSettings
                    .get("home-launcher") as? Map<String, Any>?)
                ?.get("item")
                    as? Map<String, Any>?)
                ?.get("fp_ext_id")
                    as? String) ?: return null

        return GeneralHelper.instance().navConfigs[key]
    }
}
