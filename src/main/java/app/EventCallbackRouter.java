/*
 * Routes a bridge callback that carries an event name and an optional params Bundle to one of two
 * listeners.
 */
package app;

import android.os.Bundle;

final class EventCallbackRouter implements EventBridge.Callback {
    NamedEventListener defaultListener;
    NamedEventListener emptyParamsListener;

    @Override
    public final void onCallback(int requestId, Bundle result) {
        EventLogger.getInstance();
        Integer.valueOf(requestId);

        String name = result.getString("name");
        if (name != null) {
            Bundle params = result.getBundle("params");
            Bundle params2 = params;
            // A missing params bundle is replaced by an empty one, so a listener is never handed
            // null.
            if (params == null) {
                params2 = new Bundle();
            }

            NamedEventListener listener;
            // A string entry in the params picks the listener; if the chosen listener is unset,
            // the event is dropped silently.
            if ("".equals(params2.getString(""))) {
                listener = emptyParamsListener;
            } else {
                listener = defaultListener;
            }

            if (listener != null) {
                listener.onEvent(name, params2);
            }
        }
    }
}
