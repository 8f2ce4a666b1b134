/*
 * This is the base of every parsed push payload. Jackson reads the "type" name to choose a
 * subclass and uses UndefinedNotificationContent when the name is missing or unmapped. It then
 * fills eid, pid and data into private fields and ignores unknown keys. Each subclass fixes its
 * own NotificationType and the generic type of data. Instances are read through getters only and
 * are Serializable together with their nested data classes.
 */
package com.prirero.android.services.gcm.content;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.services.gcm.NotificationType;

import java.io.Serializable;

/**
 * The "json_content" of a push: {"type": NotificationType, "eid", "pid", "data"}. The type picks
 * the content class; an unknown type gives UndefinedNotificationContent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = UndefinedNotificationContent.class)
@JsonSubTypes({
        @JsonSubTypes.Type(value = LiveAppScriptContent.class, name = "LIVE_APP_SCRIPT"),
        @JsonSubTypes.Type(value = EventRemovalContent.class, name = "EVENT_REMOVED"),
        @JsonSubTypes.Type(value = DisplayMessageContent.class, name = "DISPLAY_MESSAGE"),
        @JsonSubTypes.Type(value = InAppNotificationContent.class, name = "IN_APP_NOTIFICATION")
})
public abstract class NotificationContent<T> implements Serializable {
    @JsonProperty("eid")
    private String eventId;
    @JsonProperty("pid")
    private String personId;
    // Each subclass binds T through its generic argument, so Jackson reads "data" as that class.
    // Subclasses that bind Object get a map or another untyped value.
    @JsonProperty("data")
    private T data;

    public abstract NotificationType getNotificationType();

    public String getEventId() {
        return eventId;
    }

    public String getPersonId() {
        return personId;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return getNotificationType() + " eid=" + eventId + " pid=" + personId + " data=" + data;
    }
}
