/*
 * A contract for analytics events: a name plus a properties object that can be replaced.
 */
package com.prirero.android.utils.analytics.events;

import o.EventProperties;

public interface AnalyticEvent {

    EventProperties getProperty();

    void setProperty(EventProperties eventProperties);

    String getEventName();
}
