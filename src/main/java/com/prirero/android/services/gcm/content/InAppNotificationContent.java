/*
 * Jackson builds this class for the IN_APP_NOTIFICATION type and reads the push's "data" into an
 * InAppNotificationData. That object holds the notification's name and a free-form map of values,
 * and the getters return both as they are.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.services.gcm.NotificationType;

import java.io.Serializable;
import java.util.HashMap;

/** A push that raises an in-app notification: its name and data. */
public class InAppNotificationContent extends NotificationContent<InAppNotificationContent.InAppNotificationData> {
    @Override
    public NotificationType getNotificationType() {
        return NotificationType.IN_APP_NOTIFICATION;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class InAppNotificationData implements Serializable {
        public String notificationName;
        /**
         * Values keep the untyped shapes Jackson gives an Object: nested maps, lists, strings,
         * numbers, booleans or null.
         */
        public HashMap<String, Object> notificationData;

        public String getNotificationName() {
            return notificationName;
        }

        public HashMap<String, Object> getNotificationData() {
            return notificationData;
        }
    }
}
