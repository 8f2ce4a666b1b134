package o

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import shared.AppContextProvider

/** The bus the pages' intents travel on: the app's local broadcasts. */
fun eventBus(): LocalBroadcastManager = LocalBroadcastManager.getInstance(AppContextProvider.getContext())
