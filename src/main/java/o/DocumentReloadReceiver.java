package o;

import android.content.Intent;

import com.prirero.android.appreload.BaseAppReloadReceiver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A reload receiver that hands changed documents and notifications on as lists (a screen that
 * reloads once for a batch); anything else is a plain notify.
 */
public abstract class DocumentReloadReceiver extends BaseAppReloadReceiver {

    protected abstract void onDocumentChanged(java.util.List<HashMap<String, Object>> changedDocs);

    protected abstract void onNotify();

    /** Notification data by notification name; ignored unless a screen overrides it. */
    protected void onNotificationData(Map<String, ArrayList<HashMap<String, Object>>> notificationsData) {
    }

    @Override
    public void handleReloadIntent(Intent intent) {
        if (isDocumentChanged(intent)) {
            onDocumentChanged(Collections.singletonList(getChangedDocument(intent)));
        } else if (isInAppNotificationFired(intent)) {
            onNotificationData(Collections.singletonMap(getInAppNotificationName(intent),
                    new ArrayList<>(Collections.singletonList(getInAppNotificationData(intent)))));
        } else if (isWebViewNotificationFired(intent)) {
            onNotificationData(Collections.singletonMap(getInAppNotificationName(intent),
                    new ArrayList<>(Collections.singletonList(getWebViewNotificationData(intent)))));
        } else {
            onNotify();
        }
    }
}
