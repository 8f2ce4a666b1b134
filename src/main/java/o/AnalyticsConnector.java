/*
 * Contract for logging events, setting user properties, and registering a Callback that receives
 * events as an int code plus a Bundle.
 */
package o;

import android.os.Bundle;

public interface AnalyticsConnector {
    interface Callback {
        void onEvent(int i, Bundle bundle);
    }

    void logEvent(String str, String str2, Bundle bundle);

    Handle registerListener(String str, Callback callback);

    void setUserProperty(String str, String str2, Object obj);

    interface Handle {
    }
}
