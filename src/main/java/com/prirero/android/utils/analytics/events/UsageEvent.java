package com.prirero.android.utils.analytics.events;

/**
 * All usage events share one name, so the inherited hash stays consistent with the name-based
 * equals.
 */
public class UsageEvent extends TimedEvent {

    private static final String USAGE_EVENT = "usage_evt";

    public UsageEvent() {
        super(USAGE_EVENT);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
