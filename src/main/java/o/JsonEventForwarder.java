/*
 * Forwards analytics events to the current MessageHandler as one string: "$A$:" followed by a JSON
 * object holding "name" and "parameters". The handler can be swapped at any time; onEvent reads
 * the field once and drops the event when no handler is set or building the JSON fails.
 */
package o;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonEventForwarder implements AnalyticsEventListener, ListenerSource {

    public MessageHandler listener;

    @Override
    public final void onEvent(String name, Bundle params) {
        MessageHandler listener = this.listener;
        if (listener != null) {
            try {
                listener.handleMessage("$A$:" + toJson(name, params));
            } catch (JSONException e) {
                DebugLog.instance();
            }
        }
    }

    @Override
    public final void setListener(MessageHandler analyticsConnectorListenerDelegate) {
        this.listener = analyticsConnectorListenerDelegate;
        DebugLog.instance();
    }

    private static String toJson(String name, Bundle params) throws JSONException {
        JSONObject json = new JSONObject();
        JSONObject jsonParams = new JSONObject();
        for (String key : params.keySet()) {
            jsonParams.put(key, params.get(key));
        }
        // Example: event "x" with bundle key "a" set to 1 yields
        // $A$:{"name":"x","parameters":{"a":1}}.
        json.put("name", name);
        json.put("parameters", jsonParams);
        return json.toString();
    }
}
