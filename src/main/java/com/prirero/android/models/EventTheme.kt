package com.prirero.android.models

import com.fasterxml.jackson.databind.JsonNode

/**
 * A theme document (the bundled theme.json / container_theme.json, or an event's theme): its
 * "default" directives. isBundled tells a theme shipped with the app from one an event brings.
 */
class EventTheme(val json: JsonNode, val isBundled: Boolean) {
    /** The directives that apply where nothing more specific is given. */
    val default: JsonNode
        get() = json.path("default")

    /** The directives of each nav, by nav id ("navs"). */
    val mNavs: Map<String, JsonNode> = json.path("navs").fields().asSequence().associate { it.key to it.value }
}
