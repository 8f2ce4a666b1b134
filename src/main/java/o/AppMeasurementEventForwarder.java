/*
 * Forwards measurement events to a listener, but only for names in the registered set: each match
 * becomes a Bundle holding the mapped name under "events", sent with message code 2. Events with
 * any other name are dropped.
 */
package o;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import java.util.HashSet;
import java.util.Set;

public final class AppMeasurementEventForwarder implements AppMeasurementSdk.OnEventListener {
    private Set<String> eventNames;
    private MeasurementConnector.Listener callback;

    public AppMeasurementEventForwarder(AppMeasurementSdk appMeasurementSdk, MeasurementConnector.Listener message) {
        this.callback = message;
        appMeasurementSdk.registerOnMeasurementEventListener(this);
        this.eventNames = new HashSet();
    }

    /**
     * Replaces the names whose events are forwarded with the given ones.
     */
    public final void registerEventNames(Set<String> names) {
        // Clearing first makes this a replacement, not a merge; an empty set stops all forwarding.
        this.eventNames.clear();
        this.eventNames.addAll(names);
    }

    @Override
    public final void onEvent(String origin, String name, Bundle extras, long timestamp) {
        Bundle message;
        if (this.eventNames.contains(name)) {
            message = new Bundle();
            message.putString("events", EventNameMapper.map(name));
            this.callback.onMessage(2, message);
        }
    }
}
