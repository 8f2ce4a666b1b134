package com.prirero.android.spotmanmenu.rows

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.fasterxml.jackson.databind.JsonNode

/**
 * A row of the side (spotman) menu, as the menu's view model builds it from the menu's nav doc and
 * the menu draws it; stored in the event with its kind under "type" (header, item, sync, profile,
 * tab_bar_item). A tap sends each of the row's targets (prirero:// URLs) to be run.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "type")
@JsonSubTypes(
    JsonSubTypes.Type(HeaderRow::class, name = "header"),
    JsonSubTypes.Type(ItemRow::class, name = "item"),
    JsonSubTypes.Type(SyncRow::class, name = "sync"),
    JsonSubTypes.Type(ProfileRow::class, name = "profile"),
    JsonSubTypes.Type(TabBarItemRow::class, name = "tab_bar_item"),
)
sealed class Row {
    abstract val id: String
    abstract val target: List<String>?
}

/** A section title. */
data class HeaderRow(
    override val id: String,
    val title: String,
    val rowThemeOverride: JsonNode? = null,
    override val target: List<String>? = null,
) : Row()

/** A menu entry: icon, title and an optional badge; some entries can't be used offline. */
data class ItemRow(
    override val id: String,
    val title: String,
    val imgUrl: String? = null,
    val badge: String? = null,
    val rowThemeOverride: JsonNode? = null,
    val availableOffline: Boolean = false,
    override val target: List<String>? = null,
) : Row()

/** The participant's profile: name, subtitle, photo and banner. */
data class ProfileRow(
    val profileName: String,
    val defaultSubtitle: String,
    val subtitleKey: String,
    val photoUrl: String,
    val disableUserPhoto: Boolean,
    val bannerUrl: String,
    override val id: String,
    val onPressNavs: List<String>,
    val rowTheme: JsonNode? = null,
) : Row() {
    override val target: List<String> get() = onPressNavs
}

/** The sync entry with the time of the last sync. */
data class SyncRow(
    override val id: String,
    val title: String,
    val imgUrl: String? = null,
    val rowThemeOverride: JsonNode? = null,
    val timestamp: String? = null,
    override val target: List<String>? = null,
) : Row()

/**
 * A bottom-bar tab kept for the offline menu (the menu draws nothing for it): its title, badge,
 * icon, actions and whether it works offline.
 */
data class TabBarItemRow(
    val title: String,
    val badge: String?,
    val imgUrl: String,
    val actions: List<Map<String, Any?>>,
    override val id: String,
    val rowThemeOverride: JsonNode,
    val availableOffline: Boolean,
) : Row() {
    override val target: List<String>? get() = null
}
