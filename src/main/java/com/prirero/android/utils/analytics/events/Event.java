/*
 * The base analytics event, holding a name and a properties object that can be swapped. Subclasses
 * pass a name up and then either fill the default DefaultEventProperties or replace it with their
 * own properties type.
 */
package com.prirero.android.utils.analytics.events;

import com.fasterxml.jackson.annotation.JsonProperty;

import o.DefaultEventProperties;
import o.EventProperties;

public class Event implements AnalyticEvent {

    /**
     * This field is serialized as "name" instead of the name the naming strategy would produce.
     */
    @JsonProperty("name")
    private String eventName;

    private EventProperties properties;

    public Event(String eventName) {
        this(eventName, new DefaultEventProperties());
    }

    public Event(String eventName, DefaultEventProperties defaultEventProperties) {
        this.eventName = eventName;
        this.properties = defaultEventProperties;
    }

    @Override
    public EventProperties getProperty() {
        return properties;
    }

    @Override
    public void setProperty(EventProperties eventProperties) {
        this.properties = eventProperties;
    }

    @Override
    public String getEventName() {
        return eventName;
    }
}
