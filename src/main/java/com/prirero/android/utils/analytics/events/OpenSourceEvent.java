package com.prirero.android.utils.analytics.events;

/** Timed view of the open-source licences dialog: tracked when it starts and when it stops. */
public class OpenSourceEvent extends TimedEvent {
    private static final String OPEN_SOURCE_EVENT = "open_source_evt";

    public OpenSourceEvent() {
        super(OPEN_SOURCE_EVENT);
    }
}
