package com.prirero.android.utils.analytics.events;

/**
 * All usage events share one name, so the constant hash stays consistent with the name-based
 * equals.
 */
public class UsageEvent extends TimedEvent {

    private static final String USAGE_EVENT = "usage_evt";
    private static final int CONSTANT_HASH = 208747929;

    public UsageEvent() {
        super(USAGE_EVENT);
    }

    @Override
    public int hashCode() {
        return CONSTANT_HASH;
    }
}
