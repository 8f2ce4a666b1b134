/*
 * Turns view events into tracked events whose JSON payload holds the view's text, a binding flag
 * and the time in seconds. When the delay flag is false the event goes straight to the sink. When
 * it is true the event is held in a map keyed by view and event name, so a later event for the
 * same pair replaces the earlier one. A flush task posted on the handler then sends each held
 * entry once it is over a second old. The map is the only shared state, and both onEvent and the
 * flush task lock on it.
 */
package app;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class BindingEventTracker implements ViewVisitor.OnEventListener {
    final EventTracker sink;
    /**
     * Held-back events waiting to be flushed. Every read and write synchronizes on this map, in
     * onEvent and in Flusher alike.
     */
    final Map<ViewKey, Entry> entries;
    private final Runnable flushTask;
    final Handler handler;

    // Sends held-back events older than a second and reschedules itself while any remain.
    final class Flusher implements Runnable {
        private BindingEventTracker tracker;

        private Flusher() {
            this.tracker = BindingEventTracker.this;
        }

        Flusher(byte b) {
            this();
        }

        @Override // java.lang.Runnable
        public final void run() {
            long currentTimeMillis = System.currentTimeMillis();
            synchronized (this.tracker.entries) {
                Iterator<Map.Entry<ViewKey, Entry>> it = this.tracker.entries.entrySet().iterator();
                while (it.hasNext()) {
                    Entry value = it.next().getValue();
                    // Entries at most 1000 ms old stay in the map. For example, an entry stamped
                    // at 5000 ms is sent by a run at 6001 ms but kept by a run at 6000 ms.
                    if (currentTimeMillis - value.timestamp > 1000) {
                        this.tracker.sink.track(value.name, value.json);
                        it.remove();
                    }
                }
                // Reruns every 500 ms while entries remain, so the chain stops on its own once the
                // map drains and onEvent has to start it again.
                if (!this.tracker.entries.isEmpty()) {
                    this.tracker.handler.postDelayed(this, 500);
                }
            }
        }
    }

    @Override // app.ViewVisitor.OnEventListener
    public final void onEvent(View view, String str, boolean z) {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObject = new JSONObject();
        try {
            // viewText returns null when it finds no text, and JSONObject.put with a null value
            // removes the mapping rather than storing a null.
            jSONObject.put("", viewText(view));
            jSONObject.put("$from_binding", true);
            // Stored in whole seconds (1234567 ms becomes 1234), while the age check in Flusher
            // uses the millisecond timestamp.
            jSONObject.put("time", currentTimeMillis / 1000);
        } catch (JSONException unused) {
            LogUtils.onJsonError();
        }
        if (z) {
            ViewKey viewKey = new ViewKey(view, str);
            Entry entry = new Entry(str, jSONObject, currentTimeMillis);
            synchronized (this.entries) {
                // The flush is posted only when the map was empty beforehand. A running flusher
                // already reschedules itself while entries exist, so posting again would start a
                // second chain.
                boolean isEmpty = this.entries.isEmpty();
                // An equal ViewKey overwrites the pending entry and its timestamp, so repeated
                // delayed events for one view and name collapse into the newest one.
                this.entries.put(viewKey, entry);
                if (isEmpty) {
                    this.handler.postDelayed(this.flushTask, 1000);
                }
            }
            return;
        }
        this.sink.track(str, jSONObject);
    }

    /**
     * Identifies a view and event-name pair by the XOR of their hash codes. Equality compares only
     * that hash, so two pairs whose hashes collide count as the same key.
     */
    static final class ViewKey {
        private final int hash;

        public ViewKey(View view, String str) {
            this.hash = view.hashCode() ^ str.hashCode();
        }

        public final boolean equals(Object obj) {
            return (obj instanceof ViewKey) && this.hash == obj.hashCode();
        }

        public final int hashCode() {
            return this.hash;
        }
    }

    static final class Entry {
        public final String name;
        public final JSONObject json;
        public final long timestamp;

        public Entry(String str, JSONObject jSONObject, long j) {
            this.name = str;
            this.json = jSONObject;
            this.timestamp = j;
        }
    }

    /**
     * Flusher runs on this handler, so flushed sink calls happen wherever the handler dispatches.
     */
    public BindingEventTracker(EventTracker eventTracker, Handler handler2) {
        this.sink = eventTracker;
        this.entries = new HashMap();
        this.flushTask = new Flusher((byte) 0);
        this.handler = handler2;
    }

    /**
     * Returns a TextView's non-null text. For a ViewGroup it recursively joins the non-empty texts
     * of its children with ", " and caps the result at 128 characters; otherwise it returns null.
     * Scanning stops once 128 characters are reached, so a 120-character child followed by a
     * 30-character child gives 152 characters, trimmed to 128.
     */
    private static String viewText(View view) {
        CharSequence text;
        if ((view instanceof TextView) && (text = ((TextView) view).getText()) != null) {
            return text.toString();
        }
        if (view instanceof ViewGroup) {
            StringBuilder sb = new StringBuilder();
            boolean z = false;
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            int i = 0;
            while (i < childCount && sb.length() < 128) {
                String viewText = viewText(viewGroup.getChildAt(i));
                if (viewText != null && viewText.length() > 0) {
                    if (z) {
                        sb.append(", ");
                    }
                    sb.append(viewText);
                    z = true;
                }
                i++;
            }
            if (sb.length() > 128) {
                return sb.substring(0, 128);
            }
            if (z) {
                return sb.toString();
            }
        }
        return null;
    }
}
