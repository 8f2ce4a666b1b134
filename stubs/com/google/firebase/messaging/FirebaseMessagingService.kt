// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, which no registry serves: a
// plain service whose push callbacks do nothing until a subclass overrides them (no message ever
// arrives from a server).
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

open class FirebaseMessagingService : Service() {
    open fun onMessageReceived(remoteMessage: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
