/*
 * Routes each reload intent to one subclass hook: changed document, in-app notification, web-view
 * notification, or a plain notify. The checks run in a fixed order, and only the first match is
 * dispatched.
 */
package o;

import android.content.Intent;

import com.prirero.android.appreload.BaseAppReloadReceiver;

import java.util.HashMap;

public abstract class AppReloadReceiver extends BaseAppReloadReceiver {
    protected abstract void onDocumentChanged(HashMap<String, Object> hashMap);

    /**
     * Default is a no-op, so subclasses only override it when they care about notification
     * payloads.
     */
    protected void onNotificationData(String str, HashMap<String, Object> hashMap) {
    }

    protected abstract void onNotify();

    @Override
    public void handleReloadIntent(Intent intent) {
        // An intent matching several checks only reaches the earliest branch; onNotify is the
        // fallback when none match.
        if (isDocumentChanged(intent)) {
            onDocumentChanged(getChangedDocument(intent));
        } else if (isInAppNotificationFired(intent)) {
            onNotificationData(getInAppNotificationName(intent), getInAppNotificationData(intent));
        } else if (isWebViewNotificationFired(intent)) {
            onNotificationData(getInAppNotificationName(intent), getWebViewNotificationData(intent));
        } else {
            onNotify();
        }
    }
}
