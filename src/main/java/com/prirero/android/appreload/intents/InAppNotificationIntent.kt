package com.prirero.android.appreload.intents

import android.content.Intent
import com.prirero.android.appreload.BaseAppReloadReceiver

/** The reload broadcast of an in-app notification: action = its name, with its name and data. */
class InAppNotificationIntent(name: String?, data: Map<String, Any?>?) : Intent(name) {
    init {
        putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_NAME, name)
        putExtra(BaseAppReloadReceiver.EXTRA_NOTIFICATION_DATA, HashMap(data ?: emptyMap()))
    }
}
