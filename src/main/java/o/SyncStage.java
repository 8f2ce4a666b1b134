/*
 * Holds the surveys, in-app notifications and JSON item list received through update, and hands
 * queued entries out one at a time. update drops any survey or notification whose id this instance
 * has seen before, so update queues each id at most once per instance. It replaces the item list
 * when the incoming list contains an id not seen before. The set of known item ids is static and
 * shared by every instance. All mutable state is read and written under the instance lock, and the
 * listener is told only when update queues or replaces something.
 */
package o;

import com.mixpanel.android.mpmetrics.InAppNotification;
import com.mixpanel.android.mpmetrics.Survey;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SyncStage {
    /**
     * Being static, the ids recorded by one instance decide whether another instance treats an
     * incoming item list as new.
     */
    private static final Set<Integer> knownIds = new HashSet<>();
    public final String name;
    private final Listener listener;
    private JSONArray items;
    @Deprecated
    final List<Survey> surveys;
    final List<InAppNotification> notifications;
    private final Store store;
    @Deprecated
    private final Set<Integer> seenSurveyIds;
    private final Set<Integer> seenNotificationIds;
    String token;

    public interface Listener {
        void onChanged();
    }

    public SyncStage(String str, Listener listener, Store store) {
        this.name = str;
        this.listener = listener;
        this.store = store;
        this.token = null;
        this.surveys = new LinkedList();
        this.notifications = new LinkedList();
        this.seenSurveyIds = new HashSet();
        this.seenNotificationIds = new HashSet();
        this.items = new JSONArray();
    }

    public final String getToken() {
        String str;
        synchronized (this) {
            str = this.token;
        }
        return str;
    }

    public final void update(List<Survey> list, List<InAppNotification> list2, JSONArray jSONArray, JSONArray jSONArray2) {
        synchronized (this) {
            boolean z = false;
            boolean z2 = false;
            // The first array goes to the store before any other work, whether or not anything
            // turns out to be new.
            this.store.save(jSONArray);
            for (Survey survey : list) {
                int i2 = survey.read;
                // An id already in the seen set is dropped even if the rest of the survey differs;
                // ids are never removed, so a survey that was polled away does not return.
                if (!this.seenSurveyIds.contains(Integer.valueOf(i2))) {
                    this.seenSurveyIds.add(Integer.valueOf(i2));
                    this.surveys.add(survey);
                    z = true;
                }
            }
            for (InAppNotification inAppNotification : list2) {
                int i3 = inAppNotification.AudioAttributesCompatParcelizer;
                if (!this.seenNotificationIds.contains(Integer.valueOf(i3))) {
                    this.seenNotificationIds.add(Integer.valueOf(i3));
                    this.notifications.add(inAppNotification);
                    z = true;
                }
            }
            int length = jSONArray2.length();
            for (int i4 = 0; i4 < length; i4++) {
                try {
                    JSONObject jSONObject = jSONArray2.getJSONObject(i4);
                    // The first item with an unknown id makes the whole incoming array the new
                    // item list and ends the scan; if every id is known, the old list stays.
                    // Example: known {1,2} with incoming ids [1,3] finds 3 unknown, so items
                    // becomes the incoming array.
                    if (!knownIds.contains(Integer.valueOf(jSONObject.getInt("id")))) {
                        this.items = jSONArray2;
                        z = true;
                        z2 = true;
                        break;
                    }
                } catch (JSONException e) {
                    // An item without a readable id is logged and skipped, so it can neither
                    // trigger nor block a replacement.
                    LogUtils.logError();
                }
            }
            if (z2) {
                // The known set is rebuilt from exactly the new list, so ids missing from it are
                // forgotten; in the example above it becomes {1,3}.
                knownIds.clear();
                for (int i5 = 0; i5 < length; i5++) {
                    try {
                        JSONObject jSONObject = this.items.getJSONObject(i5);
                        knownIds.add(Integer.valueOf(jSONObject.getInt("id")));
                    } catch (JSONException e2) {
                        LogUtils.logError();
                    }
                }
            }
            // An empty incoming array clears a non-empty known set and the item list; if the set
            // is already empty, nothing is reported as changed.
            if (length == 0 && knownIds.size() > 0) {
                knownIds.clear();
                this.items = new JSONArray();
                z = true;
            }
            list.size();
            list2.size();
            jSONArray2.length();
            LogUtils.logDebug();
            // The listener may be null, and it is called while this lock is still held.
            if (z && this.listener != null) {
                this.listener.onChanged();
            }
        }
    }

    @Deprecated
    public final Survey pollSurvey(boolean z) {
        synchronized (this) {
            if (this.surveys.isEmpty()) {
                return null;
            }
            Survey survey = (Survey) this.surveys.remove(0);
            if (z) {
                this.surveys.add(survey);
            }
            return survey;
        }
    }

    /**
     * Returns the current array reference; update assigns a new array to this field instead of
     * changing the one handed out.
     */
    public final JSONArray getItems() {
        JSONArray jSONArray;
        synchronized (this) {
            jSONArray = this.items;
        }
        return jSONArray;
    }

    /**
     * Follows the same head, tail and null rules as pollSurvey, applied to the notification queue.
     */
    public final InAppNotification pollNotification(boolean z) {
        synchronized (this) {
            if (this.notifications.isEmpty()) {
                LogUtils.logDebug();
                return null;
            }
            InAppNotification inAppNotification = (InAppNotification) this.notifications.remove(0);
            if (z) {
                this.notifications.add(inAppNotification);
            } else {
                LogUtils.logDebug();
            }
            return inAppNotification;
        }
    }
}
