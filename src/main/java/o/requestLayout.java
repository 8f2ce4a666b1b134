/*
 * Forwards measurement events to an AnalyticsConnector.Callback. The constructor registers this
 * object with the AppMeasurementSdk, and each accepted event is repackaged into a Bundle and
 * passed on with code 3.
 */
package o;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class requestLayout implements AppMeasurementSdk.OnEventListener {
    private AnalyticsConnector.Callback callback;

    public requestLayout(AppMeasurementSdk appMeasurementSdk, AnalyticsConnector.Callback callback2) {
        callback = callback2;
        appMeasurementSdk.registerOnMeasurementEventListener(this);
    }

    @Override
    public final void onEvent(String str, String str2, Bundle bundle, long j) {
        // Events are dropped when the origin is null or "crash", or when isAllowedEventName
        // rejects the name. The original params travel as a nested bundle.
        if (str != null && !str.equals("crash") && removeOnScrollListener.isAllowedEventName(str2)) {
            Bundle bundle2 = new Bundle();
            bundle2.putString("name", str2);
            bundle2.putLong("timestampInMillis", j);
            bundle2.putBundle("params", bundle);
            callback.onEvent(3, bundle2);
        }
    }
}
