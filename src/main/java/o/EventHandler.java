/*
 * Contract for analytics event processors that also report whether they are enabled and ready.
 */
package o;

import android.content.Context;

import com.prirero.android.utils.analytics.events.Event;

public interface EventHandler {

    boolean handleEvent(final Event event);

    public boolean isEnabled();
    public boolean isReady(Context context);

}
