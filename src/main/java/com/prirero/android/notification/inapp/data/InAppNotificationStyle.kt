package com.prirero.android.notification.inapp.data

import java.io.Serializable

/**
 * How an in-app notification looks: its icon, the icon's colour ("iconColor"), the colour of its
 * content (texts; "contentColor") and of its background.
 */
data class InAppNotificationStyle(
    val iconSymbol: String,
    val iconBackgroundColor: String,
    val iconForegroundColor: String,
    val backgroundColor: String,
) : Serializable {
    /** The tint of the icon. */
    val iconColor: String get() = iconBackgroundColor

    /** The colour of the title and subtitle. */
    val textColor: String get() = iconForegroundColor
}
