package com.prirero.android.appreload;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * Receives the local reload broadcasts (action = the doc id or notification name that changed, see
 * {@link AppReloadFilter}) and hands each one to {@link #handleReloadIntent(Intent)}. A broadcast
 * carries a changed document, an in-app notification (name and data) or a web view notification.
 */
public abstract class BaseAppReloadReceiver extends BroadcastReceiver {

    public static final String EXTRA_CHANGED_DOCUMENT = "changed_document";
    public static final String EXTRA_NOTIFICATION_NAME = "notification_name";
    public static final String EXTRA_NOTIFICATION_DATA = "notification_data";
    public static final String EXTRA_WEB_VIEW_DATA = "webview:data";

    @Override
    public void onReceive(Context context, Intent intent) {
        handleReloadIntent(intent);
    }

    public abstract void handleReloadIntent(Intent intent);

    protected boolean isDocumentChanged(Intent intent) {
        return intent.hasExtra(EXTRA_CHANGED_DOCUMENT);
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> getChangedDocument(Intent intent) {
        return (HashMap<String, Object>) intent.getSerializableExtra(EXTRA_CHANGED_DOCUMENT);
    }

    protected boolean isInAppNotificationFired(Intent intent) {
        return intent.hasExtra(EXTRA_NOTIFICATION_NAME) && intent.hasExtra(EXTRA_NOTIFICATION_DATA);
    }

    protected boolean isWebViewNotificationFired(Intent intent) {
        return intent.hasExtra(EXTRA_NOTIFICATION_NAME) && intent.hasExtra(EXTRA_WEB_VIEW_DATA);
    }

    protected String getInAppNotificationName(Intent intent) {
        return intent.getStringExtra(EXTRA_NOTIFICATION_NAME);
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> getInAppNotificationData(Intent intent) {
        return (HashMap<String, Object>) intent.getSerializableExtra(EXTRA_NOTIFICATION_DATA);
    }

    @SuppressWarnings("unchecked")
    protected HashMap<String, Object> getWebViewNotificationData(Intent intent) {
        return (HashMap<String, Object>) intent.getSerializableExtra(EXTRA_WEB_VIEW_DATA);
    }
}
