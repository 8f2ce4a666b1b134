package com.prirero.android.appscripts.custom.navigationaction

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import o.Translator

/** Resolves nothing on the device: the script goes to the server. */
class MorselVisibilityAction : NavigationAction() {

    override fun handleAppScript(event: PrireRoEvent, info: AppScriptInfo, i18n: Translator): Map<String, Any>? = null
}
