package com.prirero.android.services.gcm.content;

import com.prirero.android.services.gcm.NotificationType;

/** A push content of no known type, or one that could not be read. */
public class UndefinedNotificationContent extends NotificationContent<Object> {
    @Override
    public NotificationType getNotificationType() {
        return NotificationType.UNDEFINED;
    }
}
