package com.prirero.android.services.gcm;

/** The kind of a push's "json_content" (its "type" field). */
public enum NotificationType {
    LIVE_APP_SCRIPT,
    EVENT_REMOVED,
    DISPLAY_MESSAGE,
    IN_APP_NOTIFICATION,
    UNDEFINED
}
