/*
 * An event preset with TimedEventProperties. Its hashCode is the same constant for every instance,
 * while equals is inherited from Object and stays identity-based. Hashed collections therefore
 * keep each pending event distinct, but all of them share one bucket.
 */
package com.prirero.android.utils.analytics.events;

import o.TimedEventProperties;

public class PendingEvent extends Event implements AnalyticEvent {

    private static final int CONSTANT_HASH = 303543139;

    /**
     * @param eventName it is "name" value, for example "nav_evt"
     */
    public PendingEvent(String eventName) {
        super(eventName);
        super.setProperty(new TimedEventProperties());
    }

    @Override
    public int hashCode() {
        return CONSTANT_HASH;
    }
}
