/*
 * Jackson picks this class when a push's "type" is DISPLAY_MESSAGE and reads the push's "data"
 * object into a MessageData. The event and person ids come from the shared base class. MessageData
 * holds the notification id, the title and body, and two app-script infos, all in public fields
 * that the getters return as they are.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.services.gcm.NotificationType;

import java.io.Serializable;

/** A push of a new chat message. */
public class DisplayMessageContent extends NotificationContent<DisplayMessageContent.MessageData> {
    @Override
    public NotificationType getNotificationType() {
        return NotificationType.DISPLAY_MESSAGE;
    }

    /**
     * Keys inside "data" that MessageData does not declare are skipped, so they don't fail the
     * whole push.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MessageData implements Serializable {
        public String notificationId;
        public MessageInfo message;
        public AppScriptInfo notificationJsInfo;
        public AppScriptInfo handleMessageJsInfo;

        public String getNotificationId() {
            return notificationId;
        }

        public MessageInfo getMessage() {
            return message;
        }

        public AppScriptInfo getNotificationJsInfo() {
            return notificationJsInfo;
        }

        public AppScriptInfo getHandleMessageJsInfo() {
            return handleMessageJsInfo;
        }
    }
}
