package o

import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** The bus the pages' intents travel on: the app's local broadcasts. */
fun eventBus(): LocalBroadcastManager = LocalBroadcastManager.getInstance(ServiceLocator.context())
