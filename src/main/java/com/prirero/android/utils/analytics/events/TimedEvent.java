/*
 * An event preset with TimedEventProperties whose equality and hash depend on the event name
 * alone. Any two timed events with the same name are therefore equal, whatever their properties.
 */
package com.prirero.android.utils.analytics.events;

import java.util.Objects;

import o.TimedEventProperties;

public class TimedEvent extends Event implements AnalyticEvent {

    public TimedEvent(String name) {
        super(name);
        super.setProperty(new TimedEventProperties());
    }

    @SuppressWarnings("NonFinalFieldReferenceInEquals")
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        // instanceof admits subclasses, so instances of different TimedEvent subclasses with equal
        // names compare equal unless a subclass overrides equals.
        if (!(other instanceof TimedEvent)) {
            return false;
        }

        TimedEvent otherEvent = (TimedEvent) other;

        return Objects.equals(getEventName(), otherEvent.getEventName());
    }

    @Override
    public int hashCode() {
        return getEventName().hashCode();
    }
}
