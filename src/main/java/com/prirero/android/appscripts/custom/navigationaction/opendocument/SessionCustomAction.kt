package com.prirero.android.appscripts.custom.navigationaction.opendocument

import com.prirero.android.domain.data.model.PrireRoEvent

/** Resolves nothing on the device (response null): the open-document script goes to the server. */
class SessionCustomAction(val event: PrireRoEvent, val controlParameters: Map<String, Any>) {
    val response: Map<String, Any>? = null
}
