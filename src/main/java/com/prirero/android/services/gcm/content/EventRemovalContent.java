package com.prirero.android.services.gcm.content;

import com.prirero.android.services.gcm.NotificationType;

/** A push saying the event eid/pid was removed for this person. */
public class EventRemovalContent extends NotificationContent<Object> {
    @Override
    public NotificationType getNotificationType() {
        return NotificationType.EVENT_REMOVED;
    }
}
