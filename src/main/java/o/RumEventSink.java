/*
 * One shared instance forwards events to AnalyticsTracker's singleton. The static checks ask the
 * tracker whether an event is valid and whether tracking is off.
 */
package o;

import app.AnalyticsTracker;

import com.prirero.android.utils.analytics.events.Event;

/** Where the agenda filter screen sends its analytics events: the app's AnalyticsTracker. */
public final class RumEventSink {

    private static final RumEventSink INSTANCE = new RumEventSink();

    private RumEventSink() {
    }

    public static RumEventSink getInstance() {
        return INSTANCE;
    }

    public static boolean canSend(Event event) {
        return AnalyticsTracker.isValid(event);
    }

    public static boolean isDisabled() {
        return AnalyticsTracker.doNotTrack();
    }

    /**
     * Dispatches without consulting canSend or isDisabled itself.
     */
    public void sendEvent(Event event) {
        AnalyticsTracker.getInstance().dispatch(event);
    }
}
